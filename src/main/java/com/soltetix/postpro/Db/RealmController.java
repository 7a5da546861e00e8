/*
 * Opens the default Realm once, on the first call to with, and keeps it in a static singleton that
 * answers queries for all favourites or for one id.
 */
package com.soltetix.postpro.Db;

import android.app.Activity;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The app's one way to the favourites in Realm.
 */
public class RealmController {
    private static RealmController instance;
    /**
     * Realm instances are bound to the thread that opened them, so every call must come from that
     * same thread.
     */
    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Activity activity) {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    public RealmResults<PostDb> getPosts() {
        return realm.where(PostDb.class).findAll();
    }

    /** How many favourites have this id: 0 when it is not saved. */
    public long getPost(String id) {
        return realm.where(PostDb.class).equalTo("id", id).count();
    }
}
