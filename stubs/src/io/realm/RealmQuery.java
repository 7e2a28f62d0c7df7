// Stands in for Realm's io.realm.RealmQuery: conditions on field paths, run over a class's objects.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

public class RealmQuery<E> {

    private final List<Object> mObjects;

    /**
     * Conditions in a group are joined by and; or() opens a new group. An object matches when any
     * non-empty group matches, or when there are no conditions at all.
     */
    private final List<List<Predicate<Object>>> mGroups = new ArrayList<>();

    RealmQuery(List<Object> objects) {
        mObjects = objects;
        mGroups.add(new ArrayList<>());
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return add(object -> {
            Object fieldValue = valueOf(object, fieldName);
            return fieldValue == null ? value == null : value != null && compare(fieldValue, value) == 0;
        });
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return add(object -> {
            Object fieldValue = valueOf(object, fieldName);
            return fieldValue != null && compare(fieldValue, from) >= 0 && compare(fieldValue, to) <= 0;
        });
    }

    public RealmQuery<E> or() {
        mGroups.add(new ArrayList<>());
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // The results are a snapshot taken at this call and do not change as objects are later
        // added, deleted or edited, unlike Realm's live, auto-updating results.
        RealmResults<E> results = new RealmResults<>();
        for (Object object : mObjects) {
            if (matches(object)) {
                results.add((E) object);
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.first();
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    public long count() {
        return findAll().size();
    }

    public Number max(String fieldName) {
        // The maximum keeps the field's own boxed type, so an int field gives an Integer, whereas
        // Realm returns a Long for any integer field.
        Number max = null;
        for (E object : findAll()) {
            Number value = (Number) valueOf(object, fieldName);
            if (max == null || compare(value, max) > 0) {
                max = value;
            }
        }
        return max;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        mGroups.get(mGroups.size() - 1).add(condition);
        return this;
    }

    private boolean matches(Object object) {
        boolean anyCondition = false;
        for (List<Predicate<Object>> group : mGroups) {
            if (!group.isEmpty()) {
                anyCondition = true;
                if (group.stream().allMatch(condition -> condition.test(object))) {
                    return true;
                }
            }
        }
        return !anyCondition;
    }

    /** Reads a field path such as "user.id" through linked objects; a null link gives null. */
    static Object valueOf(Object object, String path) {
        try {
            for (String name : path.split("\\.")) {
                if (object == null) {
                    return null;
                }
                Field field = object.getClass().getDeclaredField(name);
                field.setAccessible(true);
                object = field.get(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Numbers compare by value whatever their boxed type (an int query matches a long field). */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }
}
