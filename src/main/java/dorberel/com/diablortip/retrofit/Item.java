/*
 * Maps an XML <item> element whose six child elements hold its public String fields;
 * Item$$TypeAdapter does the reading and writing.
 */
package dorberel.com.diablortip.retrofit;

import com.tickaroo.tikxml.annotation.PropertyElement;
import com.tickaroo.tikxml.annotation.Xml;

@Xml(name = "item")
public class Item {
    @PropertyElement
    public String link;
    @PropertyElement
    public String guid;
    @PropertyElement
    public String description;
    @PropertyElement
    public String source;
    @PropertyElement
    public String title;
    @PropertyElement
    public String pubDate;
}
