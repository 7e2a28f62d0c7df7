/*
 * Opens one Realm database at construction and hands that single instance to callers, including
 * InitialRealmImporter, which writes programs and the default user through it. importInitialData
 * must run after construction to fill the store and choose a current user. The current user is
 * held only in memory and is null until set. getNextId derives primary keys from the largest
 * stored id.
 */
package com.brivira.actitens.manager.database;

import android.content.Context;

import com.brivira.actitens.entities.User;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class DatabaseManager {

    private static final boolean IN_MEMORY_STORE = false;

    private Context mContext;
    private Realm mRealmInstance;
    private RealmConfiguration mRealmConfiguration;

    private User currentUser;

    /**
     * Realm.init must run before the configuration is built; the instance is opened on the calling
     * thread and reused by every method.
     */
    public DatabaseManager(Context context){
        mContext = context;
        Realm.init(mContext);

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.name("stimflex.realm");

        mRealmConfiguration = builder.build();
        mRealmInstance = Realm.getInstance(mRealmConfiguration);
    }

    public void cleanDatabase(){
        cleanDatabase(false);
    }

    public void close(){
        if(mRealmInstance != null) mRealmInstance.close();
    }

    /**
     * Removes every object of every model in one transaction; with close set, the instance is also
     * closed afterwards.
     */
    public void cleanDatabase(boolean close){
        if(mRealmInstance != null){
            mRealmInstance.beginTransaction();
            mRealmInstance.deleteAll();
            mRealmInstance.commitTransaction();
            if (close) {
                mRealmInstance.close();
            }
        }
    }

    /**
     * Order matters: programs are imported first, a default user is created only if the User table
     * is empty, and then the first stored user becomes current.
     */
    public void importInitialData(){
        InitialRealmImporter importer = new InitialRealmImporter(mContext, this);
        importer.importData();

        if(!hasUser()) {
            importer.createDefaultUser();
        }

        setDefaultUser();
    }

    private void setDefaultUser() {
        setCurrentUser(getRealmInstance().where(User.class).findFirst());
    }

    /**
     * Returns one past the largest id of the given model, or 0 when the table is empty and max
     * yields null; for example, stored ids 0, 1 and 4 give 5.
     */
    public long getNextId(Class type){
        Number num = mRealmInstance.where(type).max("id");
        long nextID;
        if(num == null) {
            nextID = 0;
        } else {
            nextID = num.longValue() + 1;
        }
        return nextID;
    }

    public Realm getRealmInstance() {
        return mRealmInstance;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public boolean isUserAuthenticated() {
        return currentUser != null;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    private boolean hasUser() {
        return mRealmInstance.where(User.class).count() > 0 ;
    }

}
