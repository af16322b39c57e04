/*
 * Process-wide holder for a single BaseDataObj. getInstance creates the holder on first use, and
 * getBaseData returns null until setBaseData has stored a value.
 */
package dorberel.com.diablortip.parser;

import dorberel.com.diablortip.retrofit.BaseDataObj;

public class BaseDataParser {

    private static BaseDataParser _instance = null;
    private BaseDataObj _baseData = null;

    public static BaseDataParser getInstance() {

        if (_instance == null)
            _instance = new BaseDataParser();
        return _instance;
    }

    public void setBaseData(BaseDataObj aBaseData) {
        _baseData = aBaseData;
    }

    public BaseDataObj getBaseData() {
        return _baseData;
    }
}
