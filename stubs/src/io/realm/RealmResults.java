// Stands in for Realm's io.realm.RealmResults: the objects a query matched, as a list.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults() {
    }

    public E first() {
        return get(0);
    }

    /** Nulls sort first in ascending order; equal values keep their stored order. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> comparator = Comparator.comparing(object -> RealmQuery.valueOf(object, fieldName),
                Comparator.nullsFirst(RealmQuery::compare));
        RealmResults<E> sorted = new RealmResults<>();
        sorted.addAll(this);
        sorted.sort(sortOrder == Sort.ASCENDING ? comparator : comparator.reversed());
        return sorted;
    }
}
