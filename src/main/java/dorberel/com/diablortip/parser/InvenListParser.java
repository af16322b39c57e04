/*
 * Process-wide holder for paging figures: total count, current page and page size, written
 * together by setMain. Because the constructor is public, objects made with new keep their own
 * separate values.
 */
package dorberel.com.diablortip.parser;

public class InvenListParser {

    public static InvenListParser _instance = null;

    public int _totalCount;
    public int _page;
    public int _pageSize;

    public InvenListParser() {
    }

    public static InvenListParser getInstance() {
        if (_instance == null)
            _instance = new InvenListParser();
        return _instance;
    }

    /**
     * Overwrites all three figures at once; the values are not checked.
     */
    public void setMain(int aTotalCount, int aPage, int aPageSize) {

        _totalCount = aTotalCount;
        _page = aPage;
        _pageSize = aPageSize;
    }

}
