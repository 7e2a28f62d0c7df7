/*
 * Keeps an in-memory mirror of a Bluetooth pulse generator and drives it. Connection events,
 * characteristic reads and command responses arrive on callback threads and are re-posted to the
 * main looper. There they update a Generator snapshot and the stored GeneratorState, then announce
 * the change with a local GENERATOR_STATE_CHANGED broadcast. Commands are built by the
 * characteristic builder and queued on the GATT manager, and their response callbacks turn
 * generator replies into GeneratorCallback results. Program executions are Realm records: a
 * successful start links the current ProgramExecution and binds GeneratorStateService, while an
 * end, stop or disconnect records the outcome, broadcasts it and unbinds.
 */
package com.brivira.actitens.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.brivira.actitens.ActiTensApplication;
import com.brivira.actitens.core.programs.fragments.ProgramRunFragment;
import com.brivira.actitens.entities.User;
import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.entities.programs.ProgramExecution;
import com.brivira.actitens.manager.bluetooth.BLECharacteristicBuilder;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.bluetooth.BluetoothGattManager;
import com.brivira.actitens.manager.bluetooth.async.GeneratorCallback;
import com.brivira.actitens.manager.bluetooth.async.OnConnectedListener;
import com.brivira.actitens.manager.bluetooth.async.ReadListener;
import com.brivira.actitens.manager.bluetooth.async.ResponseCallback;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothCommunicationError;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothGeneratorError;
import com.brivira.actitens.manager.bluetooth.async.errors.BluetoothMinorError;
import com.brivira.actitens.manager.bluetooth.async.errors.ChargingBatteryGeneratorError;
import com.brivira.actitens.manager.bluetooth.async.errors.SystemDefectGeneratorError;
import com.brivira.actitens.manager.bluetooth.async.errors.SystemErrorGeneratorError;
import com.brivira.actitens.manager.bluetooth.async.errors.SystemStatusGeneratorError;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;
import com.brivira.actitens.manager.bluetooth.mapping.responses.ReadSerialNumberResponse;
import com.brivira.actitens.manager.bluetooth.mapping.responses.Response;
import com.brivira.actitens.manager.bluetooth.mapping.responses.ResponseBuilder;
import com.brivira.actitens.manager.bluetooth.operations.GattCharacteristicReadOperation;
import com.brivira.actitens.manager.bluetooth.operations.GattCharacteristicWriteOperation;
import com.brivira.actitens.manager.bluetooth.operations.GattOperation;
import com.brivira.actitens.manager.bluetooth.operations.GattOperationBundle;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.services.GeneratorStateService;
import com.brivira.actitens.utilities.ByteConversion;
import com.brivira.actitens.utilities.constants.Identifier;
import com.brivira.actitens.utilities.constants.PreferencesIdentifier;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Class that represents the state of the generator. This is a proxy for the generator.
 */
public class GeneratorStateManager {
    public static final String TAG = "ActiGeneratorStateMgr";
    public static final int TIMEOUT_DURING_PAUSE_AND_IDLE = 8 * 1000;
    public static final int TIMEOUT_DURING_RUNNING_EXECUTION = 2 * 1000;

    /**
     * Starts as NOT_FOUND with an empty snapshot. The order of the steps matters:
     * mBluetoothGattManager is only set by inject(this), so the read listener can be registered
     * only after injection. From then on, frames pushed by the GATT manager reach mReadListener.
     */
    public GeneratorStateManager(ActiTensApplication application) {
        mContext = application.getApplicationContext();
        mGeneratorState = GeneratorState.NOT_FOUND;
        mGenerator = new Generator();
        application.getApplicationComponent().inject(this);
        mBluetoothGattManager.setReadListener(mReadListener);
    }

    /**
     * Run jobs to stop the program.
     *
     * @param previousRemainingTime The pevious remaining time, to set the new value for duration.
     */
    private void recordEndOfProgram(int previousRemainingTime) {
        // Does nothing unless an execution is current, and clears it at the end, so a second end
        // frame for the same run writes nothing. Both callers run inside main-looper runnables, so
        // the Realm transaction and the field changes happen on one thread.
        Log.d(TAG, "Program finished, sending ordered broadcast.");
        if (mCurrentProgramExecution != null) {
            mPersistentLayerManager.getRealmInstance().beginTransaction();
            mCurrentProgramExecution.setOnGoing(false);
            mCurrentProgramExecution.setHaltReason(mGenerator.execution.haltReason);

            // A normal end or a halt by the user both count as success. Any other halt reason is
            // stored as a failure, and its enquiry flag is set as well, so the run is not offered
            // for post-execution enquiries.
            if (mGenerator.execution.haltReason == Generator.Execution.HaltReason.PROGRAM_ENDED_SUCCESSFULLY
                    || mGenerator.execution.haltReason == Generator.Execution.HaltReason.PROGRAM_HALTED_BY_USER) {
                mCurrentProgramExecution.setCompletedSuccessfully(true);
            } else {
                mCurrentProgramExecution.setCompletedSuccessfully(false);
                mCurrentProgramExecution.setPostExecutionEnquiresCompleted(true);
            }

            // The stored duration is the canonical length minus the remaining time from the last
            // frame before the end. For example, a canonical 1200 with 300 left stores 900, while
            // a caller passing 0 stores the full 1200.
            mCurrentProgramExecution.setDuration(
                    mCurrentProgramExecution.getCanonicalDuration() - previousRemainingTime);
            mPersistentLayerManager.getRealmInstance().commitTransaction();

            // Sent as an ordered broadcast through the Context, not the local broadcast manager.
            // It carries the execution id and the halt reason, both read before the current
            // execution is cleared below.
            Intent programStoppedIntent = new Intent(
                    Identifier.PROGRAM_STOPPED);
            programStoppedIntent.putExtra(ProgramRunFragment.PROGRAM_EXECUTION_ID,
                    mCurrentProgramExecution.getId());
            programStoppedIntent.putExtra(ProgramRunFragment.HALT_REASON, mGenerator.execution.haltReason);
            mContext.sendOrderedBroadcast(programStoppedIntent, null);
            // Unbinding also tells the bound service to stop its program. Then the execution is no
            // longer the current one, so later frames do not record its end again.
            doUnbindService();
            mCurrentProgramExecution = null;
        }
    }

    /**
     * The maximum intensity of the generator.
     */
    private int maximumIntensity;

    public enum ChannelAvailability {
        /*
         * Nothing is connected
         */
        NONE,
        /*
         * Both channels are connected.
         */
        BOTH,
        /*
         * Only channel one is connected.
         */
        CHANNEL_ONE,
        /*
         * Only channel two is connected.
         */
        CHANNEL_TWO
    }

    /**
     * The state of the generator.
     */
    public enum GeneratorState {
        /*
         * It is trying to find the generator.
         */
        LOOKING_FOR_GENERATOR,
        /*
         * Generator not found, or connection failed somehow.
         */
        NOT_FOUND,
        /*
         * Generator found and connected.
         */
        CONNECTED,
        /*
         * Low battery
         */
        LOW_BATTERY,
        /*
         * Very low battery.
         */
        VERY_LOW_BATTERY,
        /*
         * Charging the battery.
         */
        CHARGING,
        /*
         * There are errors.
         */
        ERROR
    }

    /**
     * Coarse view used by the command guards. A paused program still counts as PROGRAM_RUNNING, as
     * getProgramState shows.
     */
    public enum ProgramState {
        NO_PROGRAM_RUNNING,
        PROGRAM_RUNNING
    }

    /**
     * Finer view derived in getProgramExecutionState. STOPPED needs both an idle generator and a
     * halt reason in the last program frame.
     */
    public enum ProgramExecutionState {
        /*
         * When a program is not selected.
         */
        IDLE,
        /*
         * When a program is running.
         */
        RUNNING,
        /*
         * When a program is paused.
         */
        PAUSED,
        /*
         * When a program is stopped.
         */
        STOPPED
    }

    /**
     * Identifies an output channel in intensity commands, availability lists, display index
     * lookups and intensity getters.
     */
    public enum GeneratorChannel {
        FIRST_CHANNEL,
        SECOND_CHANNEL
    }

    /**
     * Result handed to the startup check's callback. A connection made during the check also
     * answers NOT_READY, and a program state read is queued at that moment.
     */
    public enum ProgramStartupState {
        GENERATOR_NOT_FOUND,
        NOT_READY,
        INCOMPLETE_PROGRAM
    }

    public enum IntensityChange {
        INCREASE,
        DECREASE,
        UPDATE
    }

