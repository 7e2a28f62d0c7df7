/*
 * Records one run of a Program as a Realm object: who ran it, when it started, how many seconds it
 * lasted, and how it ended. Durations are counted in seconds, so getEndDate is the start date plus
 * the duration. isRecoverable widens that end by one second and one hour to decide whether a run
 * can still be resumed. The halt reason and channel state are stored as an int and a string, and
 * their getters and setters convert to and from the enums. The public accessors use
 * realmGet$/realmSet$ methods that a RealmObjectProxy subclass can override.
 */
package com.brivira.actitens.entities.programs;

import com.brivira.actitens.entities.User;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;

import io.realm.ProgramExecutionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Represents a previous or current execution of a {@link Program}.
 *
 * Use this class to store all relevant information for any pulse-generation.
 * E.g. whether it has been executed successfully.
 */
public class ProgramExecution extends RealmObject implements ProgramExecutionRealmProxyInterface {

    /**
     * Records which output channels the execution used. It is saved by name() through
     * setChannelsState, so the stored form is "C1", "C2", "BOTH" or "NONE".
     */
    public enum ChannelsState {
        C1,
        C2,
        BOTH,
        NONE;

        @Override
        public String toString() {
            // Gives a lower-case form for display or transmission: C1 becomes "c1", NONE becomes
            // "none" and BOTH becomes "c1,c2". These strings are not what gets stored, so passing
            // them to ChannelsState.valueOf would fail.
            return this == BOTH ? "c1,c2" : name().toLowerCase(Locale.US);
        }
    }

    /**
     * Returns whether a given Program Execution is still recoverable,
     * i.e. the current time lies after its start date and before its end
     * plus one second and one hour.
     */
    public static boolean isRecoverable(ProgramExecution programExecution, CalendarHelper calendarHelper) {
        // Both "now" and the calendar come from CalendarHelper, so callers control the clock. The
        // start date must be non-null.
        Date now = calendarHelper.now();
        Calendar calendar = calendarHelper.getNewCalendarInstance();
        calendar.setTime(programExecution.realmGet$startDate());
        // Example: a start of 10:00:00 with a duration of 1800 s moves the calendar to 10:30:01,
        // and the next line moves it to 11:30:01.
        calendar.add(Calendar.SECOND, programExecution.realmGet$duration() + 1);
        calendar.add(Calendar.HOUR, 1);

        // Both bounds are strict. A "now" exactly equal to the start date, or exactly equal to the
        // end of the window, is not recoverable.
        return (now.after(programExecution.realmGet$startDate()) && now.before(calendar.getTime()));
    }

    public ProgramExecution() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A string id, unlike the numeric ids of User and Program.
     */
    private String id;

    private Program executedProgram;

    private Date startDate;

    private User user;

    private int canonicalDuration;

    /**
     * Length of the run in seconds, which getEndDate and isRecoverable add to the start date.
     */
    private int duration;

    private boolean onGoing;

    private boolean completedSuccessfully;

    /**
     * Whether the post execution enquires were completed.
     */
    private boolean postExecutionEnquiresCompleted;

    /**
     * Stores the halt reason as the int from HaltReason.getValue(), and getHaltReason turns it
     * back into the enum through HaltReason.valueOf(int).
     */
    private int _haltReason;

    /**
     * Stores the ChannelsState name(), or null if it has never been set. The getter reads null as
     * NONE.
     */
    private String _channelsState;

    private int channelOneIntensity;

    private int channelTwoIntensity;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public Program getExecutedProgram() {
        return realmGet$executedProgram();
    }

    public void setExecutedProgram(Program executedProgram) {
        realmSet$executedProgram(executedProgram);
    }

    public Date getStartDate() {
        return realmGet$startDate();
    }

    public void setStartDate(Date startDate) {
        realmSet$startDate(startDate);
    }

    public User getUser() {
        return realmGet$user();
    }

    public void setUser(User user) {
        realmSet$user(user);
    }

    public int getCanonicalDuration() {
        return realmGet$canonicalDuration();
    }

    public void setCanonicalDuration(int canonicalDuration) {
        realmSet$canonicalDuration(canonicalDuration);
    }

    public int getDuration() {
        return realmGet$duration();
    }

    public void setDuration(int duration) {
        realmSet$duration(duration);
    }

    public boolean isOnGoing() {
        return realmGet$onGoing();
    }

    public void setOnGoing(boolean onGoing) {
        realmSet$onGoing(onGoing);
    }

    public boolean isCompletedSuccessfully() {
        return realmGet$completedSuccessfully();
    }

