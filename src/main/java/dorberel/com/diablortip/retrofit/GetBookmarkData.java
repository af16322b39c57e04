/*
 * Serializable bookmark record; the string fields start non-null and id starts at 0 until
 * assigned.
 */
package dorberel.com.diablortip.retrofit;

import java.io.Serializable;

public class GetBookmarkData implements Serializable {
    public String title = "";
    public String info = "";
    public String time = "";
    public String url = "";
    public String img = "";
    public String tmp = "";
    public int id;
}
