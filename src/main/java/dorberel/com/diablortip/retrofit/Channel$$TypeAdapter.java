/*
 * Reads and writes Channel objects as XML for TikXml. Each child tag name is looked up in a map of
 * binders that fill one Channel field. fromXml creates the Channel, checks the element's
 * attributes, then walks the children in document order until neither an element nor text remains.
 * The XmlReader must already be positioned inside the channel element, and its caller closes it.
 * toXml writes the non-null fields back out in a fixed order.
 */
package dorberel.com.diablortip.retrofit;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;
import com.tickaroo.tikxml.typeadapter.ChildElementBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Channel$$TypeAdapter implements TypeAdapter<Channel> {

    /**
     * Maps a child tag name to the code that reads it into a Channel; tags not in the map count as
     * unread XML.
     */
    private Map<String, ChildElementBinder<Channel>> childElementBinders = new HashMap<>();

    public Channel$$TypeAdapter() {

        // The text binders share one shape. Any attribute on the tag throws when
        // exceptionOnUnreadXml is on, unless its name starts with xmlns, and is skipped otherwise.
        // The element's text then becomes the field. A repeated tag overwrites the earlier value,
        // so of two title tags the last one is kept.
        this.childElementBinders.put("copyright", new ChildElementBinder<Channel>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, Channel value) throws IOException {
                while(reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if(config.exceptionOnUnreadXml() && ! attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute \'" + attributeName + "\' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                value.copyright = reader.nextTextContent();
            }
        });
        // Each item tag appends one Item, read by the adapter config holds for Item. The list is
        // created on the first item, so a channel without items keeps Items null, not empty.
        this.childElementBinders.put("item", new ChildElementBinder<Channel>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, Channel value) throws IOException {
                if(value.Items == null) {
                    value.Items = new ArrayList<>();
                }
                value.Items.add(
                        config.<Item>getTypeAdapter(Item.class)
                                .fromXml(reader, config)
                );
            }
        });
        this.childElementBinders.put("lastBuildDate", new ChildElementBinder<Channel>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, Channel value) throws IOException {
                while(reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if(config.exceptionOnUnreadXml() && ! attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute \'" + attributeName + "\' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                value.lastBuildDate = reader.nextTextContent();
            }
        });
        // Stores the link text after the shared attribute check.
        this.childElementBinders.put("link", new ChildElementBinder<Channel>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, Channel value) throws IOException {
                while(reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if(config.exceptionOnUnreadXml() && ! attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute \'" + attributeName + "\' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                value.link = reader.nextTextContent();
            }
        });
        // Stores the generator text after the shared attribute check.
        this.childElementBinders.put("generator", new ChildElementBinder<Channel>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, Channel value) throws IOException {
                while(reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if(config.exceptionOnUnreadXml() && ! attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute \'" + attributeName + "\' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                value.generator = reader.nextTextContent();
            }
        });
        // Stores the description text after the shared attribute check.
        this.childElementBinders.put("description", new ChildElementBinder<Channel>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, Channel value) throws IOException {
                while(reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if(config.exceptionOnUnreadXml() && ! attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute \'" + attributeName + "\' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                value.description = reader.nextTextContent();
            }
        });
        // Stores the language text after the shared attribute check.
        this.childElementBinders.put("language", new ChildElementBinder<Channel>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, Channel value) throws IOException {
                while(reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if(config.exceptionOnUnreadXml() && ! attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute \'" + attributeName + "\' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                value.language = reader.nextTextContent();
            }
        });
        // Stores the title text after the shared attribute check.
        this.childElementBinders.put("title", new ChildElementBinder<Channel>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, Channel value) throws IOException {
                while(reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if(config.exceptionOnUnreadXml() && ! attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute \'" + attributeName + "\' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                value.title = reader.nextTextContent();
            }
        });
        // Stores the webMaster text after the shared attribute check.
        this.childElementBinders.put("webMaster", new ChildElementBinder<Channel>() {
            @Override
            public void fromXml(XmlReader reader, TikXmlConfig config, Channel value) throws IOException {
                while(reader.hasAttribute()) {
                    String attributeName = reader.nextAttributeName();
                    if(config.exceptionOnUnreadXml() && ! attributeName.startsWith("xmlns")) {
                        throw new IOException("Unread attribute \'" + attributeName + "\' at path " + reader.getPath());
                    }
                    reader.skipAttributeValue();
                }

                value.webMaster = reader.nextTextContent();
            }
        });
    }

    @Override
    public Channel fromXml(XmlReader reader, TikXmlConfig config) throws IOException {

            Channel value = new Channel();

            // The channel element's own attributes are not mapped. Any attribute not starting with
            // xmlns throws when exceptionOnUnreadXml is set, and each one is skipped either way.
            while(reader.hasAttribute()) {
                String attributeName = reader.nextAttributeName();
                if(config.exceptionOnUnreadXml() && ! attributeName.startsWith("xmlns")) {
                    throw new IOException("Could not map the xml attribute with the name \'" + attributeName + "\' at path " + reader.getPath() + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                }
                reader.skipAttributeValue();
            }


        // Reads children one at a time until the reader reports neither an element nor text, which
        // means the channel's content is used up.
        while (true) {
            if (reader.hasElement()) {

                // A child must be entered before its name can be read and its content handed to a
                // binder.
                reader.beginElement();
                String tagName = reader.nextElementName();

                ChildElementBinder<Channel> childElementBinder = childElementBinders.get(tagName);

                if (childElementBinder != null) {

                    childElementBinder.fromXml(reader, config, value);

                    // Closes the child the binder just read, so the next pass starts at its next
                    // sibling.
                    reader.endElement();

                } else {
                    if (config.exceptionOnUnreadXml()) {
                        throw new IOException("Could not map the xml element with the tag name <" + tagName + "> at path \'" + reader.getPath() + "\' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                    }

                    // Unknown tags are skipped whole, including nested content, when
                    // exceptionOnUnreadXml is off.
                    reader.skipRemainingElement();
                }
            } else if (reader.hasTextContent()) {

                if (config.exceptionOnUnreadXml()) {
                    throw new IOException("Could not map the xml element\'s text content at path \'" + reader.getPath() + " to java class. Have you annotated such a field in your java class to map the xml element\'s text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                }

                // Loose text directly inside channel is ignored, or throws when
                // exceptionOnUnreadXml is set.
                reader.skipTextContent();
            } else {
                // Leaves the channel element open; ending it is left to the caller.
                break;
            }
        }

        return value;
    }

    @Override
    public void toXml(XmlWriter writer, TikXmlConfig config, Channel value, String elementName) throws IOException {

        // A null Channel writes nothing at all.
        if(value != null) {
            // Writes the value as channel unless the caller passes another element name.
            if(elementName == null) {
                writer.beginElement("channel");
            } else {
                writer.beginElement(elementName);
            }

            if(value.copyright != null) {
                writer.beginElement("copyright");
                if(value.copyright != null) {
                    writer.textContent(value.copyright);
                }
                writer.endElement();
            }
            if(value.Items != null) {
                List<Item> _listItems = value.Items;
                int _size = _listItems.size();
                for(int _i = 0; _i < _size; _i++) {
                    Item _item = _listItems.get(_i);
                    config.<Item>getTypeAdapter(Item.class)
                            .toXml(writer, config, _item, "item");
                }
            }

            if(value.lastBuildDate != null) {
                writer.beginElement("lastBuildDate");
                if(value.lastBuildDate != null) {
                    writer.textContent(value.lastBuildDate);
                }
                writer.endElement();
            }
            if(value.link != null) {
                writer.beginElement("link");
                if(value.link != null) {
                    writer.textContent(value.link);
                }
                writer.endElement();
            }

            if(value.generator != null) {
                writer.beginElement("generator");
                if(value.generator != null) {
                    writer.textContent(value.generator);
                }
                writer.endElement();
            }

            if(value.description != null) {
                writer.beginElement("description");
                if(value.description != null) {
                    writer.textContent(value.description);
                }
                writer.endElement();
            }
            if(value.language != null) {
                writer.beginElement("language");
                if(value.language != null) {
                    writer.textContent(value.language);
                }
                writer.endElement();
            }
            if(value.title != null) {
                writer.beginElement("title");
                if(value.title != null) {
                    writer.textContent(value.title);
                }
                writer.endElement();
            }
            if(value.webMaster != null) {
                writer.beginElement("webMaster");
                if(value.webMaster != null) {
                    writer.textContent(value.webMaster);
                }
                writer.endElement();
            }

            // Closes whichever element name was opened above.
            writer.endElement();
        }
    }
}
