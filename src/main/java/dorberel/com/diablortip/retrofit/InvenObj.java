/*
 * Plain holder for title, info and link strings; no field has an initializer, so each starts null.
 */
package dorberel.com.diablortip.retrofit;

public class InvenObj {
    public String title;
    public String info;
    public String link;
}