    public void setCompletedSuccessfully(boolean completedSuccessfully) {
        realmSet$completedSuccessfully(completedSuccessfully);
    }

    public boolean isPostExecutionEnquiresCompleted() {
        return realmGet$postExecutionEnquiresCompleted();
    }

    public void setPostExecutionEnquiresCompleted(boolean postExecutionEnquiresCompleted) {
        realmSet$postExecutionEnquiresCompleted(postExecutionEnquiresCompleted);
    }

    public Generator.Execution.HaltReason getHaltReason() {
        return Generator.Execution.HaltReason.valueOf(realmGet$_haltReason());
    }

    /**
     * haltReason must be non-null, because its getValue() is called without a check.
     */
    public void setHaltReason(Generator.Execution.HaltReason haltReason) {
        realmSet$_haltReason(haltReason.getValue());
    }

    /**
     * An unset value reads as NONE. Any other stored string must match an enum constant name
     * exactly, or ChannelsState.valueOf throws IllegalArgumentException.
     */
    public ChannelsState getChannelsState() {
        return realmGet$_channelsState() == null ? ChannelsState.NONE : ChannelsState.valueOf(realmGet$_channelsState());
    }

    /**
     * Stores name() and not toString(), so BOTH is saved as "BOTH" rather than "c1,c2" and the
     * getter can read it back.
     */
    public void setChannelsState(ChannelsState channelsState) {
        realmSet$_channelsState(channelsState.name());
    }

    public int getChannelOneIntensity() {
        return realmGet$channelOneIntensity();
    }

    public void setChannelOneIntensity(int channelOneIntensity) {
        realmSet$channelOneIntensity(channelOneIntensity);
    }

    public int getChannelTwoIntensity() {
        return realmGet$channelTwoIntensity();
    }

    public void setChannelTwoIntensity(int channelTwoIntensity) {
        realmSet$channelTwoIntensity(channelTwoIntensity);
    }

    /**
     * Adds the duration in seconds to the start date. For example, 10:00:00 plus 90 gives
     * 10:01:30. It builds its calendar with Calendar.getInstance() rather than the CalendarHelper
     * that isRecoverable takes. The recoverable window ends one hour and one second after this
     * date.
     */
    public Date getEndDate() {
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(realmGet$startDate());
        endCalendar.add(Calendar.SECOND, realmGet$duration());

        return endCalendar.getTime();
    }

    /**
     * The realmGet$/realmSet$ methods below read and write the fields directly. The public
     * accessors above go only through these methods.
     */
    @Override
    public String realmGet$_channelsState() {
        return _channelsState;
    }

    @Override
    public int realmGet$_haltReason() {
        return _haltReason;
    }

    @Override
    public int realmGet$canonicalDuration() {
        return canonicalDuration;
    }

    @Override
    public int realmGet$channelOneIntensity() {
        return channelOneIntensity;
    }

    @Override
    public int realmGet$channelTwoIntensity() {
        return channelTwoIntensity;
    }

    @Override
    public boolean realmGet$completedSuccessfully() {
        return completedSuccessfully;
    }

    @Override
    public int realmGet$duration() {
        return duration;
    }

    @Override
    public Program realmGet$executedProgram() {
        return executedProgram;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$onGoing() {
        return onGoing;
    }

    @Override
    public boolean realmGet$postExecutionEnquiresCompleted() {
        return postExecutionEnquiresCompleted;
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public void realmSet$_channelsState(String value) {
        _channelsState = value;
    }

    @Override
    public void realmSet$_haltReason(int value) {
        _haltReason = value;
    }

    @Override
    public void realmSet$canonicalDuration(int value) {
        canonicalDuration = value;
    }

    @Override
    public void realmSet$channelOneIntensity(int value) {
        channelOneIntensity = value;
    }

    @Override
    public void realmSet$channelTwoIntensity(int value) {
        channelTwoIntensity = value;
    }

    @Override
    public void realmSet$completedSuccessfully(boolean value) {
        completedSuccessfully = value;
    }

    @Override
    public void realmSet$duration(int value) {
        duration = value;
    }

    @Override
    public void realmSet$executedProgram(Program value) {
        executedProgram = value;
    }

    public void realmSet$id(String value) {
        id = value;
    }

    @Override
    public void realmSet$onGoing(boolean value) {
        onGoing = value;
    }

    @Override
    public void realmSet$postExecutionEnquiresCompleted(boolean value) {
        postExecutionEnquiresCompleted = value;
    }

    @Override
    public void realmSet$startDate(Date value) {
        startDate = value;
    }

    @Override
    public void realmSet$user(User value) {
        user = value;
    }
}
