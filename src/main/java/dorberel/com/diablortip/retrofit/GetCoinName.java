/*
 * Retrofit GET of "v1/market/all"; the JSON array body is mapped to List<CoinNameObj>.
 */
package dorberel.com.diablortip.retrofit;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetCoinName {
    @GET("v1/market/all")
    Call<List<CoinNameObj>> getCoinName();
}
