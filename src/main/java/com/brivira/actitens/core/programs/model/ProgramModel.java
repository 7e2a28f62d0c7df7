package com.brivira.actitens.core.programs.model;

import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.database.DatabaseManager;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Date;
import java.util.UUID;

/**
 * Model for looking up programs and creating program executions
 */

@PerActivity
public class ProgramModel {

  private DatabaseManager mDatabaseManager;

  /**
   * Constructor
   *
   * @param persistentLayerManager - DatabaseManager
   */
  public ProgramModel(DatabaseManager persistentLayerManager) {
    mDatabaseManager = persistentLayerManager;
  }

  /**
   * Returns the program with the given id
   *
   * @param id - Program Id
   */
  public Program getProgram(int id) {
    // Returns null when no program has this id.
    return mDatabaseManager.getRealmInstance().where(Program.class).equalTo("id", id).findFirst();
  }

  /**
   * Create a new program execution and assigns it to the current user
   *
   * @param programId - Id of the executed program
   * @param duration - Duration of the execution
   */
  public ProgramExecution createProgramExecution(int programId, int duration) {
    Realm realm = mDatabaseManager.getRealmInstance();
    RealmQuery<Program> query = realm.where(Program.class);
    query.equalTo("id", programId);
    Program program = query.findFirst();
    realm.beginTransaction();
    // The execution's primary key is a random UUID string, so every call creates a new record.
    ProgramExecution programExecution = realm.createObject(ProgramExecution.class, UUID.randomUUID().toString());
    // If no program matches programId, the execution is still created, with a null executed
    // program.
    programExecution.setExecutedProgram(program);
    programExecution.setStartDate(new Date());
    programExecution.setDuration(duration);
    // The canonical duration starts equal to the requested duration.
    programExecution.setCanonicalDuration(duration);
    programExecution.setOnGoing(true);
    programExecution.setUser(mDatabaseManager.getCurrentUser());
    realm.commitTransaction();
    return programExecution;
  }
}
