/*
 * Realm model for a saved favourite, holding its id, message text and time behind plain accessors.
 */
package com.soltetix.postpro.Db;

import io.realm.RealmObject;

/**
 * A favourite post as Realm keeps it.
 */
public class PostDb extends RealmObject {
    /**
     * RealmController.getPost matches on this field to tell whether a post is already saved.
     */
    private String id;
    private String message;
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
