/*
 * Retrofit call that GETs an IconAdds body from a full URL passed in at call time.
 */
package com.callarex.christmasphotoframewishes.adds;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Call<IconAdds> getIcons(@Url String url);
}
