// Stands in for Realm's io.realm.RealmObject: the base class of stored entities.
package io.realm;

public abstract class RealmObject {

    transient Realm mRealm;

    transient boolean mDeleted;

    public boolean isValid() {
        return !mDeleted;
    }

    public void deleteFromRealm() {
        // An object never added to a Realm has a null mRealm here, so this throws
        // NullPointerException, unlike Realm, which throws IllegalArgumentException.
        mRealm.delete(this);
    }
}
