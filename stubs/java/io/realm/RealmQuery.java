// Stand-in for Realm's RealmQuery: filters the in-memory Realm stand-in's objects by class and field value.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final List<E> matches = new ArrayList<>();

    /**
     * Objects are collected when where() is called, so later additions are not seen, while Realm
     * evaluates the query on find.
     */
    RealmQuery(Realm realm, Class<E> clazz) {
        for (RealmObject object : realm.objects) {
            if (clazz.isInstance(object)) {
                matches.add(clazz.cast(object));
            }
        }
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        for (Iterator<E> it = matches.iterator(); it.hasNext(); ) {
            if (!Objects.equals(valueOf(it.next(), fieldName), value)) {
                it.remove();
            }
        }
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    public long count() {
        return matches.size();
    }

    private static Object valueOf(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName, e);
        }
    }
}
