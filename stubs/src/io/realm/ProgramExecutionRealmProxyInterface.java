// Stands in for Realm's generated io.realm.ProgramExecutionRealmProxyInterface: the accessors ProgramExecution implements.
package io.realm;

import com.brivira.actitens.entities.User;
import com.brivira.actitens.entities.programs.Program;

import java.util.Date;

public interface ProgramExecutionRealmProxyInterface {

    String realmGet$_channelsState();

    int realmGet$_haltReason();

    int realmGet$canonicalDuration();

    int realmGet$channelOneIntensity();

    int realmGet$channelTwoIntensity();

    boolean realmGet$completedSuccessfully();

    int realmGet$duration();

    Program realmGet$executedProgram();

    String realmGet$id();

    boolean realmGet$onGoing();

    boolean realmGet$postExecutionEnquiresCompleted();

    Date realmGet$startDate();

    User realmGet$user();

    void realmSet$_channelsState(String value);

    void realmSet$_haltReason(int value);

    void realmSet$canonicalDuration(int value);

    void realmSet$channelOneIntensity(int value);

    void realmSet$channelTwoIntensity(int value);

    void realmSet$completedSuccessfully(boolean value);

    void realmSet$duration(int value);

    void realmSet$executedProgram(Program value);

    void realmSet$id(String value);

    void realmSet$onGoing(boolean value);

    void realmSet$postExecutionEnquiresCompleted(boolean value);

    void realmSet$startDate(Date value);

    void realmSet$user(User value);
}
