// Stands in for Realm's generated io.realm.UserRealmProxyInterface: the accessors User implements.
package io.realm;

import com.brivira.actitens.entities.PulseGenerator;

import java.util.Date;

public interface UserRealmProxyInterface {

    int realmGet$acceptablePainLevel();

    boolean realmGet$connectedWithFit();

    String realmGet$currentPainArea();

    PulseGenerator realmGet$currentPulseGenerator();

    String realmGet$email();

    RealmList realmGet$favouritePrograms();

    String realmGet$firstName();

    String realmGet$hashedPassword();

    long realmGet$id();

    String realmGet$lastName();

    Date realmGet$lastRetrievalOfStepData();

    int realmGet$maxIntensity();

    String realmGet$salt();

    void realmSet$acceptablePainLevel(int value);

    void realmSet$connectedWithFit(boolean value);

    void realmSet$currentPainArea(String value);

    void realmSet$currentPulseGenerator(PulseGenerator value);

    void realmSet$email(String value);

    void realmSet$favouritePrograms(RealmList value);

    void realmSet$firstName(String value);

    void realmSet$hashedPassword(String value);

    void realmSet$id(long value);

    void realmSet$lastName(String value);

    void realmSet$lastRetrievalOfStepData(Date value);

    void realmSet$maxIntensity(int value);

    void realmSet$salt(String value);
}
