/*
 * Retrofit GET of index.php with "pg" and "come_idx" query parameters, returning the body as raw
 * text.
 */
package dorberel.com.diablortip.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GetInvenData {
        @GET("index.php")
        Call<String> getInvenData(@Query("pg") int page, @Query("come_idx") String come_idx);
}
