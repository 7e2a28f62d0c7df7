/*
 * Stores one pain rating as a Realm object, keeping the body area and the moment of recording as
 * lowercase strings that the getters and setters convert to and from enums. Each enum maps a
 * constant to its stored form with databaseName and back with valueOfDatabaseName. PainArea also
 * maps to a localized label and to a front or back side. medianPainLevel summarizes a list of
 * ratings and rounds medians that fall between two values.
 */
package com.brivira.actitens.entities;

import android.content.Context;

import com.brivira.actitens.entities.programs.ProgramExecution;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PainLevel extends RealmObject {

    public enum PainType {
        UNCLEAR,
        SPECIFIC
    }

    public enum Tolerability {
        TOLERABLE,
        INTOLERABLE,
        BEYOND_TOLERABLE
    }

    public enum RecordMoment {
        PREEXECUTION,
        POSTEXECUTION;

        public static RecordMoment valueOfDatabaseName(final String name) {
            // Locale.US keeps the case mapping independent of the device locale, so PREEXECUTION
            // is stored as "preexecution" and read back the same way in every locale.
            return valueOf(name.toUpperCase(Locale.US));
        }

        public String databaseName() {
            return name().toLowerCase(Locale.US);
        }
    }

    public enum PainArea {

        NONE,

        // FRONT
        RIGHT_SHOULDER,
        LEFT_SHOULDER,
        FRONT_LEFT_FACE,
        FRONT_RIGHT_FACE,
        FRONT_LEFT_ARM,
        FRONT_RIGHT_ARM,
        FRONT_LEFT_FOREARM,
        FRONT_RIGHT_FOREARM,
        FRONT_LEFT_WRIST,
        FRONT_RIGHT_WRIST,
        FRONT_LEFT_HIP,
        FRONT_RIGHT_HIP,
        FRONT_LEFT_THIGH,
        FRONT_RIGHT_THIGH,
        FRONT_LEFT_KNEE,
        FRONT_RIGHT_KNEE,
        FRONT_LEFT_SHIN,
        FRONT_RIGHT_SHIN,
        FRONT_LEFT_ANKLE,
        FRONT_RIGHT_ANKLE,
        FRONT_LEFT_FOOT,
        FRONT_RIGHT_FOOT,
        FRONT_LEFT_INTERCOSTAL,
        FRONT_RIGHT_INTERCOSTAL,
        FRONT_PUBIS,

        // BACK
        BACK_NECK,
        BACK_THORACIC,
        BACK_LUMBAR,
        BACK_RIGHT_ELBOW,
        BACK_LEFT_ELBOW,
        BACK_RIGHT_BUTTOCK,
        BACK_LEFT_BUTTOCK,
        BACK_RIGHT_THIGH,
        BACK_LEFT_THIGH,
        BACK_RIGHT_CALF,
        BACK_LEFT_CALF,
        BACK_RIGHT_SUB_SCAPULA,
        BACK_LEFT_SUB_SCAPULA,
        BACK_RIGHT_HEEL,
        BACK_LEFT_HEEL,

        // OVERALL
        UPPER_BODY,
        LOWER_BODY,
        LEFT_BODY,
        RIGHT_BODY,
        FULL_BODY;

        private static Map<String, PainArea> map = new HashMap<String, PainArea>();

        static {
            for (PainArea painArea : PainArea.values()) {
                map.put(painArea.name(), painArea);
            }
        }

        public String localizedName(final Context context) {
            // The resource name is built from the stored form, so FRONT_LEFT_KNEE looks up
            // pain_area__area__front_left_knee. If no such string exists, getIdentifier returns 0
            // and getString throws Resources.NotFoundException.
            int identifiant = context.getResources().getIdentifier("pain_area__area__" + databaseName(),
                    "string", context.getPackageName());
            String localizedValue = context.getString(identifiant);
            return localizedValue;
        }

        public static PainArea valueOfDatabaseName(final String name) {
            // Enum.valueOf throws IllegalArgumentException for a name that matches no constant.
            return valueOf(name.toUpperCase(Locale.US));
        }

        public boolean isFront() {
            // Only names whose first underscore-separated token is BACK count as back. BACK_NECK
            // gives false, while NONE, FULL_BODY and the other overall areas give true.
            String[] tokens = name().split("_");
            if (tokens.length > 0) {
                return !tokens[0].equals("BACK");
            } else {
                return true;
            }
        }

        public String databaseName() {
            return name().toLowerCase(Locale.US);
        }
    }

    // Fields
    @PrimaryKey
    private String id;

    @Required
    private Date date;

    private int level;

    private ProgramExecution programExecution;

    private User user;

    private int acceptableLevel;

    // Stored as the database name of the PainArea value
    @Required
    private String painArea;

    /**
     * Holds RecordMoment.databaseName(), for example "postexecution".
     */
    @Required
    private String recordMoment;

    //region Constructor
    public PainLevel() {
        // Both ratings start at -1 instead of Java's default of 0.
        level = -1;
        acceptableLevel = -1;
    }
    //endregion

    //region Getters and setters
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ProgramExecution getProgramExecution() {
        return programExecution;
    }

    public void setProgramExecution(ProgramExecution programExecution) {
        this.programExecution = programExecution;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getAcceptableLevel() {
        return acceptableLevel;
    }

    public void setAcceptableLevel(int acceptableLevel) {
        this.acceptableLevel = acceptableLevel;
    }

    public PainArea getPainArea() {
        // A null stored value is returned as null and never reaches valueOf.
        if (painArea == null) {
            return null;
        } else {
            return PainArea.valueOfDatabaseName(painArea);
        }
    }

    public void setPainArea(final PainArea painArea) {
        if (painArea == null) {
            this.painArea = null;
            return;
        }
        // Stores the lowercase name; LEFT_BODY, for example, becomes "left_body".
        this.painArea = painArea.databaseName();
    }

    public RecordMoment getRecordMoment() {
        if (recordMoment == null) {
            return null;
        } else {
            return RecordMoment.valueOfDatabaseName(recordMoment);
        }
    }

    public void setRecordMoment(final RecordMoment recordMoment) {
        if (recordMoment == null) {
            this.recordMoment = null;
            return;
        }
        this.recordMoment = recordMoment.databaseName();
    }

    //endregion

    //region Public methods
    public static float medianPainLevel(final List<PainLevel> painLevels) {
        // The return type is float, but every nonempty result is a whole number, because averaged
        // medians pass through Math.round.
        int medianPainLevel;
        //If the size is 0, we can't calculate the median
        if (painLevels.size() == 0) {
            return 0;
        }

        // If the size is 1, the median is the same as the pain level
        if (painLevels.size() == 1) {
            return painLevels.get(0).getLevel();
        }

        // IF the size is 2, we return the average pain level;
        if (painLevels.size() == 2) {
            int firstPainLevel = painLevels.get(0).getLevel();
            // The second operand is a float, so the sum and the division happen in floating point.
            // Levels 3 and 4 give 3.5, which Math.round turns into 4.
            float secondPainLevel = painLevels.get(1).getLevel();
            float averagePainLevel = (firstPainLevel + secondPainLevel) / 2;

            return Math.round(averagePainLevel);
        }

        // Sorting a copy leaves the caller's list in its original order.
        List<PainLevel> mMutablePainLevels = new ArrayList<>();
        mMutablePainLevels.addAll(painLevels);
        // Order the pain levels
        Collections.sort(mMutablePainLevels, new Comparator<PainLevel>() {
            @Override
            public int compare(PainLevel o1, PainLevel o2) {
                // Sorts ascending by level.
                return o1.getLevel() - o2.getLevel();
            }
        });

        // If there is an even amount of pain levels, we return the average pain level of the two
        // middle entries
        if (mMutablePainLevels.size() % 2 == 0) {
            // For the four sorted levels 2, 3, 6 and 8, this reads indices 1 and 2, averages 3 and
            // 6 to 4.5 and rounds the result to 5.
            int firstPainLevel = mMutablePainLevels.get(mMutablePainLevels.size() / 2 - 1).getLevel();
            int secondPainLevel = mMutablePainLevels.get(mMutablePainLevels.size() / 2).getLevel();
            float averagePainLevel = (firstPainLevel + secondPainLevel) / 2.0F;
            return Math.round(averagePainLevel);
        } else { // If there is an odd amount, we return the middle pain level
            // painLevels and the copy have the same size, so for five levels this picks index 2,
            // the middle of the sorted copy.
            medianPainLevel = mMutablePainLevels.get(painLevels.size() / 2).getLevel();
            return medianPainLevel;
        }
    }

    //endregion
}
