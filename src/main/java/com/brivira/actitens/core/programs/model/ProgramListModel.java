package com.brivira.actitens.core.programs.model;

import com.brivira.actitens.entities.User;
import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.database.DatabaseManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads and updates the program list and the current user's favourite programs, held in Realm.
 */
@PerActivity
public class ProgramListModel {

  private DatabaseManager mDatabaseManager;

  /**
   * Constructor
   *
   * @param persistentLayerManager - DatabaseManager
   */
  public ProgramListModel(DatabaseManager persistentLayerManager) {
    mDatabaseManager = persistentLayerManager;
  }

  /**
   * Updates the list of favourites programs of a user
   *
   * @param programsToFav - Favoured programs
   */
  public void updateFavorites(Set<Program> programsToFav) {
    // The favourites are replaced as a whole, so passing an empty set clears them. Null entries
    // are skipped. Nothing changes when there is no current user.
    Realm realm = mDatabaseManager.getRealmInstance();
    User user = mDatabaseManager.getCurrentUser();
    if (user != null) {
      // Clearing and re-adding happen in one transaction, so no other reader sees a half-built
      // list.
      realm.beginTransaction();
      user.getFavouritePrograms().clear();
      for (Program program : programsToFav) {
        if (program != null) {
          user.getFavouritePrograms().add(program);
        }
      }
      realm.commitTransaction();
    }
  }

  /**
   * Returns the list of favourites programs of a user
   */
  public List<Program> getFavouriteProgramsOfCurrentUser() {
    User user = mDatabaseManager.getCurrentUser();
    // An invalid user object (for example, deleted) is treated like a missing user and gives an
    // empty, detached list.
    if (user == null || !user.isValid()) {
      return new ArrayList<>();
    } else {
      // Returns the live Realm list itself, not a copy, so it reflects later updates.
      return user.getFavouritePrograms();
    }
  }

  /**
   * Returns a list of all the Programs that are saved in the database
   */
  public List<Program> getAllPrograms() {
    // A live Realm result of every stored program; it follows the database as it changes.
    return mDatabaseManager.getRealmInstance().where(Program.class).findAll();
  }

}
