/*
 * Gson target for one page of posts: the data list plus the paging block holding the next link.
 */
package com.soltetix.postpro.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostsResponse {
    @SerializedName("data")
    private List<Post> results;
    private Paging paging;

    public List<Post> getResults() {
        return results;
    }

    public Paging getPaging() {
        return paging;
    }
}
