/*
 * @Url takes a whole page link on each call; a relative link resolves against ApiClient's base
 * URL.
 */
package com.soltetix.postpro.Api;

import com.soltetix.postpro.models.PostsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiInterface {
    @GET
    Call<PostsResponse> getPosts(@Url String url);
}
