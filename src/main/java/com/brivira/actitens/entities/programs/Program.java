/*
 * Stores a stimulation program as a Realm object: an integer id, a default duration, a flag for
 * running on both channels, and a list of sequences. The display name and description are not
 * stored. They are looked up at runtime from Android string resources whose names are built from
 * the id, and getProgramIdFromInt builds the same "program_<id>" prefix. The public accessors go
 * through realmGet$/realmSet$ methods that a RealmObjectProxy subclass can override.
 */
package com.brivira.actitens.entities.programs;

import android.content.Context;
import android.content.res.Resources;

import io.realm.ProgramRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A program consists of sequences and a default duration,
 * and may be forced to run on both channels.
 */
public class Program extends RealmObject implements ProgramRealmProxyInterface {
    public Program() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets the id and the both-channels flag through the public setters after context injection,
     * so the values pass through any proxy override.
     */
    public Program(int id, boolean executionForcedOnBothChannels) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.setId(id);

        this.setExecutionForcedOnBothChannels(executionForcedOnBothChannels);
    }

    /**
     * Sentinel id value that marks the absence of a program.
     */
    public static final int NONE = -1;

    private int id;

    private boolean executionForcedOnBothChannels;

    private int defaultDuration;

    /**
     * Package-private rather than private, so classes in this package can reach the list directly
     * without going through realmGet$sequences.
     */
    RealmList<Sequence> sequences;

    /**
     * Builds a resource name from the id and looks up the string in the app's own package. For
     * example, id 3 becomes "program_3_name". If no such resource exists, getIdentifier returns 0
     * and getString throws Resources.NotFoundException.
     */
    public String getName(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("program_" + getId() + "_name", "string", context.getPackageName());
        String name = res.getString(id);

        return name;
    }

    /**
     * Short label made from the id alone, without any resource lookup. For example, id 3 gives
     * "P3".
     */
    public String getShortName (){
        return "P"+ getId();}

    /**
     * Same lookup as getName but with the "_description" suffix, so id 3 reads
     * "program_3_description".
     */
    public String getDescription(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("program_" + getId() + "_description", "string", context.getPackageName());
        String description = res.getString(id);

        return description;
    }

    /**
     * Returns the same "program_<id>" prefix that getName and getDescription use, for example 3
     * gives "program_3".
     */
    public static String getProgramIdFromInt(int value) {
        return "program_" + value;
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getDefaultDuration() {
        return realmGet$defaultDuration();
    }

    public void setDefaultDuration(int defaultDuration) {
        realmSet$defaultDuration(defaultDuration);
    }

    public boolean isExecutionForcedOnBothChannels() {
        return realmGet$executionForcedOnBothChannels();
    }

    public void setExecutionForcedOnBothChannels(boolean forceExecutionOnBothChannels) {
        realmSet$executionForcedOnBothChannels(forceExecutionOnBothChannels);
    }

    public RealmList<Sequence> getSequences() {
        return realmGet$sequences();
    }

    public void setSequences(RealmList<Sequence> sequences) {
        realmSet$sequences(sequences);
    }


    @Override
    public int realmGet$defaultDuration() {
        return defaultDuration;
    }

    @Override
    public boolean realmGet$executionForcedOnBothChannels() {
        return executionForcedOnBothChannels;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public RealmList realmGet$sequences() {
        return sequences;
    }

    @Override
    public void realmSet$defaultDuration(int value) {
        defaultDuration = value;
    }

    @Override
    public void realmSet$executionForcedOnBothChannels(boolean value) {
        executionForcedOnBothChannels = value;
    }

    public void realmSet$id(int value) {
        id = value;
    }

    public void realmSet$sequences(RealmList value) {
        sequences = value;
    }
}
