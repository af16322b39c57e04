/*
 * GET of "v1/crix/marketcap" with currency=KRW fixed in the path; the body is a JSON array of
 * MarketCapObj.
 */
package dorberel.com.diablortip.retrofit;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetMarketCap {
    @GET("v1/crix/marketcap?currency=KRW")
    Call<List<MarketCapObj>> getMarketCap();
}
