// Stands in for Realm's generated io.realm.ProgramRealmProxyInterface: the accessors Program implements.
package io.realm;

public interface ProgramRealmProxyInterface {

    int realmGet$defaultDuration();

    boolean realmGet$executionForcedOnBothChannels();

    int realmGet$id();

    RealmList realmGet$sequences();

    void realmSet$defaultDuration(int value);

    void realmSet$executionForcedOnBothChannels(boolean value);

    void realmSet$id(int value);

    void realmSet$sequences(RealmList value);
}