    /**
     * The fucking context here. Mandatory.
     */
    private Context mContext;
    /**
     * The main thread handler. Mandatory for callbacks. Because we are synchronous.
     */
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Current state. Starts at {@link GeneratorState#NOT_FOUND}
     */
    private GeneratorState mGeneratorState;
    /**
     * The generator, used in proxy. Keeps the state synchronized.
     */
    private Generator mGenerator;
    /**
     * The serial number of the generator. Saved, so it can be displayed later.
     */
    private String mSerialNumber;
    /**
     * The current program executions. Mandatory when the service is bound.
     */
    private ProgramExecution mCurrentProgramExecution;

    /* +------------ *
     * MESSAGE SHOW *
     * ------------ */

    /**
     * The reconnecting message handler. Used to set a timer to show the error message.
     */
    private Handler mReconnectingMessageHandler = new Handler();

    /**
     * Flips the state to LOOKING_FOR_GENERATOR and broadcasts it, re-posted onto the main looper
     * whatever thread ran it. It is posted with a delay on mReconnectingMessageHandler, which uses
     * the looper of the thread that built this manager. clearErrorTimer removes it, and the
     * disconnect handler calls that first.
     */
    private Runnable mShowReconnectingMessage = new Runnable() {
        @Override
        public void run() {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    mGeneratorState = GeneratorState.LOOKING_FOR_GENERATOR;
                    broadcastChange();
                }
            });
        }
    };

    /* +------------- *
     * SERVICE CLASS  *
     * ------------- */

    private boolean mIsBound;
    private GeneratorStateService mBoundService;

    /**
     * mBoundService is filled only when the connection callback arrives. It can therefore still be
     * null while mIsBound is already true, which is why doUnbindService checks it separately.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.  Because we have bound to a explicit
            // service that we know is running in our own process, we can
            // cast its IBinder to a concrete class and directly access it.
            mBoundService = ((GeneratorStateService.LocalBinder) service).getService();
        }

        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            // Because it is running in our same process, we should never
            // see this happen.
            mBoundService = null;
        }
    };

    /**
     * Starts the service with the application context, then binds to it with BIND_AUTO_CREATE.
     * mIsBound is set right away, before onServiceConnected has delivered the service object.
     */
    private void doBindService() {
        mContext.getApplicationContext().startService(new Intent(mContext.getApplicationContext(), GeneratorStateService.class));
        mContext.bindService(new Intent(mContext, GeneratorStateService.class), mConnection,
                Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    private void doUnbindService() {
        // The guard makes a repeated unbind harmless, because several paths call this on stop,
        // end, disconnect and not-found. The service is only known once its connection arrived.
        if (mIsBound) {
            // The stop request goes to the service while the binding still exists. If the
            // connection has not been delivered yet, no stop request is sent and only the unbind
            // happens.
            if (mBoundService != null) mBoundService.stopProgram();
            // Detach our existing connection.
            mContext.unbindService(mConnection);
            mIsBound = false;
        }
    }

    /* +------------------------------- *
     * BLUETOOTH MANAGER RELATED STUFF  *
     * ------------------------------- */

    @Inject
    BluetoothDeviceManager mBluetoothDeviceManager;
    @Inject
    BluetoothGattManager mBluetoothGattManager;
    @Inject
    DatabaseManager mPersistentLayerManager;
    @Inject
    BLECharacteristicBuilder mBLECharacteristicBuilder;

    /**
     * Handles frames the GATT manager pushes to this listener, dispatching on the characteristic
     * UUID. Any frame counts as proof of a live link, so the state becomes CONNECTED first. Every
     * frame ends with a GENERATOR_STATE_CHANGED broadcast, and a system state frame sends one more
     * before its error check.
     */
    ReadListener mReadListener = new ReadListener() {
        @Override
        public void onRead(final UUID characteristicUuid, final byte[] frame) {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    mGeneratorState = GeneratorState.CONNECTED;

                    if (Generator.Characteristic.READ_COMMAND.getUUID().equals(characteristicUuid)) {
                        Log.d(TAG, "Received Command: " + ByteConversion.byteArrayToHexString(frame));
                    } else if (Generator.Characteristic.READ_VERSION.getUUID()
                            .equals(characteristicUuid)) {
                        // Version frames replace the snapshot's version. The version string is
                        // kept in default shared preferences under GENERATOR_OS_VERSION, and apply
                        // writes it asynchronously.
                        mGenerator.version = new Generator.Version(frame);
                        Log.d(TAG, mGenerator.version.toString());
                        SharedPreferences preferences = PreferenceManager
                                .getDefaultSharedPreferences(mContext);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(PreferencesIdentifier.GENERATOR_OS_VERSION,
                                mGenerator.version.version);
                        editor.apply();
                    } else if (Generator.Characteristic.READ_BATTERY_STATE.getUUID().equals(
                            characteristicUuid)) {
                        mGenerator.batteryState = new Generator.Battery(frame);
                        Log.d(TAG, mGenerator.batteryState.toString());
                    } else if (Generator.Characteristic.READ_SYSTEM_STATE.getUUID().equals(
                            characteristicUuid)) {
                        mGenerator.systemState = new Generator.System(frame);
                        broadcastChange();
                        // getSystemErrors gives null when no system state is held, so both null
                        // and empty are tested. A non-empty set goes out as an ordered
                        // SYSTEM_ERROR_OCCURED broadcast, with the EnumSet as the extra.
                        if (getSystemErrors() != null && !getSystemErrors().isEmpty()) {
                            final Intent errorIntent = new Intent(
                                    Identifier.SYSTEM_ERROR_OCCURED);
                            errorIntent.putExtra(Identifier.EXTRA_SYSTEM_ERRORS, getSystemErrors());
                            mContext.sendOrderedBroadcast(errorIntent, null);
                        }
                        Log.d(TAG, mGenerator.systemState.toString());
                    } else if (Generator.Characteristic.READ_PROGRAM_STATE.getUUID()
                            .equals(characteristicUuid)) {
                        // The remaining time must come from the snapshot's previous frame before
                        // the new frame replaces mGenerator.execution. It is the value
                        // recordEndOfProgram subtracts from the canonical duration.
                        int previousDuration = 0;
                        if (mGenerator != null && mGenerator.execution != null) {
                            previousDuration = mGenerator.execution.remainingDuration;
                            // A remaining time of one second is treated as finished.
                            if (previousDuration == 1) {
                                previousDuration = 0;
                            }
                        }

                        // Intensities are copied into the current execution right after each
                        // program frame. saveChannelsIntensity skips the copy once the generator
                        // reports no program running.
                        mGenerator.execution = new Generator.Execution(frame);
                        saveChannelsIntensity();
                        Log.d(TAG, mGenerator.execution.toString());
                        // An idle generator that reports a halt reason means the run has just
                        // ended. Example: the previous frame had 1 remaining, and this frame is
                        // idle with PROGRAM_ENDED_SUCCESSFULLY. recordEndOfProgram then gets 0 and
                        // stores the full canonical duration. Without a halt reason, listeners get
                        // a PROGRAM_EXECUTION_STATUS_CHANGED broadcast instead.
                        if (mGenerator.execution.programState == Generator.Execution.State.NO_PROGRAM_RUNNING
                                && mGenerator.execution.haltReason != Generator.Execution.HaltReason.NO_HALT_REASON) {
                            // If we are in this situation, the program is done.
                            recordEndOfProgram(previousDuration);
                        } else {
                            programExecutionStatusChanged();
                        }
                    }
                    broadcastChange();
                }
            });
        }

        @Override
        public void onReadFailed(UUID characteristicUuid) {

        }
    };

    /**
     * Final connection device listener. Used for all the connection attempts.
     */
    OnConnectedListener mConnectedDeviceListener = new OnConnectedListener() {

        // Handles a new link. It resets the snapshot and queues the reads a fresh link needs:
        // version, system state, program state and serial number. The state is set to CONNECTED
        // and broadcast before any reply arrives. A startup proxy, if installed, is told last,
        // inside this same main-looper runnable, so its own posted work runs after all of this.
        @Override
        public void onPulseGeneratorConnected() {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // We are connected.
                    mGenerator = new Generator();
                    // Neither read passes a callback of its own. The read listener is where frames
                    // of these two characteristics are parsed.
                    updateVersion(null);
                    updateSystem(null);
                    // The program state reply decides what happens to stored executions. It either
                    // resumes tracking a run still active on the generator or reports one left
                    // flagged as ongoing.
                    updateProgramState(new ResponseCallback() {
                        @Override
                        public boolean onResponseReceived(UUID characteristicUuid, final byte[] value, boolean finalInBundle) {
                            mMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mGenerator.execution = new Generator.Execution(value);
                                    saveChannelsIntensity();
                                    // If a program is running or paused on the generator, resume tracking
                                    // the matching ongoing execution from the database.
                                    if(mGenerator.execution.programState == Generator.Execution.State.ONGOING_PROGRAM
                                            || mGenerator.execution.programState == Generator.Execution.State.PAUSED_PROGRAM) {
                                        // The match uses the program id carried in the generator's
                                        // frame, compared with the executed program's database id,
                                        // not an execution id.
                                        ProgramExecution existentProgramExecution = retrieveOngoingProgramExecution(mGenerator.execution.programId);
                                        if(existentProgramExecution != null) {
                                            mCurrentProgramExecution = existentProgramExecution;
                                            doBindService();
                                        }
                                    } else if (mGenerator.execution.programState == Generator.Execution.State.NO_PROGRAM_RUNNING) {
                                        // No program on the generator: report an execution left incomplete.
                                        ProgramExecution execution = getIncompleteExecution();
                                        if(execution != null) {
                                            // The ordered INCOMPLETE_PROGRAM broadcast carries the
                                            // id of the newest execution still flagged as ongoing
                                            // in Realm.
                                            final Intent incompleteProgramIntent = new Intent(Identifier.INCOMPLETE_PROGRAM);
                                            incompleteProgramIntent.putExtra(ProgramRunFragment.PROGRAM_EXECUTION_ID, execution.getId());
                                            mContext.sendOrderedBroadcast(incompleteProgramIntent, null);
                                        }
                                    }

                                    broadcastChange();
                                }
                            });
                            return true;
                        }

                        @Override
                        public void onFailure(UUID characteristicUuid) {

                        }
                    });
                    // The serial number comes back as the reply to a command write rather than a
                    // characteristic read; see updateSerialNumber.
                    updateSerialNumber();
                    mGeneratorState = GeneratorState.CONNECTED;
                    broadcastChange();
                    if (mStartupProxyOnConnectedListener != null) {
                        mStartupProxyOnConnectedListener.onPulseGeneratorConnected();
                    }
                }
            });
        }

        // Handles a dropped link. It cancels the pending reconnecting message, unbinds, which also
        // asks the service to stop its program, and resets the snapshot. The Realm record of a
        // running execution is not touched, so it stays flagged as ongoing for the next connection
        // to resume or report.
        @Override
        public void onPulseGeneratorDisconnected() {

            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // We are disconnected.
                    clearErrorTimer();
                    mGeneratorState = GeneratorState.NOT_FOUND;
                    doUnbindService();
                    mGenerator = new Generator();
                    // EXTRA_PROGRAM_RUNNING is computed while mCurrentProgramExecution is still
                    // set. Clearing the field before this broadcast would always send false.
                    final Intent disconnectedIntent = new Intent(
                            Identifier.BLUETOOTH_GATT_DISCONNECTED);
                    // Add this extra, so other components know if they need to do something
                    // or not by listening to this broadcast.
                    disconnectedIntent.putExtra(Identifier.EXTRA_PROGRAM_RUNNING,
                            mCurrentProgramExecution != null);
                    mContext.sendOrderedBroadcast(disconnectedIntent, null);
                    if (mStartupProxyOnConnectedListener != null) {
                        mStartupProxyOnConnectedListener.onPulseGeneratorDisconnected();
                    }
                    mCurrentProgramExecution = null;
                    broadcastChange();
                }
            });
        }

        // Unlike a disconnect, this keeps the snapshot and the current execution. It only unbinds
        // the service and marks the generator NOT_FOUND.
        @Override
        public void onPulseGeneratorNotFound() {

            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Notify system
                    doUnbindService();
                    mGeneratorState = GeneratorState.NOT_FOUND;
                    broadcastChange();
                    if (mStartupProxyOnConnectedListener != null) {
                        mStartupProxyOnConnectedListener.onPulseGeneratorNotFound();
                    }
                }
            });
        }
    };

    /**
     * Temporary listener used while checking the generator status for program startup.
     */
    private OnConnectedListener mStartupProxyOnConnectedListener;

    /**
     * Reconnect to the generator.
     */
    public void reconnectToGenerator() {
        // Listen for any change.
        mBluetoothDeviceManager.setConnectedListener(mConnectedDeviceListener);

        // Any state other than NOT_FOUND means a link exists or a search is already under way, so
        // the listeners are only refreshed.
        if (mGeneratorState != GeneratorState.NOT_FOUND) {
            broadcastChange();
        } else {
            mGeneratorState = GeneratorState.LOOKING_FOR_GENERATOR;
            broadcastChange();
            // The GATT link can still be open while the stored state says NOT_FOUND. It is then
            // reused with a system state read instead of a new scan.
            if (mBluetoothGattManager.isConnected()) {
                mGeneratorState = GeneratorState.CONNECTED;
                updateSystem(null);
                broadcastChange();
            } else {
                mBluetoothDeviceManager.scanAndConnect(mConnectedDeviceListener);
            }
        }
    }

    /**
     * Takes over the link that a pairing opened: later connection events reach this manager, and
     * the reads of a new connection run.
     */
    public void takeOverConnection() {
        // Calling the connected handler directly runs the same reads, state change and proxy
        // notification as a fresh connection, without scanning.
        mBluetoothDeviceManager.setConnectedListener(mConnectedDeviceListener);
        mConnectedDeviceListener.onPulseGeneratorConnected();
    }

    /**
     * Checks the state of the generator.
     *
     * @param callback The result of the ready state. Returns an enum which represents the state of the app.
     */
    public void checkGeneratorStatusForProgramStartup(final GeneratorCallback<ProgramStartupState> callback) {
        // Just proxying from startup.
        if (!mBluetoothGattManager.isConnected()) {
            // try it once.
            mStartupProxyOnConnectedListener = new OnConnectedListener() {
                // Each proxy handler re-posts to the main looper and clears the proxy field, so
                // the proxy answers the startup check exactly once.
                @Override
                public void onPulseGeneratorConnected() {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // We are connected.
                            mGenerator = new Generator();
                            updateProgramState(null);
                            mStartupProxyOnConnectedListener = null;
                            // A successful connection answers NOT_READY. The program state read it
                            // queued completes later and is not waited for.
                            callback.onComplete(ProgramStartupState.NOT_READY);
                        }
                    });
                }

                @Override
                public void onPulseGeneratorDisconnected() {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // We are disconnected.
                            mGenerator = new Generator();
                            // The main listener has already run its own disconnect handling before
                            // forwarding the event here. That handling clears
                            // mCurrentProgramExecution right after calling the proxy.
                            if (mCurrentProgramExecution != null) {
                                final Intent disconnectedIntent = new Intent(
                                        Identifier.BLUETOOTH_GATT_DISCONNECTED);
                                mContext.sendOrderedBroadcast(disconnectedIntent, null);
                            }
                            callback.onComplete(ProgramStartupState.GENERATOR_NOT_FOUND);
                            mStartupProxyOnConnectedListener = null;
                        }
                    });
                }

                @Override
                public void onPulseGeneratorNotFound() {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Notify system
                            callback.onComplete(ProgramStartupState.GENERATOR_NOT_FOUND);
                            mStartupProxyOnConnectedListener = null;
                        }
                    });
                }
            };
            // The scan reports to the main listener. It handles each event first and then forwards
            // it to the proxy installed above, so the callback hears about the result after the
            // manager's own state has changed.
            mBluetoothDeviceManager.scanAndConnect(mConnectedDeviceListener);
        } else {
            // With a link already open, the answer comes from Realm: INCOMPLETE_PROGRAM if any
            // execution is still flagged as ongoing, otherwise NOT_READY.
            ProgramExecution execution = getIncompleteExecution();
            if(execution != null) {
                callback.onComplete(ProgramStartupState.INCOMPLETE_PROGRAM);
            } else {
                callback.onComplete(ProgramStartupState.NOT_READY);
            }
        }
    }

    /**
     * Marks the generator as connected if the GATT connection is still open.
     */
    public void reloadState() {
        // Can only upgrade the state. A closed link leaves whatever state was stored, including
        // CONNECTED.
        if (mBluetoothGattManager.isConnected()) {
            mGeneratorState = GeneratorState.CONNECTED;
        }
    }

    /* +-------------------- *
     * BLE MANAGER RELATED  *
     * -------------------- */

    /**
     * Check if channels are available.
     */
    public void checkIfChannelsAreAvailable(final List<GeneratorChannel> channels,
                                            final GeneratorCallback<List<GeneratorChannel>> callback) {
        // First step of a chain: a battery read, then the detection command for the given
        // channels, then, one second after that command's reply, a system state read whose result
        // goes to the callback. A charging battery ends the chain with
        // ChargingBatteryGeneratorError before anything is written.
        GattCharacteristicReadOperation operation = new GattCharacteristicReadOperation(
                Generator.Service.STATE.getUUID(), Generator.Characteristic.READ_BATTERY_STATE.getUUID(),
                new ResponseCallback() {

                    @Override
                    public boolean onResponseReceived(UUID characteristicUuid, final byte[] value, boolean
                            finalInBundle) {
                        mMainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The battery frame refreshes the snapshot as well, so
                                // isBatteryCharging and getGeneratorState reflect it afterwards.
                                mGenerator.batteryState = new Generator.Battery(value);
                                if (mGenerator.batteryState.isCharging) {
                                    callback.onError(ChargingBatteryGeneratorError.makeError());
                                } else {
                                    startStopChannelDetection(channels, callback);
                                }
                            }
                        });
                        return true;
                    }

                    @Override
                    public void onFailure(final UUID characteristicUuid) {
                        mMainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(BluetoothCommunicationError.makeError(characteristicUuid));
                            }
                        });
                    }
                });
        mBluetoothGattManager.enqueue(operation);
    }

    /**
     * Stop channel detection.
     */
    public void stopDetection() {
        // Sends the detection command with a null channel list and a null callback, so replies and
        // failures are not reported. It is skipped while a program is running or paused, or while
        // the stored state is not CONNECTED.
        if (canRunProgram()) {
            startStopChannelDetection(null, null);
        }
    }

    /**
     * Starts a new program.
     */
    public void startNewProgram(final String programExecutionId, final GeneratorCallback<ProgramExecution> callback) {
        // Rejected before any Realm lookup when a program is running or paused, or when the stored
        // state is not CONNECTED.
        if (!canRunProgram()) {
            callback.onError(BluetoothMinorError.makeError(BluetoothMinorError.Type.GENERATOR_NOT_READY));
            return;
        }

        // The execution is looked up by id, and its executed program and stored duration define
        // the frames. The same id is passed on so the start stage can look it up again.
        final ProgramExecution programExecution = getProgramExecution(programExecutionId);
        Program program = programExecution.getExecutedProgram();
        final int duration = programExecution.getDuration();

        // defineProgram returns an array of frames, each written to the command characteristic as
        // one operation of a single bundle. Only a non-error reply flagged as final in the bundle
        // moves on to the start command. Any error reply reports a generator error to the
        // callback.
        final byte[][] frames = mBLECharacteristicBuilder.defineProgram(
                mBLECharacteristicBuilder.nextCommandReference(), program, duration);
        final GattOperationBundle operationBundle = new GattOperationBundle();

        GattOperation operation;
        for (byte[] frame : frames) {
            operation = new GattCharacteristicWriteOperation(Generator.Service.COMMANDS.getUUID(),
                    Generator.Characteristic.WRITE_COMMAND.getUUID(), frame,
                    new ResponseCallback() {

                        @Override
                        public boolean onResponseReceived(UUID characteristicUuid, byte[] value,
                                                          final boolean finalInBundle) {
                            final Response response = ResponseBuilder.makeResponseFromCharacteristic(
                                    characteristicUuid, value);
                            Log.d(TAG, response.toString());
                            mMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isError()) {
                                        callback.onError(BluetoothGeneratorError.makeError(response.error));
                                    } else if (!response.isError() && finalInBundle) {
                                        sendStartProgramCommand(programExecutionId, duration, callback);
                                    }
                                }
                            });
                            return !response.isError();
                        }

                        @Override
                        public void onFailure(final UUID characteristicUuid) {
                            mMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(BluetoothCommunicationError.makeError(characteristicUuid));
                                }
                            });
                        }
                    });
            operationBundle.addOperation(operation);
        }

        // The bundle is enqueued from the main looper, after any runnables already posted there.
        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                mBluetoothGattManager.enqueue(operationBundle);
            }
        });


    }

    /**
     * Get the remaining duration of the current program.
     *
     * @return The remaining duration of the current program. 0 if there is no program.
     */
    public int getProgramRemainingDuration() {
        // Returns 0 both when no program frame has been read yet and when the last frame reports
        // nothing left.
        return mGenerator != null && mGenerator.execution != null ? mGenerator.execution.remainingDuration : 0;
    }

    /**
     * Pauses the current program.
     */
    public void pauseCurrentProgram(final GeneratorCallback<Void> callback) {
        // The guard accepts a running or a paused program and needs the stored state to be
        // CONNECTED. A program that is already paused therefore still gets the pause command sent.
        if (!canChangeProgramState()) {
            callback.onError(BluetoothMinorError.makeError(BluetoothMinorError.Type.GENERATOR_NOT_READY));
        } else {
            GattCharacteristicWriteOperation operation = new GattCharacteristicWriteOperation(
                    mBLECharacteristicBuilder.pauseProgram(mBLECharacteristicBuilder.nextCommandReference()),
                    new ResponseCallback() {
                        @Override
                        public boolean onResponseReceived(UUID characteristicUuid, byte[] value, boolean finalInBundle) {
                            final Response response = ResponseBuilder.makeResponseFromCharacteristic(
                                    characteristicUuid, value);
                            Log.d(TAG, response.toString());
                            mMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isError()) {
                                        callback.onError(BluetoothGeneratorError.makeError(response.error));
                                    } else {
                                        // The cached state switches to paused as soon as the reply
                                        // succeeds, without waiting for the next program frame.
                                        // The guards and getters reflect the pause from this
                                        // point.
                                        mGenerator.execution.programState = Generator.Execution.State.PAUSED_PROGRAM;
                                        callback.onComplete(null);
                                    }
                                }
                            });
                            return !response.isError();
                        }

                        @Override
                        public void onFailure(final UUID characteristicUuid) {
                            mMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(BluetoothCommunicationError.makeError(characteristicUuid));
                                }
                            });
                        }
                    });
            mBluetoothGattManager.enqueue(operation);
        }
    }

    /**
     * Resumes the current program. Only can be done if the current program can be paused.
     */
    public void resumeCurrentProgram(final GeneratorCallback<Void> callback) {
        if (!canChangeProgramState()) {
            callback.onError(BluetoothMinorError.makeError(BluetoothMinorError.Type.GENERATOR_NOT_READY));
        } else {
            GattCharacteristicWriteOperation operation = new GattCharacteristicWriteOperation(
                    mBLECharacteristicBuilder.resumeProgram(mBLECharacteristicBuilder.nextCommandReference()),
                    new ResponseCallback() {
                        @Override
                        public boolean onResponseReceived(UUID characteristicUuid, byte[] value, boolean finalInBundle) {
                            final Response response = ResponseBuilder.makeResponseFromCharacteristic(
                                    characteristicUuid, value);
                            Log.d(TAG, response.toString());
                            mMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isError()) {
                                        callback.onError(BluetoothGeneratorError.makeError(response.error));
                                    } else {
                                        // Same local update as pause, switching back to
                                        // ONGOING_PROGRAM once the generator accepts the command.
                                        mGenerator.execution.programState = Generator.Execution.State.ONGOING_PROGRAM;
                                        callback.onComplete(null);
                                    }
                                }
                            });
                            return !response.isError();
                        }

                        @Override
                        public void onFailure(final UUID characteristicUuid) {
                            mMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(BluetoothCommunicationError.makeError(characteristicUuid));
                                }
                            });
                        }
                    });
            mBluetoothGattManager.enqueue(operation);
        }
    }

    /**
     * Stop the program.
     *
     * @param toRecover True if the program can be recovered. Otherwise, we just need to start a new one.
     * @param callback Notified with the result of the stop command.
     */
    public void stopCurrentProgram(final boolean toRecover,
                                   final GeneratorCallback<Void> callback) {
        // A failed guard here reports NO_PROGRAM_RUNNING, whereas pause and resume report
        // GENERATOR_NOT_READY in the same situation.
        if (!canChangeProgramState()) {
            callback.onError(BluetoothMinorError.makeError(BluetoothMinorError.Type.NO_PROGRAM_RUNNING));
        } else {
            GattCharacteristicWriteOperation operation = new GattCharacteristicWriteOperation(
                    mBLECharacteristicBuilder.stopProgram(mBLECharacteristicBuilder.nextCommandReference()),
                    new ResponseCallback() {
                        @Override
                        public boolean onResponseReceived(UUID characteristicUuid, byte[] value,
                                                          boolean finalInBundle) {
                            final Response response = ResponseBuilder.makeResponseFromCharacteristic(
                                    characteristicUuid, value);
                            Log.d(TAG, response.toString());
                            mMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isError()) {
                                        callback.onError(BluetoothGeneratorError.makeError(response.error));
                                    } else {
                                        // Every accepted stop clears the ongoing flag, and only a
                                        // stop that is not meant to be recovered also marks
                                        // success. With toRecover true, completedSuccessfully
                                        // keeps its earlier value. The caller is told before the
                                        // service is unbound.
                                        if (mCurrentProgramExecution != null) {
                                            mPersistentLayerManager.getRealmInstance().beginTransaction();
                                            mCurrentProgramExecution.setOnGoing(false);
                                            if (!toRecover) {
                                                mCurrentProgramExecution.setCompletedSuccessfully(true);
                                            }
                                            mPersistentLayerManager.getRealmInstance().commitTransaction();
                                        }
                                        callback.onComplete(null);

                                        doUnbindService();
                                    }
                                }
                            });
                            return !response.isError();
                        }

                        @Override
                        public void onFailure(final UUID characteristicUuid) {
                            mMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(BluetoothCommunicationError.makeError(characteristicUuid));
                                }
                            });
                        }
                    });
            mBluetoothGattManager.enqueue(operation);
        }
    }

    /**
     * Increase intensity for a channel.
     *
     * @param chanelId The channel.
     * @param callback Just the callback for network results.
     */
    public void increaseChannelIntensity(final GeneratorChannel chanelId,
                                         final GeneratorCallback<Void> callback) {
        // Checks run in this order: a program frame must exist, the program must be running
        // (paused is rejected), the channel must be in use according to the last system state, and
        // the cached intensity must be below MAX_CHANNEL_INTENSITY. Example: a cached 5 sends the
        // absolute value 6.
        if (mGenerator != null && mGenerator.execution != null) {
            if (mGenerator.execution.programState != Generator.Execution.State.ONGOING_PROGRAM) {
                callback.onError(BluetoothMinorError.makeError(BluetoothMinorError.Type.NO_PROGRAM_RUNNING));
            } else {
                final int intensity;
                if (chanelId == GeneratorChannel.FIRST_CHANNEL) {
                    if (!getChannelAvailability().contains(GeneratorChannel.FIRST_CHANNEL)) {
                        callback.onError(BluetoothMinorError.makeError(BluetoothMinorError.Type.CHANNEL_ONE_UNAVAILABLE));
                        return;
                    }
                    intensity = mGenerator.execution.channelOneIntensity;
                    if (intensity >= Generator.Execution.MAX_CHANNEL_INTENSITY) {
                        callback.onError(BluetoothMinorError.makeError(BluetoothMinorError.Type.MAX_INTENSITY_REACHED));
                        return;
                    }
                } else {
                    if (!getChannelAvailability().contains(GeneratorChannel.SECOND_CHANNEL)) {
                        callback.onError(BluetoothMinorError.makeError(BluetoothMinorError.Type.CHANNEL_TWO_UNAVAILABLE));
                        return;
                    }
                    intensity = mGenerator.execution.channelTwoIntensity;
                    if (intensity >= Generator.Execution.MAX_CHANNEL_INTENSITY) {
                        callback.onError(BluetoothMinorError.makeError(BluetoothMinorError.Type.MAX_INTENSITY_REACHED));
                        return;
                    }
                }

                sendChangeIntensityCommand(chanelId, intensity + 1, IntensityChange.INCREASE,
                        callback);
            }
        } else {
            // Having no program frame yet is reported as a communication error on the write
            // command characteristic.
            callback.onError(BluetoothCommunicationError.makeError(Generator.Characteristic.WRITE_COMMAND.getUUID()));
        }
    }

    /**
     * Decrease intensity for a channel.
     *
     * @param chanelId The channel.
     * @param callback Just the callback for network results.
     */
    public void decreaseChannelIntensity(final GeneratorChannel chanelId,
                                         final GeneratorCallback<Void> callback) {
        // Same order as an increase, but with no channel availability check. For example, a cached
        // 3 sends 2.
        if (mGenerator != null && mGenerator.execution != null) {
            if (mGenerator.execution.programState != Generator.Execution.State.ONGOING_PROGRAM) {
                callback.onError(BluetoothMinorError.makeError(BluetoothMinorError.Type.NO_PROGRAM_RUNNING));
            } else {
                final int intensity;
                if (chanelId == GeneratorChannel.FIRST_CHANNEL) {
                    intensity = mGenerator.execution.channelOneIntensity;
                    // Zero is the floor. Below it, nothing is sent and the error is
                    // MIN_INTENSITY_REACHED.
                    if (intensity <= 0) {
                        callback.onError(BluetoothMinorError.makeError(BluetoothMinorError.Type.MIN_INTENSITY_REACHED));
                        return;
                    }
                } else {
                    intensity = mGenerator.execution.channelTwoIntensity;
                    if (intensity <= 0) {
                        callback.onError(BluetoothMinorError.makeError(BluetoothMinorError.Type.MIN_INTENSITY_REACHED));
                        return;
                    }
                }

                sendChangeIntensityCommand(chanelId, intensity - 1, IntensityChange.DECREASE,
                        callback);
            }
        } else {
            callback.onError(BluetoothCommunicationError.makeError(Generator.Characteristic.WRITE_COMMAND.getUUID()));
        }
    }

    /* +--------------- *
     * GETTERS/SETTERS  *
     * --------------- */

    /**
     * Returns if the generator can be viewed as available.
     *
     * @return The state.
     */
    public GeneratorState getGeneratorState() {
        // Derived on each call rather than stored. The order is: charging, then any system error,
        // then LOW_BATTERY, then VERY_LOW_BATTERY, then the stored connection state. If both
        // battery defects are present, LOW_BATTERY is returned because it is tested first.
        // canRunProgram and canChangeProgramState read the stored field instead, so these derived
        // values do not block commands.
        GeneratorState state;
        if (isBatteryCharging()) {
            // This has a bit preference, as a charging battery has its own screen.
            state = GeneratorState.CHARGING;
        } else {
            if (mGenerator != null && mGenerator.systemState != null) {

                if (!mGenerator.systemState.errors.isEmpty()) {
                    // This has totally preference over everything.
                    return GeneratorState.ERROR;
                }

                if (mGenerator.systemState.defects.contains(
                        Generator.System.Defect.LOW_BATTERY)) {
                    // This is second most important.
                    return GeneratorState.LOW_BATTERY;
                } else if (mGenerator.systemState.defects.contains(
                        Generator.System.Defect.VERY_LOW_BATTERY)) {
                    // This is the third most important.
                    return GeneratorState.VERY_LOW_BATTERY;
                }
            }
            state = mGeneratorState;
        }

        return state;
    }

    /**
     * Returns the state of the program (running or not)
     *
     * @return The state of the program.
     */
    public ProgramState getProgramState() {
        // Running and paused both map to PROGRAM_RUNNING. Any other program state, or no frame at
        // all, gives NO_PROGRAM_RUNNING.
        return mGenerator != null && mGenerator.execution != null ? mGenerator.execution.programState
                != Generator.Execution.State.ONGOING_PROGRAM
                && mGenerator.execution.programState
                != Generator.Execution.State.PAUSED_PROGRAM ?
                ProgramState.NO_PROGRAM_RUNNING :
                ProgramState.PROGRAM_RUNNING : ProgramState.NO_PROGRAM_RUNNING;
    }

    /**
     * Returns the state of the program execution.
     *
     * @return The state.
     */
    public ProgramExecutionState getProgramExecutionState() {
        // ONGOING maps to RUNNING and PAUSED to PAUSED. An idle generator with a halt reason gives
        // STOPPED. An idle generator without one, any other state, or no frame gives IDLE.
        return mGenerator != null && mGenerator.execution != null ?
                mGenerator.execution.programState
                        == Generator.Execution.State.ONGOING_PROGRAM ?
                        ProgramExecutionState.RUNNING :
                        mGenerator.execution.programState
                                == Generator.Execution.State.PAUSED_PROGRAM ?
                                ProgramExecutionState.PAUSED :
                                mGenerator.execution.programState
                                        == Generator.Execution.State.NO_PROGRAM_RUNNING
                                        && mGenerator.execution.haltReason
                                        != Generator.Execution.HaltReason.NO_HALT_REASON ?
                                        ProgramExecutionState.STOPPED :
                                        ProgramExecutionState.IDLE
                : ProgramExecutionState.IDLE;
    }

    /**
     * Returns the current program execution.
     * @return The program execution, null if it is not running
     */
    public ProgramExecution getRunningProgram() {
       // Set when a start reply and its follow-up read succeed, or when a new connection finds the
       // matching ongoing execution. It is cleared when an end frame is recorded or the link
       // drops.
       return mCurrentProgramExecution;
    }

    /**
     * Get the last completed program that did not have any enquires completed.
     *
     * @return The program execution found, null if it was not found.
     */
    public ProgramExecution getLastCompletedProgramNeedingEnquires() {
        // Picks the newest execution by startDate among those that are finished, successful and
        // still have open enquiries. Failed runs never match, because recordEndOfProgram stores
        // them as unsuccessful and marks their enquiries done.
        RealmResults<ProgramExecution> executions = mPersistentLayerManager.getRealmInstance()
                .where(ProgramExecution.class)
                .equalTo("onGoing", false)
                .equalTo("completedSuccessfully", true)
                .equalTo("postExecutionEnquiresCompleted", false).findAll().sort("startDate", Sort
                        .DESCENDING);
        // The size check avoids calling first on an empty result and returns null instead.
        return executions.size() == 0 ? null : executions.first();
    }

    /**
     * Returns the intensity of the channel.
     *
     * @param channel The channel identifier.
     * @return The intensity of the current program for the channel
     */
    public int getIntensityOfChannel(GeneratorChannel channel) {
        int currentIntensity = 0;
        // Only a RUNNING program reports intensities. Paused, stopped and idle all give 0, even
        // when the last frame holds non-zero values.
        if (getProgramExecutionState() == ProgramExecutionState.RUNNING && mGenerator != null &&
                mGenerator.execution != null) {
            if (channel == GeneratorChannel.FIRST_CHANNEL) {
                Log.d(TAG, "Intensity: " + mGenerator.execution.channelOneIntensity);
                currentIntensity = mGenerator.execution.channelOneIntensity;
            } else if (channel == GeneratorChannel.SECOND_CHANNEL) {
                Log.d(TAG, "Intensity: " + mGenerator.execution.channelTwoIntensity);
                currentIntensity = mGenerator.execution.channelTwoIntensity;
            }
        }

        return currentIntensity;
    }

    /**
     * Returns the battery level (0-100)
     *
     * @return The battery level
     */
    public int getBatteryLevel() {
        return mGenerator != null && mGenerator.batteryState != null ?
                mGenerator.batteryState.chargeLevel : 0;
    }

    /**
     * Return if current channel has reached maximum.
     *
     * @param channel The channel.
     * @return True if reached max. False otherwise.
     */
    public boolean hasChannelReachedMax(GeneratorChannel channel) {
        // Compares against getMaximumIntensity, which is the current user's limit when a user is
        // stored. increaseChannelIntensity instead checks the generator constant
        // MAX_CHANNEL_INTENSITY. For example, with a user limit of 40, a cached 40 returns true
        // here.
        boolean hasReachedMax = false;

        if (mGenerator != null && mGenerator.execution != null) {
            if (channel == GeneratorChannel.FIRST_CHANNEL) {
                hasReachedMax =
                        mGenerator.execution.channelOneIntensity
                                >= getMaximumIntensity();
            } else if (channel == GeneratorChannel.SECOND_CHANNEL) {
                hasReachedMax =
                        mGenerator.execution.channelTwoIntensity
                                >= getMaximumIntensity();
            }
        }

        return hasReachedMax;
    }

    /**
     * Return if current channel has reached minimum.
     *
     * @param channel The channel.
     * @return True if reached min. False otherwise.
     */
    public boolean hasChannelReachedMin(GeneratorChannel channel) {
        // Zero is the floor, the same one decreaseChannelIntensity enforces before sending a
        // command.
        boolean hasReachedMin = false;

        if (mGenerator != null && mGenerator.execution != null) {
            if (channel == GeneratorChannel.FIRST_CHANNEL) {
                hasReachedMin =
                        mGenerator.execution.channelOneIntensity
                                <= 0;
            } else if (channel == GeneratorChannel.SECOND_CHANNEL) {
                hasReachedMin =
                        mGenerator.execution.channelTwoIntensity
                                <= 0;
            }
        }

        return hasReachedMin;
    }

    /* +------------------------ *
     * DELAYED CALLBACK COMMANDS *
     * ------------------------ */

    private void sendStartProgramCommand(final String programExecutionId, final int duration,
                                         final GeneratorCallback<ProgramExecution>
                                                 callback) {
        // Second stage of startNewProgram, run once the definition bundle has succeeded. A good
        // reply links the execution, records which channels are in use, and reads the program
        // state once. If that frame already has a halt reason, the run is ended with 0 remaining,
        // so the full canonical duration is stored; otherwise the service is bound. The callback
        // completes only after that read.
        byte[] frame = mBLECharacteristicBuilder.startProgram(mBLECharacteristicBuilder.nextCommandReference(), duration);
        GattOperation operation = new GattCharacteristicWriteOperation(Generator.Service.COMMANDS
                .getUUID(),
                Generator.Characteristic.WRITE_COMMAND.getUUID(), frame, new ResponseCallback() {

            @Override
            public boolean onResponseReceived(UUID characteristicUuid, byte[] value, boolean
                    finalInBundle) {
                final Response response = ResponseBuilder.makeResponseFromCharacteristic
                        (characteristicUuid, value);
                Log.d(TAG, response.toString());
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isError()) {
                            callback.onError(BluetoothGeneratorError.makeError(response.error));
                        } else {
                            // The execution becomes current before saveChannelsState and the
                            // follow-up read, because both act only while it is set.
                            final ProgramExecution programExecution = getProgramExecution(programExecutionId);
                            mCurrentProgramExecution = programExecution;
                            saveChannelsState();
                            GattOperation operationRead = new GattCharacteristicReadOperation(Generator.Service.STATE.getUUID(),
                                    Generator.Characteristic.READ_PROGRAM_STATE.getUUID(), new ResponseCallback() {

                                @Override
                                public boolean onResponseReceived(UUID characteristicUuid, final byte[] value, boolean
                                        finalInBundle) {
                                    // This frame is parsed on the callback's own thread before the
                                    // post. The intensity copy, the end check and the callbacks
                                    // run on the main looper.
                                    mGenerator.execution = new Generator.Execution(value);
                                    mMainThreadHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            saveChannelsIntensity();
                                            if(mGenerator.execution.haltReason != Generator.Execution.HaltReason.NO_HALT_REASON) {
                                                // If we are in this situation, the program is done.
                                                recordEndOfProgram(0);
                                            } else {
                                                doBindService();
                                            }
                                            broadcastChange();
                                            callback.onComplete(programExecution);
                                        }
                                    });
                                    return true;
                                }

                                @Override
                                public void onFailure(final UUID characteristicUuid) {
                                    mMainThreadHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onError(BluetoothCommunicationError
                                                    .makeError(characteristicUuid));
                                        }
                                    });
                                }
                            });
                            mBluetoothGattManager.enqueue(operationRead);
                        }
                    }
                });
                return true;
            }

            @Override
            public void onFailure(final UUID characteristicUuid) {
                mMainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(BluetoothCommunicationError.makeError(characteristicUuid));
                    }
                });
            }
        });
        mBluetoothGattManager.enqueue(operation);
    }

    /* +------------------ *
     * INTERNAL FUNCTIONS *
     * ------------------ */

    /**
     * Reads and updates all properties in the generator.
     */
    private void readAndUpdateAll() {
        updateSystem(null);
        updateProgramState(null);
    }

    /**
     * Update the battery reading state from the generator.
     */
    private void updateBattery(ResponseCallback callback) {
        GattOperation operation = new GattCharacteristicReadOperation(Generator.Service.STATE.getUUID(),
                Generator.Characteristic.READ_BATTERY_STATE.getUUID(), callback);
        mBluetoothGattManager.enqueue(operation);
    }

    /**
     * Update the version of the generator.
     */
    private void updateVersion(ResponseCallback callback) {
        // Call async operations.
        GattOperation operation = new GattCharacteristicReadOperation(Generator.Service.STATE.getUUID(),
                Generator.Characteristic.READ_VERSION.getUUID(), callback);
        mBluetoothGattManager.enqueue(operation);
    }

    /**
     * Update the system of the generator.
     */
    private void updateSystem(ResponseCallback callback) {
        // Call async operations.
        GattOperation operation = new GattCharacteristicReadOperation(Generator.Service.STATE.getUUID(),
                Generator.Characteristic.READ_SYSTEM_STATE.getUUID(), callback);
        mBluetoothGattManager.enqueue(operation);
    }

    /**
     * Reads the state of the program.
     */
    private void updateProgramState(final ResponseCallback callback) {
        // Call async operations.
        GattOperation operation = new GattCharacteristicReadOperation(Generator.Service.STATE.getUUID(),
                Generator.Characteristic.READ_PROGRAM_STATE.getUUID(), callback);
        mBluetoothGattManager.enqueue(operation);
    }

    /**
     * Reads the the serial number.
     */
    private void updateSerialNumber() {
        // The serial number arrives as the reply to a command write. Only a non-error reply of
        // type ReadSerialNumberResponse is kept, in the field and in shared preferences under
        // GENERATOR_SERIAL_NUMBER. Failures and other reply types are ignored, so getSerialNumber
        // stays null or keeps the earlier value.
        GattCharacteristicWriteOperation operation = new GattCharacteristicWriteOperation(
                mBLECharacteristicBuilder.readSerialNumber(mBLECharacteristicBuilder.nextCommandReference()),
                new ResponseCallback() {

                    @Override
                    public boolean onResponseReceived(UUID characteristicUuid, byte[] value, final boolean finalInBundle) {
                        final Response response = ResponseBuilder.makeResponseFromCharacteristic(
                                characteristicUuid, value);

                        mMainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!response.isError()) {
                                    if (response instanceof ReadSerialNumberResponse) {
                                        ReadSerialNumberResponse readSerialNumberResponse = (ReadSerialNumberResponse) response;
                                        mSerialNumber = readSerialNumberResponse.getSerialNumber();
                                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString(PreferencesIdentifier.GENERATOR_SERIAL_NUMBER,
                                                mSerialNumber);
                                        editor.apply();

                                        broadcastChange();
                                    }
                                }
                            }
                        });

                        return !response.isError();
                    }

                    @Override
                    public void onFailure(UUID characteristicUuid) {

                    }
                });
        mBluetoothGattManager.enqueue(operation);
    }

    /**
     * Sends a broadcast to the system to notify a change.
     */
    private void broadcastChange() {
        final Intent generatorStateChangedIntent = new Intent(
                Identifier.GENERATOR_STATE_CHANGED);
        // An in-process broadcast with no extras. Receivers have to read the new values through
        // this manager's getters.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(generatorStateChangedIntent);
    }

    /**
     * Sent for every program frame that is not an end, including repeated frames during an ongoing
     * run.
     */
    private void programExecutionStatusChanged() {
        final Intent programExecutionStatusChangedIntent = new Intent(
                Identifier.PROGRAM_EXECUTION_STATUS_CHANGED);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(programExecutionStatusChangedIntent);
    }

    private void incompleteProgram() {
        final Intent incompleteProgramIntent = new Intent(
                Identifier.INCOMPLETE_PROGRAM);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(incompleteProgramIntent);
    }

    /**
     * Check that the device is ready to receive the command. This is done by checking that the generator is
     * connected, and there is no program executing.
     *
     * @return The state.
     */
    private boolean canRunProgram() {
        // Reads the stored connection state, not getGeneratorState, so a charging battery or
        // system errors do not block a start here. A paused program does block it.
        return getProgramState() != ProgramState.PROGRAM_RUNNING && mGeneratorState
                == GeneratorState.CONNECTED;
    }

    /**
     * Checks if the program can change state (only the pause, resume and stop commands).
     *
     * @return The state.
     */
    private boolean canChangeProgramState() {
        // Both running and paused programs pass, together with the same stored CONNECTED check
        // that canRunProgram uses.
        return getProgramState() == ProgramState.PROGRAM_RUNNING
                && mGeneratorState == GeneratorState.CONNECTED;
    }

    private int getWaitTime() {
        return mGenerator != null && mGenerator.execution != null
                && mGenerator.execution.programState
                != Generator.Execution.State.PAUSED_PROGRAM
                && mGenerator.execution.programState
                != Generator.Execution.State.NO_PROGRAM_RUNNING
                ? TIMEOUT_DURING_RUNNING_EXECUTION : TIMEOUT_DURING_PAUSE_AND_IDLE;
    }

    private void restartErrorTimer() {
        clearErrorTimer();
        mReconnectingMessageHandler.postDelayed(mShowReconnectingMessage, getWaitTime());
    }

    /**
     * Removes only the reconnecting message runnable. When nothing is pending, the call has no
     * effect.
     */
    private void clearErrorTimer() {
        mReconnectingMessageHandler.removeCallbacks(mShowReconnectingMessage);
    }

    /**
     * Sends change intensity command.
     * @param channel The channel to change.
     * @param intensity The new intensity.
     * @param change The kind of change.
     */
    private void sendChangeIntensityCommand(final GeneratorChannel channel, final int intensity,
                                            final IntensityChange change, final GeneratorCallback<Void> callback) {
        // If don't need to change
        if (channel == null) {
            callback.onComplete(null);
            return;
        }

        // The builder receives the absolute target intensity the caller computed, not a step. The
        // write uses the builder's default characteristic, as the frame-only constructor is used
        // here.
        byte[] frame = mBLECharacteristicBuilder.changeIntensity(mBLECharacteristicBuilder.nextCommandReference(), channel, intensity);
        GattCharacteristicWriteOperation operation = new GattCharacteristicWriteOperation(
                frame,
                new ResponseCallback() {

                    @Override
                    public boolean onResponseReceived(UUID characteristicUuid, byte[] value, boolean finalInBundle) {
                        final Response response = ResponseBuilder.makeResponseFromCharacteristic(
                                characteristicUuid, value);
                        Log.d(TAG, response.toString());
                        mMainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (response.isError()) {
                                    BluetoothGeneratorError error = BluetoothGeneratorError.makeError(response.error);
                                    // The generator's rejection for an invalid intensity within a
                                    // time frame is turned into
                                    // MAX_INTENSITY_VARIATION_PER_SECOND_REACHED. Every other
                                    // generator error is passed through unchanged.
                                    if (error.error == com.brivira.actitens.manager.bluetooth.mapping.Error.INVALID_INTENSITY_OF_TIME_FRAME) {
                                        callback.onError(BluetoothMinorError.makeError(BluetoothMinorError.Type.MAX_INTENSITY_VARIATION_PER_SECOND_REACHED));
                                    } else {
                                        callback.onError(error);
                                    }

                                } else {
                                    // On success the cached intensity is updated at once, so the
                                    // next step starts from the new value even before a program
                                    // frame arrives. Example: with a cached 5, an increase sends 6
                                    // and caches 6, so a second increase sends 7.
                                    if(mGenerator.execution != null) {
                                        // Do this to not be too much tied to network.
                                        if (channel == GeneratorChannel.FIRST_CHANNEL) {
                                            mGenerator.execution.channelOneIntensity = intensity;
                                        } else {
                                            mGenerator.execution.channelTwoIntensity = intensity;
                                        }
                                    }

                                    callback.onComplete(null);
                                }
                            }
                        });
                        return !response.isError();
                    }

                    @Override
                    public void onFailure(final UUID characteristicUuid) {
                        mMainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(BluetoothCommunicationError.makeError(characteristicUuid));
                            }
                        });
                    }
                });
        mBluetoothGattManager.enqueue(operation);
    }

    /**
     * Creates and queues a start/stop channel detection command.
     */
    private void startStopChannelDetection(final List<GeneratorChannel> channels,
                                           final GeneratorCallback<List<GeneratorChannel>> callback) {
        // Works with or without a callback. When the callback is null, as from stopDetection,
        // replies and failures go unreported. When it is set, a good reply waits 1000 ms on the
        // main looper before the system state is read.
        byte[] frame = mBLECharacteristicBuilder.startStopChannelDetection(mBLECharacteristicBuilder.nextCommandReference(), channels);
        GattCharacteristicWriteOperation operation = new GattCharacteristicWriteOperation(
                frame,
                new ResponseCallback() {

                    @Override
                    public boolean onResponseReceived(UUID characteristicUuid, byte[] value, boolean finalInBundle) {

                        final Response response = ResponseBuilder.makeResponseFromCharacteristic(
                                characteristicUuid, value);
                        if (callback != null) {
                            // Check if the system is OK
                            mMainThreadHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isError()) {
                                        callback.onError(BluetoothGeneratorError.makeError(response.error));
                                    } else {
                                        checkIfChannelsAreAvailableAfterDetection(callback);
                                    }
                                }
                            }, 1000);
                        }
                        return !response.isError();
                    }

                    @Override
                    public void onFailure(final UUID characteristicUuid) {
                        if (callback != null) {
                            mMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(BluetoothCommunicationError.makeError
                                            (characteristicUuid));
                                }
                            });
                        }
                    }
                });
        mBluetoothGattManager.enqueue(operation);
    }

    private void checkIfChannelsAreAvailableAfterDetection(final GeneratorCallback<List<GeneratorChannel>> callback) {
        // Read the system state to check the channels.
        GattCharacteristicReadOperation systemOperation = new GattCharacteristicReadOperation(
                Generator.Service.STATE.getUUID(), Generator.Characteristic.READ_SYSTEM_STATE.getUUID(),
                new ResponseCallback() {

                    @Override
                    public boolean onResponseReceived(UUID characteristicUuid, final byte[] value, boolean finalInBundle) {
                        mMainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The snapshot's system state is replaced and broadcast in every
                                // case. The checks run in this order: a general state other than
                                // RUNNING, then errors, then defects. Only a clean system reports
                                // the channel list, and a null general state passes the first
                                // check.
                                mGenerator.systemState = new Generator.System(value);
                                if (mGenerator.systemState.generalState != null
                                        && mGenerator.systemState.generalState != Generator.System.GeneralState.RUNNING) {
                                    callback.onError(SystemStatusGeneratorError.makeError
                                            (mGenerator.systemState.generalState));
                                } else if (mGenerator.systemState.errors != null && !mGenerator.systemState.errors.isEmpty()) {
                                    callback.onError(SystemErrorGeneratorError.makeError
                                            (mGenerator.systemState.errors));
                                } else if (mGenerator.systemState.defects != null && !mGenerator.systemState.defects.isEmpty()) {
                                    callback.onError(SystemDefectGeneratorError.makeError
                                            (mGenerator.systemState.defects));
                                } else {
                                    callback.onComplete(getChannelAvailability());
                                }
                                broadcastChange();
                            }
                        });
                        return true;
                    }

                    @Override
                    public void onFailure(final UUID characteristicUuid) {
                        mMainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(BluetoothCommunicationError.makeError
                                        (characteristicUuid));
                            }
                        });
                    }
                });
        mBluetoothGattManager.enqueue(systemOperation);
    }

    /**
     * Saves the channel(s) that will be used for the current program.
     */
    private void saveChannelsState() {
        // Maps the electrodes in use to a stored ChannelsState. Both channels give BOTH and only
        // the first gives C1. A missing first channel gives C2, including the case where neither
        // channel is in use.
        if (mCurrentProgramExecution != null) {
            List<GeneratorChannel> channelsUsed = getChannelAvailability();
            ProgramExecution.ChannelsState channelsState;

            if (!channelsUsed.contains(GeneratorChannel.FIRST_CHANNEL)) {
                channelsState = ProgramExecution.ChannelsState.C2;
            } else if (!channelsUsed.contains(GeneratorChannel.SECOND_CHANNEL)) {
                channelsState = ProgramExecution.ChannelsState.C1;
            } else {
                channelsState = ProgramExecution.ChannelsState.BOTH;
            }

            mPersistentLayerManager.getRealmInstance().beginTransaction();
            mCurrentProgramExecution.setChannelsState(channelsState);
            mPersistentLayerManager.getRealmInstance().commitTransaction();
        }
    }

    /**
     * Saves the channels intensity, in order to present it to the user.
     */
    private void saveChannelsIntensity() {
        // Needs mGenerator.execution to be set. Every caller invokes it right after a program
        // frame has been parsed into the snapshot.
        if (mCurrentProgramExecution != null && mGenerator.execution.programState != Generator
                .Execution.State.NO_PROGRAM_RUNNING) {
            mPersistentLayerManager.getRealmInstance().beginTransaction();
            mCurrentProgramExecution.setChannelOneIntensity(mGenerator.execution
                    .channelOneIntensity);
            mCurrentProgramExecution.setChannelTwoIntensity(mGenerator.execution
                    .channelTwoIntensity);
            mPersistentLayerManager.getRealmInstance().commitTransaction();
        }
    }

    /**
     * Checks if a generator battery is charging.
     */
    public boolean isBatteryCharging() {
        // Stays false until a battery frame has been read into the snapshot.
        return mGenerator != null && mGenerator.batteryState != null && mGenerator.batteryState
                .isCharging;
    }

    /**
     * Returns the channel availability for current execution.
     *
     * @return The channel availability, empty if none available.
     */
    public List<GeneratorChannel> getChannelAvailability() {
        // Needs a system state frame in the snapshot, because mGenerator.systemState is used
        // directly. The result follows channel order, first then second, and is an unmodifiable
        // view.
        boolean channel1 = mGenerator.systemState.electrodeStates.contains(Generator.System
                .ElectrodeState.CHANNEL_ONE_CURRENTLY_USED);
        boolean channel2 = mGenerator.systemState.electrodeStates.contains(Generator.System
                .ElectrodeState.CHANNEL_TWO_CURRENTLY_USED);

        List<GeneratorChannel> channels = new ArrayList<>();

        if (channel1) {
            channels.add(GeneratorChannel.FIRST_CHANNEL);
        }
        if (channel2) {
            channels.add(GeneratorChannel.SECOND_CHANNEL);
        }

        return Collections.unmodifiableList(channels);
    }

    /**
     * Find the channel for a specific column index. This is used for display only, as the intensity
     * is always saved in the correct channel.
     *
     * @param index The index of the channel.
     * @return The channel at the index. Null if not available.
     */
    public GeneratorChannel getChannelForIndex(int index) {
        // Maps a display column to a channel. With both channels, index 1 gives SECOND_CHANNEL and
        // any other index, such as 0, 5 or -1, gives FIRST_CHANNEL. With a single channel, only
        // index 0 maps to it and any other index gives null. With no channel, every index gives
        // null.
        List<GeneratorChannel> channels = getChannelAvailability();
        GeneratorChannel channel = null;
        // Index is 0-based.
        if (channels.contains(GeneratorChannel.FIRST_CHANNEL)
                && channels.contains(GeneratorChannel.SECOND_CHANNEL)) {
            switch (index) {
                case 1:
                    channel = GeneratorChannel.SECOND_CHANNEL;
                    break;
                default:
                    channel = GeneratorChannel.FIRST_CHANNEL;
                    break;
            }
        } else if (channels.contains(GeneratorChannel.FIRST_CHANNEL)) {
            switch (index) {
                case 0:
                    channel = GeneratorChannel.FIRST_CHANNEL;
                    break;
            }
        } else if (channels.contains(GeneratorChannel.SECOND_CHANNEL)) {
            switch (index) {
                case 0:
                    channel = GeneratorChannel.SECOND_CHANNEL;
                    break;
            }
        }

        return channel;
    }

    /**
     * Returns the current incomplete execution.
     */
    public ProgramExecution getIncompleteExecution() {
        // Returns the newest execution by startDate that is still flagged as ongoing. During a
        // live run this can be the current execution itself.
        RealmResults<ProgramExecution> executions = mPersistentLayerManager.getRealmInstance()
                .where(ProgramExecution.class)
                .equalTo("onGoing", true)
                .findAll().sort("startDate", Sort
                        .DESCENDING);
        return executions.size() > 0 ? executions.first() : null;
    }

    /**
     * Returns the program executiom.
     * @param executionId The id of the program execution.
     * @return Program exection.
     */
    public ProgramExecution getProgramExecution(String executionId) {
        // Realm's findFirst returns null when no execution has this id.
        return mPersistentLayerManager.getRealmInstance()
                .where(ProgramExecution.class)
                .equalTo("id", executionId)
                .findFirst();
    }

    /**
     * Deletes an incomplete execution.
     */
    public void ignoreIncompleteExecution(String executionId) {
        // Removes the whole record inside a Realm transaction, not just its ongoing flag.
        ProgramExecution execution = mPersistentLayerManager.getRealmInstance()
                .where(ProgramExecution.class)
                .equalTo("id", executionId)
                .findFirst();
        mPersistentLayerManager.getRealmInstance()
                .beginTransaction();
        execution.deleteFromRealm();
        mPersistentLayerManager.getRealmInstance()
                .commitTransaction();
    }

    /**
     * Completes an incomplete execution. Set the default values that would be set if it worked
     * ideally.
     */
    public void complete(String executionId) {
        // Marks the run successful and finished without changing its duration or enquiry flag. The
        // record then matches getLastCompletedProgramNeedingEnquires if its enquiries are still
        // open.
        ProgramExecution execution = getProgramExecution(executionId);
        mPersistentLayerManager.getRealmInstance().beginTransaction();
        execution.setCompletedSuccessfully(true);
        execution.setOnGoing(false);
        mPersistentLayerManager.getRealmInstance().commitTransaction();
    }

    /**
     * Return the instance of the version or null if not found.
     *
     * @return The version of the generator, null if was not found.
     */
    public Generator.Version getGeneratorVersion() {
        return mGenerator != null && mGenerator.version != null ? mGenerator.version : null;
    }

    private ProgramExecution retrieveOngoingProgramExecution(int programDatabaseId) {
        // Links a program running on the generator back to Realm through the program's database id
        // from the frame. findFirst is used without a sort, so when several ongoing executions
        // share that program, the one returned depends on Realm's order.
        return mPersistentLayerManager.getRealmInstance().where(ProgramExecution.class)
                .equalTo("onGoing", true)
                .equalTo("executedProgram.id", programDatabaseId)
                .findFirst();
    }

    public String getSerialNumber() {

        return mSerialNumber;
    }

    /**
     * Returns the maximum intensity of the generator.
     * @return The value of the intensity.
     */
    public int getMaximumIntensity() {
        // Uses the stored user's own limit when there is one, and the generator's
        // MAX_CHANNEL_INTENSITY otherwise.
        User currentUser = mPersistentLayerManager.getCurrentUser();
        return currentUser != null ? currentUser.getMaxIntensity() : Generator.Execution.MAX_CHANNEL_INTENSITY;
    }

    public EnumSet<Generator.System.Error> getSystemErrors() {
        // Returns null, not an empty set, when no system state has been read. The read listener
        // tests for both before broadcasting errors.
        return mGenerator != null && mGenerator.systemState != null ? mGenerator.systemState.errors : null;
    }
}
