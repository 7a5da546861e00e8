// Stand-in for Realm (the database library): a small in-memory store, with only the members that the app calls.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class Realm {
    private static Realm defaultInstance;
    final List<RealmObject> objects = new ArrayList<>();
    private boolean inTransaction;

    public static synchronized Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
        return defaultInstance;
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        // The argument itself is stored and returned, where Realm returns a separate managed copy.
        object.realm = this;
        objects.add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
