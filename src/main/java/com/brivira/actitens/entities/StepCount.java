/*
 * Holds one user's step total for one day as a Realm object, and averages a list of such daily
 * totals.
 */
package com.brivira.actitens.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;
import java.util.List;

public class StepCount extends RealmObject {

    // Fields
    @PrimaryKey
    private String id;

    @Required
    private Date dayDate;

    private int stepCount;

    private User user;

    //region Constructor
    public StepCount() {
        stepCount = 0;
    }
    //endregion

    //region Getters and Setters
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(final int stepCount) {
        this.stepCount = stepCount;
    }

    public Date getDayDate() {
        return dayDate;
    }

    public void setDayDate(final Date dayDate) {
        this.dayDate = dayDate;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    //endregion

    //region Public methods
    public static int averageStepCount(final List<StepCount> stepCounts) {
        int accumulatedStepCounts = 0;
        // An empty list averages to 0; the sum can overflow int on
        // very large totals.
        int realmObjectsSize = stepCounts.size();
        if (realmObjectsSize == 0) {
            return 0;
        }

        // Adds up each entry's count, reading the list by index.
        for (int i = 0; i < realmObjectsSize; i++) {
            StepCount stepCount = stepCounts.get(i);
            accumulatedStepCounts += stepCount.getStepCount();
        }

        // Integer division truncates: daily counts of 1000 and 1501 sum to 2501 and average to
        // 1250, not 1250.5.
        return accumulatedStepCounts / realmObjectsSize;
    }
    //endregion
}
