/*
 * A Realm-stored record, keyed by id, that points to one User. It holds only getters and setters.
 */
package com.brivira.actitens.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The health care professional who follows a user.
 */
public class HealthCareProfessional extends RealmObject {

    /**
     * As a Realm primary key, the id identifies the record, and two stored professionals cannot
     * share one.
     */
    @PrimaryKey
    private String id;

    private User user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
