/*
 * Gson target for one post in a page response, also built by hand for rows made in code.
 */
package com.soltetix.postpro.models;

import com.google.gson.annotations.SerializedName;

/**
 * A Graph API post; viewType is the adapter's row kind (1 post, 2 ad).
 */
public class Post {
    @SerializedName("created_time")
    private long time;
    private String message;
    private String id;
    /**
     * Not part of the JSON, so Gson leaves it 0; setViewType gives parsed posts their row kind.
     */
    private int viewType;

    public Post() {
    }

    public Post(long time, String message, String id, int viewType) {
        this.time = time;
        this.message = message;
        this.id = id;
        this.viewType = viewType;
    }

    public long getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
