/*
 * Asks the GeneratorStateManager whether the generator is ready to start a program and forwards
 * the answer to the view. setView must be called before checkGeneratorStatusForProgramStartup,
 * since both callback branches use the view. On success the reported state is stored and passed to
 * the view before initialization is started; on a Bluetooth error only the error is shown.
 */
package com.brivira.actitens.core.programs.presenters;

import android.content.Context;

import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.core.programs.views.ProgramInitializationView;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.GeneratorStateManager.ProgramStartupState;
import com.brivira.actitens.manager.bluetooth.async.GeneratorCallback;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothError;

@PerActivity
public class ProgramInitializationActivityPresenter implements Presenter {
  private GeneratorStateManager mGeneratorStateManager;
  /**
   * Stays NOT_READY until a successful status check replaces it; an error leaves it unchanged.
   */
  private ProgramStartupState mType = ProgramStartupState.NOT_READY;
  private Context mContext;
  private ProgramInitializationView mProgramInitializationView;
  private int mProgramId;

  ProgramInitializationActivityPresenter(Context context, GeneratorStateManager generatorStateManager) {
    mContext = context;
    mGeneratorStateManager = generatorStateManager;
  }

  @Override
  public void resume() {

  }

  @Override
  public void pause() {

  }

  @Override
  public void destroy() {

  }

  @Override
  public void initialize() {

  }

  public void setView(ProgramInitializationView view) {
    this.mProgramInitializationView = view;
  }

  public void checkGeneratorStatusForProgramStartup() {
    mGeneratorStateManager.checkGeneratorStatusForProgramStartup(new GeneratorCallback<ProgramStartupState>() {
      @Override
      public void onComplete(ProgramStartupState programStartupState) {
        mType = programStartupState;
        // The state is set on the view first, so the view already holds it when
        // startProgramInitialization runs.
        mProgramInitializationView.setProgramStartupState(mType);
        mProgramInitializationView.startProgramInitialization();
      }

      @Override
      public void onError(BluetoothError error) {
        mProgramInitializationView.showErrorToUser(error);
      }
    });
  }
}
