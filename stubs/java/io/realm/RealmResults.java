// Stand-in for Realm's RealmResults: the objects a query of the in-memory Realm stand-in found.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> results;

    RealmResults(List<E> results) {
        // Not live: Realm's results auto-update, these don't.
        this.results = results;
    }

    @Override
    public E get(int index) {
        return results.get(index);
    }

    @Override
    public int size() {
        return results.size();
    }
}
