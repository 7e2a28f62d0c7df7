/*
 * Serves as the abstract base screen for the app's activities. It wires each activity to a shared
 * presenter through dependency injection in onCreate and forwards the resume, pause and destroy
 * lifecycle calls to it. It also turns presenter requests into snackbars, information dialogs,
 * toolbar changes and activity launches. Results from the Bluetooth-enable prompt and the Google
 * sign-in resolution come back through onActivityResult. Location permission goes through
 * BaseActivityPermissionsDispatcher before the generator reconnect runs. Subclasses customise
 * behaviour by overriding the empty hook methods and the boolean flags, which all default to true.
 */
package com.brivira.actitens.core.main.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v13.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.brivira.actitens.ActiTensApplication;
import com.brivira.actitens.R;
import com.brivira.actitens.core.main.interfaces.BluetoothActivator;
import com.brivira.actitens.core.main.presenters.BasePresenter;
import com.brivira.actitens.core.main.views.BaseView;
import com.brivira.actitens.core.main.views.FragmentContainer;
import com.brivira.actitens.core.programs.activities.PainLevelRecordActivity;
import com.brivira.actitens.core.programs.activities.ProgramRunActivity;
import com.brivira.actitens.core.programs.fragments.ProgramRunFragment;
import com.brivira.actitens.dialog.InformationDialogFragment;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.internal.di.components.ActivityComponent;
import com.brivira.actitens.internal.di.components.ApplicationComponent;
import com.brivira.actitens.internal.di.components.DaggerDefaultActivityComponent;
import com.brivira.actitens.internal.di.modules.ActivityModule;
import com.brivira.actitens.manager.ServiceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.utilities.Utilities;
import com.brivira.actitens.utilities.constants.Identifier;
import com.brivira.actitens.utilities.constants.RequestCode;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements BluetoothActivator, BaseView, FragmentContainer {

    /**
     * Log tag, used for the debug message when no snackbar container view is found.
     */
    public static final String TAG = "ActiBaseActivity";

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.app_bar_layout)
    protected AppBarLayout mAppBarLayout;

    protected ActivityComponent mComponent;

    /**
     * The default app bar elevation in pixels, worked out from 4dp in onCreate; resetElevation
     * puts the app bar back to this value.
     */
    protected float mDefaultElevation;

    @Inject
    ServiceManager mServiceManager;

    @Inject
    BluetoothDeviceManager mBluetoothDeviceManager;

    @Inject
    BasePresenter mBasePresenter;

    /**
     * Fragment manager tag shared by both stopped-program dialogs, the plain one and the one with
     * an error.
     */
    public static final String PROGRAM_STOPPED = "PROGRAM_STOPPED";
    protected boolean mShouldDoSetup;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its inflater apply the custom fonts to
        // every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Fragment manager tags for the incomplete-program question and the generic message dialog;
     * DISCONNECTED_DIALOG tags the lost-connection dialog.
     */
    public static final String INCOMPLETE_PROGRAM = "INCOMPLETE_PROGRAM";
    public static final String SHOW_ERROR_MESSAGE = "SHOW_ERROR_MESSAGE";
    public static final String DISCONNECTED_DIALOG = "DISCONNECTED_DIALOG";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converted before injection, so the default elevation is already set when any later call
        // reaches resetElevation.
        mDefaultElevation = Utilities.convertDpToPx(4, this);

        // Injection must come first, because mBasePresenter stays null until the component fills
        // it and the next two lines would fail without it.
        injectDependencies();

        // The presenter gets its view before initialize, so any call it makes back during
        // initialization reaches this activity.
        mBasePresenter.setView(this);
        mBasePresenter.initialize();

        // manage notifications in case this activity was created from one
        Intent intent = getIntent();
        // When the activity was opened from a notification carrying an ID extra, that notification
        // is cancelled; onNewIntent does the same for an instance that is reused.
        removeNotifications(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each presenter lifecycle call runs after the matching super call, so the activity is
        // already resumed, paused or destroyed when the presenter acts.
        mBasePresenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBasePresenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy the presenter
        mBasePresenter.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        removeNotifications(intent);

    }

    @SuppressWarnings("ParameterCanBeLocal")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SIGN_IN_REQUIRED is the request code used in startResolutionForResult, so this branch
        // handles the Google sign-in resolution coming back.
        if (RequestCode.SIGN_IN_REQUIRED == requestCode) {
            // user has just modified the Google Fit settings
            if (resultCode == RESULT_OK) {
                // Make a dummy connection with success
                mServiceManager.makeDummyConnection(this, 0L);
            } else {
                // A result that is not OK counts as a user cancellation only when no data intent
                // came back; any data means the linking failed with an unrecoverable error.
                if (data == null) {
                    // user has cancelled the process
                    mBasePresenter.googleFitLinkingProcessWasCanceledByUser();
                } else {
                    mBasePresenter.googleFitLinkingFailedWithUnrecoverableError();
                }
            }
        } else if (RequestCode.ENABLE_BLUETOOTH == requestCode) {
            // Once Bluetooth is on, the post-activation hook runs straight away only if location
            // services are already on. If requestLocationServices shows its dialog instead, the
            // hook does not run here.
            if (resultCode == RESULT_OK) {
                showSnackBar(R.string.bluetooth__snack_bluetooth_activated);
                // check if location services is activated
                if (!requestLocationServices()) {
                    performPostBluetoothActivationAction();
                }
            } else {
                showSnackBar(R.string.bluetooth__snack_bluetooth_not_activated);
            }

        }
        // Runs for every request code after the handling above, so fragments and subclasses still
        // receive their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showPlayServicesErrorDialog(int errorCode, DialogInterface.OnCancelListener onCancelListener) {
        // The dialog is built by Play Services for the given error code with request code 1, and
        // the caller's cancel listener is attached before it is shown.
        Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 1);
        dialog.setOnCancelListener(onCancelListener);
        dialog.show();
    }

    @Override
    public void startResolutionForResult(ConnectionResult connectionResult) throws IntentSender.SendIntentException {
        // The resolution's result comes back to onActivityResult under SIGN_IN_REQUIRED.
        connectionResult.startResolutionForResult(this, RequestCode.SIGN_IN_REQUIRED);
    }

    @Override
    public void showSnackBar(@StringRes int stringId) {
        // A duration of 0 equals Snackbar.LENGTH_LONG, so the one-argument form always shows a
        // long snackbar.
        showSnackBar(stringId, 0);
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void showSnackBar(@StringRes int stringId, @Snackbar.Duration int duration) {
        // The snackbar needs a view with ID main_coordinator. Layouts without one get only a debug
        // log, and nothing is shown.
        View containerView = findViewById(R.id.main_coordinator);
        if (containerView != null) {
            Snackbar.make(containerView, stringId, duration).show();
        } else {
            Log.d(TAG, "View was found null, no snack bar was shown.");
        }
    }

    @Override
    public void showMessage(@StringRes int titleId, @StringRes int messageId, final boolean finishActivity) {
        // Resolves both string resources, then delegates to the String overload.
        showMessage(getString(titleId), getString(messageId), finishActivity);
    }

    @Override
    public void showMessage(String titleId, String messageId, final boolean finishActivity) {
        InformationDialogFragment fragment = InformationDialogFragment.newInstance(titleId, messageId);
        // The dialog cannot be dismissed by cancelling, so the user must press OK. Only OK can
        // finish the activity, and only when finishActivity is true.
        fragment.setCancelable(false);
        fragment.setPositiveButtonTextId(R.string.general__ok);
        fragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                if (finishActivity) {
                    finish();
                }
            }

            @Override
            public void onNegativeButtonClicked() {

            }

            @Override
            public void onNeutralButtonClicked() {

            }
        });
        fragment.show(getFragmentManager(), SHOW_ERROR_MESSAGE);
    }

    /**
     * Updates the top action bar title with the provided string
     */
    public void updateTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        // Silently ignored while there is no support action bar, for example before
        // initializeToolBar has installed the toolbar.
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Updates the top action bar title with the provided title id
     */
    public void updateTitle(int title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Override to perform action after bluetooth activation.
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public void performPostBluetoothActivationAction() {
    }

    /**
     * Tries to connect to the bonded generator once the location permission is granted.
     */
    public void tryToConnectToBondedGenerator() {
        // If coarse location is already granted, the dispatcher calls
        // tryToConnectSmartlyToBondedGenerator at once. Otherwise it requests the permission, and
        // the reconnect happens later through onRequestPermissionsResult.
        BaseActivityPermissionsDispatcher.tryToConnectSmartlyToBondedGeneratorWithCheck(BaseActivity.this);
    }

    @SuppressWarnings("unused")
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    public void tryToConnectSmartlyToBondedGenerator() {
        // Reached only through the dispatcher: either directly when the permission is held, or
        // after a grant.
        mBasePresenter.reconnectToGenerator();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the dispatcher lets a granted location request resume the generator
        // reconnect; a denied request does nothing.
        BaseActivityPermissionsDispatcher.onRequestPermissionsResult(BaseActivity.this, requestCode, grantResults);
    }

    @Override
    public void requestBluetooth() {
        // Displays a dialog requesting user permission to enable Bluetooth.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The user's answer returns to onActivityResult under ENABLE_BLUETOOTH.
        startActivityForResult(enableBtIntent, RequestCode.ENABLE_BLUETOOTH);
    }


    /**
     * Injects all dependencies by creating the activity component and injects the {@link BaseActivity}
     * class.
     *
     * @see ActivityComponent#inject(BaseActivity)
     */
    protected void injectDependencies() {
        // The component is created (or reused) before inject, which fills mServiceManager,
        // mBluetoothDeviceManager and mBasePresenter.
        createDependencyComponent();
        mComponent.inject(this);
    }

    protected void createDependencyComponent() {
        // A component that already exists, for example one passed in through setComponent, is kept
        // rather than rebuilt.
        if (mComponent == null) {
            ApplicationComponent applicationComponent = ((ActiTensApplication) getApplication()).getApplicationComponent();

            // The activity component depends on the application component from ActiTensApplication
            // and gets an ActivityModule bound to this activity.
            mComponent = DaggerDefaultActivityComponent.builder()
                    .applicationComponent(applicationComponent)
                    .activityModule(new ActivityModule(this))
                    .build();
        }
    }

    @Override
    public void showGeneratorDisconnectedMessage(boolean showAsSnackBar) {
        // notify the user that the generator connection has lost
        if (showAsSnackBar) {
            // The snackbar form shows only the title string; the message text appears only in the
            // dialog form.
            showSnackBar(R.string.bluetooth__connection_lost_title);
        } else {
            InformationDialogFragment dialogFragment = InformationDialogFragment.newInstance(
                    R.string.bluetooth__connection_lost_title, R.string.bluetooth__connection_lost_message);

            dialogFragment.setPositiveButtonTextId(R.string.general__ok);

            dialogFragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    // All three buttons lead to the same performPostDisconnectAction hook, so
                    // subclasses react to the dialog closing whichever button is pressed.
                    performPostDisconnectAction();
                }

                @Override
                public void onNegativeButtonClicked() {
                    performPostDisconnectAction();
                }

                @Override
                public void onNeutralButtonClicked() {
                    performPostDisconnectAction();
                }
            });

            dialogFragment.show(getFragmentManager(), DISCONNECTED_DIALOG);
        }
    }

    @Override
    public void notifyUserThatProgramStopped(final String programExecutionId) {
        InformationDialogFragment dialogFragment = InformationDialogFragment
                .newInstance(R.string.program_run__stop_title, R.string.program_run__stop_message);

        dialogFragment.setPositiveButtonTextId(R.string.general__ok);
        dialogFragment.setNeutralButtonTextId(R.string.general__ignore);

        // Non-cancelable, so the user must choose OK or Ignore. OK opens the pain-level screen,
        // while Ignore does nothing in this listener.
        dialogFragment.setCancelable(false);

        dialogFragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {

            @Override
            public void onPositiveButtonClicked() {
                // Passing false means the pain-level screen gets no show-dialog extra, unlike
                // completeEnquiresForExecution, which passes true.
                completeEnquiresForExecutionId(programExecutionId, false);
            }

            @Override
            public void onNegativeButtonClicked() {

            }

            @Override
            public void onNeutralButtonClicked() {
            }
        });
        dialogFragment.show(getFragmentManager(), PROGRAM_STOPPED);

    }

    @Override
    public void notifyUserThatProgramStoppedWithError(String title, String message) {
        InformationDialogFragment dialogFragment = InformationDialogFragment
                .newInstance(title, message);

        dialogFragment.setPositiveButtonTextId(R.string.general__ok);
        dialogFragment.setCancelable(false);
        // No button listener is set, so this dialog only informs the user.
        dialogFragment.show(getFragmentManager(), PROGRAM_STOPPED);
    }

    @Override
    public void askUserIfProgramCompletedCorrectly(final String executionId, String message) {
        String title = getString(R.string.program_run__incomplete_title);
        InformationDialogFragment dialogFragment = InformationDialogFragment
                .newInstance(title, message);

        // show non-cancelable dialog to force the user to take action
        dialogFragment.setCancelable(false);
        dialogFragment.setPositiveButtonTextId(R.string.program_run__incomplete_yes);
        dialogFragment.setNegativeButtonTextId(R.string.program_run__incomplete_no);

        // Yes marks the execution completed through the presenter, and No tells the presenter to
        // ignore it. The neutral button has no label set here and does nothing.
        dialogFragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                previousProgramCompletedCorrectly(executionId);
            }

            @Override
            public void onNegativeButtonClicked() {
                previousProgramDidNotCompleteCorrectly(executionId);
            }

            @Override
            public void onNeutralButtonClicked() {

            }
        });
        dialogFragment.show(getFragmentManager(), INCOMPLETE_PROGRAM);
    }

    @Override
    public void completeEnquiresForExecution(ProgramExecution programExecution) {
        // Passing true makes the pain-level screen show its completion dialog after the
        // questionnaire.
        completeEnquiresForExecutionId(programExecution.getId(), true);
    }

    public void completeEnquiresForExecutionId(String programExecutionId, boolean showDialog) {

        // The execution ID travels under ProgramRunFragment.PROGRAM_EXECUTION_ID. The show-dialog
        // extra is added only when showDialog is true, so when it is absent the receiving screen
        // sees no such extra.
        Intent intent = new Intent(this, PainLevelRecordActivity.class);
        intent.putExtra(ProgramRunFragment.PROGRAM_EXECUTION_ID, programExecutionId);
        if (showDialog) {
            // show the program complete dialogue after questionnaire screen
            intent.putExtra(Identifier.EXTRA_SHOW_DIALOG, true);
        }
        startActivity(intent);
    }

    @Override
    public void setElevation(float elevation) {
        // Negative values leave the current elevation untouched. For example, -1 is ignored, while
        // 0 removes the app bar's elevation.
        if (elevation < 0) {
            // Do nothing ...
        } else {
            if (mAppBarLayout != null) {
                ViewCompat.setElevation(mAppBarLayout, elevation);
            }
        }
    }

    @Override
    public void resetElevation() {
        // Puts back the 4dp default computed in onCreate; it does nothing when the layout has no
        // app bar.
        if (mAppBarLayout != null) {
            ViewCompat.setElevation(mAppBarLayout, mDefaultElevation);
        }
    }

    /**
     * Asks the presenter to ignore the incomplete program execution.
     */
    protected void previousProgramDidNotCompleteCorrectly(String executionId) {
        mBasePresenter.ignoreIncompleteExecution(executionId);
    }

    /**
     * Asks the presenter to complete the given program execution.
     *
     * @see BasePresenter#complete(String) for details
     */
    protected void previousProgramCompletedCorrectly(final String executionId) {
        mBasePresenter.complete(executionId);
    }

    /**
     * Override this to perform a post-disconnect action.
     */
    protected void performPostDisconnectAction() {

    }

    @Override
    public boolean shouldRegisterErrorOrderedReceiver() {
        // Defaults to true; subclasses override this flag and the two below to return false and
        // opt out.
        return true;
    }

    @Override
    public boolean shouldRegisterStoppedOrderedReceiver() {
        return true;
    }

    @Override
    public boolean shouldRegisterDisconnectReceiver() {
        return true;
    }

    public void setComponent(ActivityComponent component) {
        // Takes effect only if called before onCreate, because createDependencyComponent builds a
        // new component only when none is set.
        mComponent = component;
    }

    @Override
    public boolean shouldCheckForIncompletePrograms() {
        return true;
    }

    /**
     * Cancels the notification with the given ID.
     *
     * @param notificationId notification ID to be removed.
     */
    public void cancelNotification(int notificationId) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification with this ID through the system NotificationManager.
        notificationManager.cancel(notificationId);
    }

    /**
     * Cancels the notification whose ID is passed in the given intent, if any.
     * <p/>
     * Called from "onCreate" and "onNewIntent".
     *
     * @param intent Intent used when creating the destination activity.
     */
    protected void removeNotifications(Intent intent) {
        // The hasExtra guard means the default of 0 is never used as an ID.
        if (intent.hasExtra(Identifier.EXTRA_NOTIFICATION_ID)) {
            cancelNotification(intent.getIntExtra(Identifier.EXTRA_NOTIFICATION_ID, 0));
        }
    }

    /**
     * Sets the title of the toolbar.
     *
     * @param title The title to be displayed.
     */
    @Override
    public void setActionBarTitle(@NonNull String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Sets the title of the toolbar.
     *
     * @param titleId The title resource id to be displayed.
     */
    @Override
    public void setActionBarTitle(@StringRes int titleId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    @Override
    public void displayHomeButtonAs(int drawableId) {
        // displayHomeButton runs first to show the bar and enable the up button; only then is the
        // up icon replaced with the given drawable.
        displayHomeButton();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawableId);
        }
    }

    @Override
    public void displayHomeButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showCannotUpdatePainAreaDialog() {
        InformationDialogFragment fragment =
                InformationDialogFragment.newInstance(
                        R.string.dialog__program_already_running_dialog_title,
                        R.string.dialog__pain_area_program_already_running_dialog_message);

        fragment.setPositiveButtonTextId(R.string.programs__go_to_running_program);
        fragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                // Opens the running program's screen, which is the action the positive button's
                // label offers.
                Intent intent = new Intent(BaseActivity.this, ProgramRunActivity.class);
                startActivity(intent);
            }

            @Override
            public void onNegativeButtonClicked() {

            }

            @Override
            public void onNeutralButtonClicked() {

            }
        });

        // Shown under the plain tag "dialog".
        fragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Sets the bound toolbar, if any, as the support action bar.
     */
    protected void initializeToolBar() {
        // mToolbar is null until the views are bound, so subclasses must call this after
        // ButterKnife.bind, as HTMLActivity does.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    protected boolean areLocationServicesAreEnabled() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Either the network provider or the GPS provider being enabled is enough to count as
        // enabled.
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public boolean requestLocationServices() {
        // Returns true only when location services are off and the settings dialog was shown, and
        // false when they are already on.
        boolean request = false;
        if (!areLocationServicesAreEnabled()) {
            InformationDialogFragment fragment = InformationDialogFragment.newInstance(R.string.location_services__disabled_title, R.string.location_services__disabled_message);
            fragment.setNegativeButtonTextId(R.string.general__cancel);
            fragment.setPositiveButtonTextId(R.string.location_services__go);
            fragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    // GO to location services
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void onNegativeButtonClicked() {
                    // Do nothing
                }

                @Override
                public void onNeutralButtonClicked() {

                }
            });
            fragment.show(getFragmentManager(), "Location Services");
            request = true;
        }
        return request;
    }
}
