/*
 * Holds the JSON body that the two form POST calls in this package, GetCoinData and GetSetFeCoin,
 * both return as Call<CoinObj>. Gson fills the fields from the keys given in @SerializedName. The
 * result is one top-level object that holds a nested MarketCap object and a list of Datum rows.
 * Every price and rate is kept as a String, so callers must parse the text themselves and handle
 * empty or non-numeric values. Any field whose key is missing from the response stays null,
 * including the Integer field and the data list.
 */
package dorberel.com.diablortip.retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level response object. Gson writes the fields directly by reflection; the setters are only
 * for code that builds or changes an instance by hand.
 */
public class CoinObj {

    @SerializedName("fe")
    @Expose
    private String fe;
    @SerializedName("ke")
    @Expose
    private String ke;
    /**
     * Kept as the single raw string from the response, not split into a list; any parsing of it is
     * left to the caller.
     */
    @SerializedName("coins")
    @Expose
    private String coins;
    /**
     * Boxed Integer rather than int, so a missing "ajax_ttl" key reads as null instead of 0;
     * unboxing it without a null check throws NullPointerException.
     */
    @SerializedName("ajax_ttl")
    @Expose
    private Integer ajaxTtl;
    /**
     * Read from "krw_1usd", with its companion "krw_1usd_date" below; both stay as text and no
     * conversion happens here.
     */
    @SerializedName("krw_1usd")
    @Expose
    private String krw1usd;
    @SerializedName("krw_1usd_date")
    @Expose
    private String krw1usdDate;
    /**
     * Nested object that is null when the response has no "market_cap" key. The nested class
     * reuses the key "market_cap" for one of its own fields; Gson resolves that separately because
     * it belongs to the inner object.
     */
    @SerializedName("market_cap")
    @Expose
    private MarketCap marketCap;
    /**
     * The explicit null only matters when the key is absent: the list is never replaced by an
     * empty one, so callers must check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;

    public String getFe() {
        return fe;
    }

    public void setFe(String fe) {
        this.fe = fe;
    }

    public String getKe() {
        return ke;
    }

    public void setKe(String ke) {
        this.ke = ke;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    /**
     * Returns the same list object held in the field, so a caller's changes to it are seen by
     * every other holder of this CoinObj.
     */
    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    public MarketCap getMarketCap() {
        return marketCap;
    }

    public void setMarketCap(MarketCap marketCap) {
        this.marketCap = marketCap;
    }

    public Integer getAjaxTtl() {
        return ajaxTtl;
    }

    public void setAjaxTtl(Integer ajaxTtl) {
        this.ajaxTtl = ajaxTtl;
    }

    public String getKrw1usd() {
        return krw1usd;
    }

    public void setKrw1usd(String krw1usd) {
        this.krw1usd = krw1usd;
    }

    public String getKrw1usdDate() {
        return krw1usdDate;
    }

    public void setKrw1usdDate(String krw1usdDate) {
        this.krw1usdDate = krw1usdDate;
    }

    /**
     * One market summary with four string values. It is a non-static inner class, so code that
     * builds one by hand needs an enclosing CoinObj, for example coinObj.new MarketCap().
     */
    public class MarketCap {

        @SerializedName("market_cap")
        @Expose
        private String marketCap;
        @SerializedName("market_per")
        @Expose
        private String marketPer;
        @SerializedName("market_up_down")
        @Expose
        private String marketUpDown;
        @SerializedName("market_usd")
        @Expose
        private String marketUsd;

        public String getMarketCap() {
            return marketCap;
        }

        public void setMarketCap(String marketCap) {
            this.marketCap = marketCap;
        }

        public String getMarketPer() {
            return marketPer;
        }

        public void setMarketPer(String marketPer) {
            this.marketPer = marketPer;
        }

        public String getMarketUsd() {
            return marketUsd;
        }

        public void setMarketUsd(String marketUsd) {
            this.marketUsd = marketUsd;
        }

        public String getMarketUpDown() {
            return marketUpDown;
        }

