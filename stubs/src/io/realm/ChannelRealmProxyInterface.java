// Stands in for Realm's generated io.realm.ChannelRealmProxyInterface: the accessors Channel implements.
package io.realm;

public interface ChannelRealmProxyInterface {

    int realmGet$channelNumber();

    boolean realmGet$executionForcedOnBothChannels();

    RealmList realmGet$sequences();

    void realmSet$channelNumber(int value);

    void realmSet$executionForcedOnBothChannels(boolean value);

    void realmSet$sequences(RealmList value);
}
