/*
 * Retrofit GET of "api/v1/coin_news", with the body converted into one CoinNewsUpbitObj.
 */
package dorberel.com.diablortip.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetNewsUpbit {
    @GET("api/v1/coin_news")
    Call<CoinNewsUpbitObj> getNewsUpbit();
}