        public void setMarketUpDown(String marketUpDown) {
            this.marketUpDown = marketUpDown;
        }


    }
    /**
     * One row of the "data" array, identified by "coin_code". The other fields are fe_usd, fe_cr
     * and fe_krw, plus one *_krw and *_kp string pair per exchange key. Like MarketCap, it is a
     * non-static inner class.
     */
    public class Datum {

        /**
         * Nothing here enforces uniqueness, so duplicate codes in the response produce duplicate
         * rows in the list.
         */
        @SerializedName("coin_code")
        @Expose
        private String coinCode;
        @SerializedName("fe_usd")
        @Expose
        private String feUsd;
        @SerializedName("fe_cr")
        @Expose
        private String feCr;
        @SerializedName("fe_krw")
        @Expose
        private String feKrw;
        /**
         * Each exchange pair is read independently: a pair whose keys are absent from the row
         * stays null, while the other pairs are still filled.
         */
        @SerializedName("bithumb_krw")
        @Expose
        private String bithumbKrw;
        @SerializedName("bithumb_kp")
        @Expose
        private String bithumbKp;
        @SerializedName("coinone_krw")
        @Expose
        private String coinoneKrw;
        @SerializedName("coinone_kp")
        @Expose
        private String coinoneKp;
        @SerializedName("upbit_krw")
        @Expose
        private String upbitKrw;
        @SerializedName("upbit_kp")
        @Expose
        private String upbitKp;
        @SerializedName("korbit_krw")
        @Expose
        private String korbitKrw;
        @SerializedName("korbit_kp")
        @Expose
        private String korbitKp;
        @SerializedName("gopax_krw")
        @Expose
        private String gopaxKrw;
        @SerializedName("gopax_kp")
        @Expose
        private String gopaxKp;

        public String getCoinCode() {
            return coinCode;
        }

        public void setCoinCode(String coinCode) {
            this.coinCode = coinCode;
        }

        public String getFeUsd() {
            return feUsd;
        }

        public void setFeUsd(String feUsd) {
            this.feUsd = feUsd;
        }

        public String getFeCr() {
            return feCr;
        }

        public void setFeCr(String feCr) {
            this.feCr = feCr;
        }

        public String getFeKrw() {
            return feKrw;
        }

        public void setFeKrw(String feKrw) {
            this.feKrw = feKrw;
        }

        public String getBithumbKrw() {
            return bithumbKrw;
        }

        public void setBithumbKrw(String bithumbKrw) {
            this.bithumbKrw = bithumbKrw;
        }

        public String getBithumbKp() {
            return bithumbKp;
        }

        public void setBithumbKp(String bithumbKp) {
            this.bithumbKp = bithumbKp;
        }

        public String getCoinoneKrw() {
            return coinoneKrw;
        }

        public void setCoinoneKrw(String coinoneKrw) {
            this.coinoneKrw = coinoneKrw;
        }

        public String getCoinoneKp() {
            return coinoneKp;
        }

        public void setCoinoneKp(String coinoneKp) {
            this.coinoneKp = coinoneKp;
        }

        public String getUpbitKrw() {
            return upbitKrw;
        }

        public void setUpbitKrw(String upbitKrw) {
            this.upbitKrw = upbitKrw;
        }

        public String getUpbitKp() {
            return upbitKp;
        }

        public void setUpbitKp(String upbitKp) {
            this.upbitKp = upbitKp;
        }

        public String getKorbitKrw() {
            return korbitKrw;
        }

        public void setKorbitKrw(String korbitKrw) {
            this.korbitKrw = korbitKrw;
        }

        public String getKorbitKp() {
            return korbitKp;
        }

        public void setKorbitKp(String korbitKp) {
            this.korbitKp = korbitKp;
        }

        public String getGopaxKrw() {
            return gopaxKrw;
        }

        public void setGopaxKrw(String gopaxKrw) {
            this.gopaxKrw = gopaxKrw;
        }

        public String getGopaxKp() {
            return gopaxKp;
        }

        public void setGopaxKp(String gopaxKp) {
            this.gopaxKp = gopaxKp;
        }
    }

}
