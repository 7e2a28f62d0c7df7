// Stands in for Realm's io.realm.internal.RealmObjectProxy; no class implements it here.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
