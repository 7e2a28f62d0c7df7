/*
 * Stores a pulse generator channel as a Realm object: a channel number, a flag for forced
 * execution on both channels, and a list of sequences. The only public getter is for the sequence
 * list. The number and the flag are reached through the realmGet$/realmSet$ methods, which a
 * RealmObjectProxy subclass can override.
 */
package com.brivira.actitens.entities.programs;

import io.realm.ChannelRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Channel on a pulse generator.
 *
 * A channel contains one or multiple sequences.
 */
public class Channel extends RealmObject implements ChannelRealmProxyInterface {

    public Channel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Runs the same context injection as the no-argument constructor first, then stores the
     * channel number through realmSet$ so that a proxy override also receives it.
     */
    public Channel(int channelNumber) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$channelNumber(channelNumber);
    }

    private int channelNumber;

    private boolean executionForcedOnBothChannels;

    /**
     * Stays null on a plain instance until realmSet$sequences is called, because no constructor
     * here creates the list.
     */
    private RealmList<Sequence> sequences;

    public RealmList<Sequence> getSequences() {
        return realmGet$sequences();
    }


    @Override
    public int realmGet$channelNumber() {
        return channelNumber;
    }

    @Override
    public boolean realmGet$executionForcedOnBothChannels() {
        return executionForcedOnBothChannels;
    }

    @Override
    public RealmList realmGet$sequences() {
        return sequences;
    }

    @Override
    public void realmSet$channelNumber(int value) {
        channelNumber = value;
    }

    @Override
    public void realmSet$executionForcedOnBothChannels(boolean value) {
        executionForcedOnBothChannels = value;
    }

    public void realmSet$sequences(RealmList value) {
        sequences = value;
    }
}
