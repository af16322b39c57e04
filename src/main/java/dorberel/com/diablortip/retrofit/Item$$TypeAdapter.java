/*
 * Converts between XML and Item for TikXml: fromXml reads one <item> element and toXml writes one.
 * The constructor fills a map from each child tag name to a binder that reads that child's text
 * into the matching Item field. fromXml walks the element's children and dispatches each one
 * through this map. Unknown attributes, unknown elements and loose text either throw IOException
 * or are skipped, depending on config.exceptionOnUnreadXml(). The map is filled once per adapter
 * and only read after that.
 */
package dorberel.com.diablortip.retrofit;

import com.tickaroo.tikxml.TikXmlConfig;
import com.tickaroo.tikxml.XmlReader;
import com.tickaroo.tikxml.XmlWriter;
import com.tickaroo.tikxml.typeadapter.ChildElementBinder;
import com.tickaroo.tikxml.typeadapter.TypeAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Item$$TypeAdapter implements TypeAdapter<Item> {

   
    /**
     * Keys are exact tag names, so matching is case-sensitive: <PubDate> finds no binder and is
     * treated as unknown.
     */
    private Map<String, ChildElementBinder<Item>> childElementBinders = new HashMap<>();

    public Item$$TypeAdapter() {
        
            // Each binder runs after fromXml has begun the child element and read its name. It
            // stops before the child's end tag, which fromXml then consumes with endElement.
            childElementBinders.put("link", new ChildElementBinder<Item>() {
                @Override
                public void fromXml(XmlReader reader, TikXmlConfig config, Item value) throws IOException {
                    
        
                    // We need to skip every attribute here, because there is nothing that could be mapped
                    while(reader.hasAttribute()) {
                        // Attributes must be consumed before the text can be read. In strict mode
                        // any attribute throws unless its name starts with "xmlns": <link
                        // xmlns:a="x"> passes, but <link rel="x"> fails.
                        String unreadAttributeName = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !unreadAttributeName.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + unreadAttributeName + "' at path " + reader.getPath());
                        } else {
                            reader.skipAttributeValue();
                        }
                    }

                    // Reads the child's text. If the same tag appears twice, the later value
                    // overwrites the earlier one.
                    value.link = reader.nextTextContent();
                }
            });
        
            childElementBinders.put("guid", new ChildElementBinder<Item>() {
                @Override
                public void fromXml(XmlReader reader, TikXmlConfig config, Item value) throws IOException {
                    
        
                    // We need to skip every attribute here, because there is nothing that could be mapped
                    while(reader.hasAttribute()) {
                        String unreadAttributeName = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !unreadAttributeName.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + unreadAttributeName + "' at path " + reader.getPath());
                        } else {
                            reader.skipAttributeValue();
                        }
                    }

                    value.guid = reader.nextTextContent();
                }
            });
        
            childElementBinders.put("description", new ChildElementBinder<Item>() {
                @Override
                public void fromXml(XmlReader reader, TikXmlConfig config, Item value) throws IOException {
                    
        
                    // We need to skip every attribute here, because there is nothing that could be mapped
                    while(reader.hasAttribute()) {
                        String unreadAttributeName = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !unreadAttributeName.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + unreadAttributeName + "' at path " + reader.getPath());
                        } else {
                            reader.skipAttributeValue();
                        }
                    }

                    value.description = reader.nextTextContent();
                }
            });
        
            childElementBinders.put("source", new ChildElementBinder<Item>() {
                @Override
                public void fromXml(XmlReader reader, TikXmlConfig config, Item value) throws IOException {
                    
        
                    // We need to skip every attribute here, because there is nothing that could be mapped
                    while(reader.hasAttribute()) {
                        String unreadAttributeName = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !unreadAttributeName.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + unreadAttributeName + "' at path " + reader.getPath());
                        } else {
                            reader.skipAttributeValue();
                        }
                    }

                    value.source = reader.nextTextContent();
                }
            });
        
            childElementBinders.put("title", new ChildElementBinder<Item>() {
                @Override
                public void fromXml(XmlReader reader, TikXmlConfig config, Item value) throws IOException {
                    
        
                    // We need to skip every attribute here, because there is nothing that could be mapped
                    while(reader.hasAttribute()) {
                        String unreadAttributeName = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !unreadAttributeName.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + unreadAttributeName + "' at path " + reader.getPath());
                        } else {
                            reader.skipAttributeValue();
                        }
                    }

                    value.title = reader.nextTextContent();
                }
            });
        
            // Follows the same pattern as the other five binders: consume or reject attributes,
            // then store the text in the matching field.
            childElementBinders.put("pubDate", new ChildElementBinder<Item>() {
                @Override
                public void fromXml(XmlReader reader, TikXmlConfig config, Item value) throws IOException {
                    
        
                    // We need to skip every attribute here, because there is nothing that could be mapped
                    while(reader.hasAttribute()) {
                        String unreadAttributeName = reader.nextAttributeName();
                        if (config.exceptionOnUnreadXml() && !unreadAttributeName.startsWith("xmlns")) {
                            throw new IOException("Unread attribute '" + unreadAttributeName + "' at path " + reader.getPath());
                        } else {
                            reader.skipAttributeValue();
                        }
                    }

                    value.pubDate = reader.nextTextContent();
                }
            });
        
}

    /**
     * Builds a fresh Item on each call; any field whose child element is missing stays null.
     */
    @Override
    public Item fromXml(XmlReader reader, TikXmlConfig config) throws IOException {
        Item item = new Item();
        

        
        // No attribute of <item> itself is mapped, so each one is rejected or skipped under the
        // same xmlns rule used in the binders.
        while(reader.hasAttribute()) {
            String unreadAttributeName = reader.nextAttributeName();
            if (config.exceptionOnUnreadXml() && !unreadAttributeName.startsWith("xmlns")) {
                throw new IOException("Could not map the xml attribute with the name '" + unreadAttributeName + "' at path " + reader.getPath() +
                " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can " +
                "turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
            } else {
                reader.skipAttributeValue();
            }
        }

        

        // Loops over the element's content until there is neither a child element nor text left,
        // which means the closing tag has been reached. That closing tag is left for the caller to
        // consume.
        while(true) {
            if (reader.hasElement()) {

        
                reader.beginElement();
                String nextElementTagName = reader.nextElementName();
                // Example: with strict mode off, <item><title>A</title><foo>x</foo></item> gives
                // title "A" and skips foo. With strict mode on, reaching foo throws IOException.
                ChildElementBinder<Item> binder = childElementBinders.get(nextElementTagName);
                if (binder != null) {
                    binder.fromXml(reader, config, item);
                    // endElement is called only on the binder path; on the path below,
                    // skipRemainingElement discards the rest of the unknown element instead.
                    reader.endElement();
                } else if (config.exceptionOnUnreadXml()) {
                    throw new IOException("Could not map the xml element with the tag name <"+ nextElementTagName + "> at path '" + reader.getPath() + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                }
                else {

                    reader.skipRemainingElement();
                }

            } else if (reader.hasTextContent()) {
                // Loose text directly inside <item>, outside any child element, has no field to go
                // to, so it is either rejected or skipped.
                if (config.exceptionOnUnreadXml()) {
                    throw new IOException("Could not map the xml element's text content at path '" + reader.getPath() +
                    " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can " +
                    "turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().");
                }
                else {
                    reader.skipTextContent();
                }
            }
            else break;
        }
        return item;
    }

    /**
     * Writes nothing at all when item is null. Otherwise it writes one element named elementName,
     * or "item" when elementName is null.
     */
    @Override
    public void toXml(XmlWriter writer, TikXmlConfig config, Item item, String elementName) throws IOException {

        if (item == null) {
            return;
        }

        if (elementName == null) {
            writer.beginElement("item");
        } else {
            writer.beginElement(elementName);
        }

        // Children are written in a fixed order: link, guid, description, source, title, pubDate.
        // A null field is left out rather than written empty, so reading the output back keeps it
        // null.
        if (item.link != null) {
            writer.beginElement("link");
            
            if (item.link != null) {
                writer.textContent(item.link);
            }
            
            writer.endElement();
        }
        if (item.guid != null) {
            writer.beginElement("guid");
            
            if (item.guid != null) {
                writer.textContent(item.guid);
            }
            
            writer.endElement();
        }
        if (item.description != null) {
            writer.beginElement("description");
            
            if (item.description != null) {
                writer.textContent(item.description);
            }
            
            writer.endElement();
        }
        if (item.source != null) {
            writer.beginElement("source");
            
            if (item.source != null) {
                writer.textContent(item.source);
            }
            
            writer.endElement();
        }
        if (item.title != null) {
            writer.beginElement("title");
            
            if (item.title != null) {
                writer.textContent(item.title);
            }
            
            writer.endElement();
        }
        if (item.pubDate != null) {
            writer.beginElement("pubDate");
            
            if (item.pubDate != null) {
                writer.textContent(item.pubDate);
            }
            
            writer.endElement();
        }
        // Closes the outer element opened above; each beginElement in this method is paired with
        // exactly one endElement.
        writer.endElement();
    }

 

}
