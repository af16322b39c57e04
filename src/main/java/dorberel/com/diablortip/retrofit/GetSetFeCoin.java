/*
 * Same endpoint and form fields as GetCoinData, but with cmd=set_fe in the query; the response is
 * also parsed into CoinObj.
 */
package dorberel.com.diablortip.retrofit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetSetFeCoin {

    @FormUrlEncoded
    @POST("zboard/crypto_exrate/crypto_exrate.php?cmd=set_fe")
    Call<CoinObj> getSetFeCoin(@Field("base_fe") String baseFe, @Field("coin_list") String coinList);
}
