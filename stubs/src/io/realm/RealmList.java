// Stands in for Realm's io.realm.RealmList: an entity's list field of linked objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
