/*
 * Fills the Realm shared by DatabaseManager with program definitions read from a bundled JSON
 * asset and creates a default user. It also offers seed methods that generate random pain levels,
 * program executions and daily step counts. Each public method wraps its writes in its own
 * transaction on that Realm, so none of them may be called while another transaction is open on
 * the same thread. The JSON text flows from loadJSONFromAsset into importData, which builds each
 * Sequence with the two array helpers.
 */
package com.brivira.actitens.manager.database;

import android.content.Context;

import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.entities.StepCount;
import com.brivira.actitens.entities.User;
import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.entities.programs.Sequence;
import com.brivira.actitens.helpers.CalendarHelper;
import com.brivira.actitens.utilities.Security;
import com.brivira.actitens.utilities.Utilities;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitialRealmImporter {

    private Context mContext;
    private Realm mRealm;

    private DatabaseManager mPersistentLayerManager;

    /**
     * Captures the manager's Realm instance once; every read and write here goes through that same
     * instance.
     */
    public InitialRealmImporter(Context context, DatabaseManager persistentLayerManager){
        mContext = context;
        mPersistentLayerManager = persistentLayerManager;
        mRealm = mPersistentLayerManager.getRealmInstance();
    }

    public void createDefaultUser() {
        // create the default user
        mRealm.beginTransaction();
        // The primary key comes from getNextId, so on an empty User table the default user gets id
        // 0, which is the id the seed methods look up.
        User user = mRealm.createObject(User.class, mPersistentLayerManager.getNextId(User.class));
        user.setFirstName("");
        user.setFirstName("");
        user.setEmail("");
        // A fresh salt is stored, and the other fields get fixed starting values.
        String salt = Security.nextSalt();
        user.setSalt(salt);
        user.setAcceptablePainLevel(-1);
        user.setMaxIntensity(120);
        user.setConnectedWithFit(false);
        mRealm.commitTransaction();
    }

    public void importData(){

        // One transaction covers the whole file; the finally block commits it even after a
        // JSONException, so programs processed before the bad entry are kept.
        mRealm.beginTransaction();

        try {
            JSONArray programListJS = new JSONArray(loadJSONFromAsset());

            for(int i = 0; i < programListJS.length(); i++){
                final JSONObject programJS = programListJS.getJSONObject(i);
                final int programID = programJS.getInt("id");
                // A program whose id is already stored yields null and is skipped entirely, so
                // rerunning the import does not duplicate programs or append their sequences
                // twice.
                Program currentProgram = mRealm
                        .where(Program.class)
                        .equalTo("id", programID)
                        .count() > 0? null : mRealm.createObject(Program.class, programID);

                if (currentProgram != null) {
                    currentProgram.setExecutionForcedOnBothChannels(programJS.getBoolean("forceExecutionOnBothChannels"));
                    final JSONArray sequences = programJS.getJSONArray("sequences");

                    for (int j = 0; j < sequences.length(); j++) {
                        final JSONObject sequenceJS = sequences.getJSONObject(j);
                        // Sequences are appended in the order they appear in the JSON array.
                        currentProgram.getSequences().add(sequenceFromJsonObject(mRealm, sequenceJS));
                    }

                    currentProgram.setDefaultDuration(programJS.getInt("defaultDuration"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            mRealm.commitTransaction();
        }

    }

    /**
     * Builds a Sequence from the fields of one JSON object. A missing key throws JSONException,
     * which ends importData's loop for all remaining programs. A null object yields null.
     */
    private Sequence sequenceFromJsonObject(Realm realm, JSONObject sequenceJS) throws JSONException {
        Sequence sequence = null;

        if (sequenceJS != null) {
            sequence = new Sequence(
                    currentModesFromJsonArray(sequenceJS.getJSONArray("currentModes")),
                    sequenceJS.getString("durationMode"),
                    sequenceJS.getDouble("duration"),
                    intsFromJsonArray(sequenceJS.getJSONArray("pulseWidthsStart")),
                    intsFromJsonArray(sequenceJS.getJSONArray("pulseWidthsEnd")),
                    intsFromJsonArray(sequenceJS.getJSONArray("frequenciesStart")),
                    intsFromJsonArray(sequenceJS.getJSONArray("frequenciesEnd"))
            );

            realm.copyToRealm(sequence);
        }

        return sequence;
    }

    /**
     * Elements that cannot be read as ints are left at 0, the array default, so the result always
     * has the JSON array's length; for example, [10, "x", 30] gives {10, 0, 30}.
     */
    private int[] intsFromJsonArray(JSONArray jsonFrequencies){
        int[] frequencies = new int[jsonFrequencies.length()];

        for (int i = 0; i < jsonFrequencies.length(); i++){
            try {
                frequencies[i] = jsonFrequencies.getInt(i);
            } catch (JSONException ignored) {}
        }
        return frequencies;
    }

    /**
     * Works like intsFromJsonArray but for strings; unreadable elements stay null.
     */
    private String[] currentModesFromJsonArray(JSONArray jsonModes){
        String[] currentModes = new String[jsonModes.length()];

        for (int i = 0; i < jsonModes.length(); i++){
            try {
                currentModes[i] = jsonModes.getString(i);
            } catch (JSONException ignored) {}
        }
        return currentModes;
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; on
     * IOException it returns null.
     */
    private String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is =  mContext.getAssets().open("data/programs.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public void seedRandomPainLevelData() {

        // The user with id 0 is fetched before the transaction, since reads need none.
        User user = mRealm.where(User.class).equalTo("id",0).findFirst();

        mRealm.beginTransaction();

        // Each of the 1000 iterations creates one execution and two pain levels linked to it, one
        // marked pre-execution and one post-execution, sharing the same random date and area.
        for(int i = 0; i < 1000; i++){

            PainLevel.PainArea area = PainLevel.PainArea.BACK_NECK;

            Date date = CalendarHelper.randomDateBetweenYearAndToday(2015);

            ProgramExecution execution = mRealm.createObject(ProgramExecution.class, Utilities.nextUniqueId());

            PainLevel preExecutionPainLevel = mRealm.createObject(PainLevel.class, Utilities.nextUniqueId());
            preExecutionPainLevel.setLevel(Utilities.random(0, 10 + 1));
            preExecutionPainLevel.setDate(date);
            preExecutionPainLevel.setUser(user);
            preExecutionPainLevel.setPainArea(area);
            preExecutionPainLevel.setRecordMoment(PainLevel.RecordMoment.PREEXECUTION);
            preExecutionPainLevel.setProgramExecution(execution);

            PainLevel postExecutionPainLevel = mRealm.createObject(PainLevel.class, Utilities.nextUniqueId());
            postExecutionPainLevel.setLevel(Utilities.random(0, 10 + 1));
            postExecutionPainLevel.setDate(date);
            postExecutionPainLevel.setUser(user);
            postExecutionPainLevel.setPainArea(area);
            postExecutionPainLevel.setRecordMoment(PainLevel.RecordMoment.POSTEXECUTION);
            postExecutionPainLevel.setProgramExecution(execution);

        }

        mRealm.commitTransaction();
    }

    public void seedRandomProgramExecutionData() {

        List<Program> programs = mRealm.where(Program.class).findAll();
        User user = mRealm.where(User.class).equalTo("id",0).findFirst();

        mRealm.beginTransaction();

        for(int i = 0; i < 1050; i++){

            ProgramExecution execution = mRealm.createObject(ProgramExecution.class, Utilities.nextUniqueId());

            execution.setStartDate(CalendarHelper.randomDateBetweenTwoYears(2014, 2017));
            // Durations are whole hours expressed in seconds: a random factor of 3 gives 3 × 3600
            // = 10800.
            execution.setCanonicalDuration(Utilities.random(1, 12) * 3600);
            execution.setDuration(execution.getCanonicalDuration());
            execution.setCompletedSuccessfully(true);
            execution.setPostExecutionEnquiresCompleted(true);
            execution.setDuration(execution.getCanonicalDuration());
            // Picks a random program among those already stored, so importData must run first.
            execution.setExecutedProgram(programs.get(Utilities.random(0, programs.size() - 1)));
            execution.setUser(user);

        }

        mRealm.commitTransaction();
    }

    public void seedRandomStepCountData() {

        User user = mRealm.where(User.class).equalTo("id",0).findFirst();

        mRealm.beginTransaction();

        // The calendar is truncated to midnight today and then moved back 700 days. The loop
        // advances one day per record, so the 700 entries run from 700 days ago through yesterday.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, -700);

        for(int i = 0; i < 700; i++) {

            StepCount stepCount = mRealm.createObject(StepCount.class, Utilities.nextUniqueId());
            stepCount.setDayDate(calendar.getTime());
            stepCount.setStepCount(Utilities.random(100, 6000));
            stepCount.setUser(user);
            calendar.add(Calendar.DAY_OF_YEAR, 1);

        }

        mRealm.commitTransaction();

    }
}
