/*
 * Checks TikXml's mapping of Channel and its Items. Reading fills the channel fields and collects
 * the items in document order. Writing the channel and reading it again keeps the fields.
 * exceptionOnUnreadXml decides whether an unknown element is skipped or fails the read.
 */
package dorberel.com.diablortip.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.tickaroo.tikxml.TikXml;

import org.junit.Test;

import java.io.IOException;

import okio.Buffer;

public class RssTest {

    /**
     * The document has no <rss> wrapper, and lastBuildDate sits between the two items, so item
     * collection must not depend on the items being adjacent. The second item carries guid, source
     * and description, which the first lacks.
     */
    private static final String RSS = "<channel><title>룬 소식</title><link>http://news.example.com</link>"
            + "<language>ko</language><item><title>첫 글</title><link>http://news.example.com/1</link>"
            + "<pubDate>Mon, 14 Dec 2026</pubDate></item><lastBuildDate>Tue, 15 Dec 2026</lastBuildDate>"
            + "<item><title>둘째 글</title><guid>2</guid><source>블로그</source><description>설명</description></item>"
            + "</channel>";

    private static Channel read(TikXml tikXml, String xml) throws IOException {
        // An okio Buffer written as UTF-8 serves as the source, so the Hangul text reads back
        // intact.
        return tikXml.read(new Buffer().writeUtf8(xml), Channel.class);
    }

    @Test
    public void channelReadsIntoFieldsAndItemsInDocumentOrderAndWritesBack() throws IOException {
        TikXml tikXml = new TikXml.Builder().build();
        Channel channel = read(tikXml, RSS);
        assertEquals("룬 소식", channel.title);
        assertEquals("Tue, 15 Dec 2026", channel.lastBuildDate);
        // Both items are found even though another element separates them.
        assertEquals(2, channel.Items.size());
        assertEquals("http://news.example.com/1", channel.Items.get(0).link);
        assertEquals("Mon, 14 Dec 2026", channel.Items.get(0).pubDate);
        assertEquals("둘째 글", channel.Items.get(1).title);
        assertEquals("블로그", channel.Items.get(1).source);

        Buffer written = new Buffer();
        // The round trip compares fields the first read did not check, such as link, language,
        // description and guid, against their values after writing and reading again.
        tikXml.write(written, channel);
        Channel again = read(tikXml, written.readUtf8());
        assertEquals(channel.link, again.link);
        assertEquals(channel.language, again.language);
        assertEquals(2, again.Items.size());
        assertEquals(channel.Items.get(1).description, again.Items.get(1).description);
        assertEquals(channel.Items.get(1).guid, again.Items.get(1).guid);
    }

    @Test
    public void unknownElementIsSkippedOrThrowsWithExceptionOnUnreadXml() throws IOException {
        // Puts an element that Channel does not map ahead of <language>.
        String xml = RSS.replace("<language>", "<rating>5</rating><language>");
        // With the flag off, the unknown element is skipped and the fields after it, such as
        // language, still read.
        assertEquals("ko", read(new TikXml.Builder().exceptionOnUnreadXml(false).build(), xml).language);
        // With the flag on, the same input makes the read throw an IOException.
        assertThrows(IOException.class, () -> read(new TikXml.Builder().exceptionOnUnreadXml(true).build(), xml));
    }
}
