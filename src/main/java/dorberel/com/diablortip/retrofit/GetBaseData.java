/*
 * Retrofit GET of "main/BaseData" on the base URL, with the body converted to BaseDataObj.
 */
package dorberel.com.diablortip.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;

public interface GetBaseData {
    @GET("main/BaseData")
    Call<BaseDataObj> getBaseData();
}
