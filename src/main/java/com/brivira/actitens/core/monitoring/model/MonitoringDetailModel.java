/*
 * Loads the records behind a monitoring detail view: program executions, pain levels and step
 * counts picked by id, the current user's tolerability for a pain level, and the user's health
 * care professional. The three id lookups share one pattern. An empty id array returns a new empty
 * ArrayList without opening Realm. Otherwise a query ORs one id equality per entry and returns the
 * matches sorted by a date field, ascending.
 */
package com.brivira.actitens.core.monitoring.model;

import com.brivira.actitens.entities.HealthCareProfessional;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.entities.StepCount;
import com.brivira.actitens.entities.User;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.database.DatabaseManager;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

@PerActivity
public class MonitoringDetailModel {

    DatabaseManager mPersistentLayerManager;

    public MonitoringDetailModel(DatabaseManager persistentLayerManager) {
        mPersistentLayerManager = persistentLayerManager;
    }

    public List<ProgramExecution> getProgramExecutionsFromIds(String[] programExecutionIds) {
        if (programExecutionIds.length == 0) {
            return new ArrayList<>();
        } else {
            Realm realm = mPersistentLayerManager.getRealmInstance();

            RealmQuery<ProgramExecution> query = realm.where(ProgramExecution.class);
            // With several ids, or() precedes each equalTo, so ids {"a","b"} give or() id == "a"
            // or() id == "b", and either record matches. A single id takes the plain equalTo
            // branch instead.
            if ( programExecutionIds.length > 1) {
                for (String id: programExecutionIds) {
                    query = query.or().equalTo("id", id);
                }
            } else {
                query = query.equalTo("id", programExecutionIds[0]);
            }

            // Results follow startDate, not the order of the input ids. A repeated or unknown id
            // adds no extra row.
            return query.findAllSorted("startDate", Sort.ASCENDING);
        }
    }

    public List<PainLevel> getPainLevelsFromIds(String[] painLevelIds) {
        if (painLevelIds.length == 0) {
            return new ArrayList<>();
        } else {
            Realm realm = mPersistentLayerManager.getRealmInstance();

            RealmQuery<PainLevel> query = realm.where(PainLevel.class);
            if ( painLevelIds.length > 1) {
                for (String id: painLevelIds) {
                    query = query.or().equalTo("id", id);
                }
            } else {
                query = query.equalTo("id", painLevelIds[0]);
            }

            return query.findAllSorted("date", Sort.ASCENDING);
        }
    }

    public List<StepCount> getStepCountsFromIds(String[] stepCountIds) {
        if (stepCountIds.length == 0) {
            return new ArrayList<>();
        }
        Realm realm = mPersistentLayerManager.getRealmInstance();
        RealmQuery<StepCount> query = realm.where(StepCount.class);
        // Unlike the two methods above, this loop also runs for a single id, so or() always
        // precedes the first condition here.
        for (String id: stepCountIds) {
            query = query.or().equalTo("id", id);
        }

        return query.findAllSorted("dayDate", Sort.ASCENDING);
    }

    public PainLevel.Tolerability getPainLevelTolerability(int painLevel) {
        User user = mPersistentLayerManager.getCurrentUser();
        // getCurrentUser() may return null, as the null check in getHealthCareProfessional
        // assumes, and the static helper receives it unchanged.
        return User.tolerabilityForPainLevel(user, painLevel);
    }

    public HealthCareProfessional getHealthCareProfessional() {
        HealthCareProfessional healthCareProfessional = null;
        User user = mPersistentLayerManager.getCurrentUser();

        // Returns null when there is no current user or when no professional is linked to that
        // user's id, since findFirst yields null when nothing matches.
        if (user != null) {
            Realm realm = mPersistentLayerManager.getRealmInstance();
            healthCareProfessional = realm.where(HealthCareProfessional.class)
                    .equalTo("user.id", user.getId())
                    .findFirst();
        }

        return healthCareProfessional;
    }
}
