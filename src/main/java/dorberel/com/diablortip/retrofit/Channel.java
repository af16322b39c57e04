/*
 * Model of a channel element, filled and written by the TikXml adapter for Channel. Each
 * @PropertyElement field takes the text of the child tag with its own name. Items collects the
 * item children, and any tag that does not appear leaves its field null.
 */
package dorberel.com.diablortip.retrofit;

import com.tickaroo.tikxml.annotation.Element;
import com.tickaroo.tikxml.annotation.PropertyElement;
import com.tickaroo.tikxml.annotation.Xml;

import java.util.List;

@Xml(name = "channel")
public class Channel {
    @Element(name = "item")
    public List<Item> Items;

    @PropertyElement
    public String title;

    @PropertyElement
    public String copyright;

    @PropertyElement
    public String webMaster;

    @PropertyElement
    public String language;

    @PropertyElement
    public String generator;

    @PropertyElement
    public String link;

    @PropertyElement
    public String lastBuildDate;

    @PropertyElement
    public String description;
}
