/*
 * Retrofit form POST to crypto_exrate.php with cmd=set_only_fe, sending base_fe and coin_list as
 * form fields; the body becomes CoinObj.
 */
package dorberel.com.diablortip.retrofit;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GetCoinData {
    @FormUrlEncoded
    @POST("zboard/crypto_exrate/crypto_exrate.php?cmd=set_only_fe")
    Call<CoinObj> getCoinData(@Field("base_fe") String baseFe, @Field("coin_list") String coinList);
}
