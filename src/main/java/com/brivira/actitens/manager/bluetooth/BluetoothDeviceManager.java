/*
 * Finds a pulse generator over Bluetooth LE and hands it to BluetoothGattManager to connect. It
 * has two scan modes that share the mScanning flag, the timeout handler and the current listener:
 * scanForTheFirstTime connects to a matching device that is not yet bonded, and scanAndConnect
 * connects to the first matching device. A device matches when its name starts with
 * Generator.NAME_PREFIX. Each scan posts a 10 s timeout that reports onPulseGeneratorNotFound, and
 * stopScan cancels that timeout when a match is found. If the stack fails to initialize, every
 * scan reports not found at once.
 */
package com.brivira.actitens.manager.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brivira.actitens.manager.bluetooth.async.OnConnectedListener;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;
import com.brivira.actitens.manager.database.DatabaseManager;
import com.brivira.actitens.utilities.ByteConversion;

import java.util.List;
import java.util.Set;

public class BluetoothDeviceManager {

    //region Constants
    public static final String TAG = "BluetoothDeviceManager";

    /**
     * Timeout, in milliseconds, before a pairing scan gives up and reports not found.
     */
    private static final long PAIR_SCAN_PERIOD = 10000; //milliseconds
    /**
     * Timeout, in milliseconds, before a connect scan gives up and reports not found.
     */
    private static final long CONNECT_SCAN_PERIOD = 10000; //milliseconds
    //endregion

    //region Attributes
    private Context mApplicationContext;
    private BluetoothGattManager mBluetoothGattManager;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True from startScan until stopScan; both scan callbacks ignore results while it is false, so
     * results still in flight after a stop are dropped.
     */
    private boolean mScanning;
    /**
     * Replaced on every scan; removeCallbacksAndMessages(null) on it is how pending timeouts are
     * cancelled.
     */
    private Handler mHandler;

    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Listener of the scan in progress; connect passes it to the GATT manager, and each timeout
     * clears it after notifying it.
     */
    private OnConnectedListener mOnConnectedListener;
    //endregion

    public BluetoothDeviceManager(Context context, BluetoothGattManager bluetoothGattManager, DatabaseManager databaseManager) {
        mApplicationContext = context;
        mBluetoothGattManager = bluetoothGattManager;
        // The no-argument Handler binds to the Looper of the constructing thread, so timeouts run
        // on that thread.
        mHandler = new Handler();

        // On failure this leaves mBluetoothAdapter null, which both scan methods treat as
        // generator not found.
        initializeBluetoothStack();
    }

    /**
     * Starts a pairing scan and returns true. Returns false if Bluetooth is unavailable, after
     * notifying the given listener. Also returns false if a scan is already running; that scan is
     * ended and its own listener is told not found, but the new listener is not called and no new
     * scan starts.
     */
    public boolean scanForTheFirstTime(OnConnectedListener onConnectedListener) {
        if (mBluetoothAdapter == null || mBluetoothAdapter.getBluetoothLeScanner() == null) {
            onConnectedListener.onPulseGeneratorNotFound();
            return false;
        }

        else if (mScanning) {
            //You're already running a scan, so let's stop it and finish it with failure
            if (mOnConnectedListener != null) {
                mOnConnectedListener.onPulseGeneratorNotFound();
            }
            // Either scan mode may be the one running, so both callbacks are stopped.
            stopScan(mLeScanCallback);
            stopScan(mLeScanToBondCallback);
        }

        else {
            mOnConnectedListener = onConnectedListener;
            mHandler = new Handler();
            //Schedule a failure after our timeout
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Acts only if no match stopped the scan first. stopScan both clears mScanning
                    // and removes this runnable.
                    if (mScanning) {
                        stopScan(mLeScanToBondCallback);

                        //Having finished unsuccessfully, remove any reference to the listener and call it for
                        //the device not found event
                        if (mOnConnectedListener != null) {
                            mOnConnectedListener.onPulseGeneratorNotFound();
                            mOnConnectedListener = null;
                        }
                    }
                }
            }, PAIR_SCAN_PERIOD);

            mScanning = true;
            mScanning = true;
            ScanSettings settings = new ScanSettings.Builder()
                                               .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                                               .build();
            // No scan filters are given, so every advertisement arrives and the callback filters
            // by name.
            mBluetoothAdapter.getBluetoothLeScanner().startScan(null, settings, mLeScanToBondCallback);

            return true;

        }
        // Reached only from the already-scanning branch.
        return false;
    }

    /**
     * Unlike scanForTheFirstTime, this cancels any running scan and then starts a fresh one for
     * the new listener.
     */
    public void scanAndConnect(OnConnectedListener onConnectedListener) {
        if (mBluetoothAdapter == null || mBluetoothAdapter.getBluetoothLeScanner() == null) {
            onConnectedListener.onPulseGeneratorNotFound();
        }

        else {
            if (mScanning) {
                //You're already running a scan, so let's stop it and finish it with failure
                if (mOnConnectedListener != null) {
                    mOnConnectedListener.onPulseGeneratorNotFound();
                }
                if (mLeScanCallback != null) {
                    mBluetoothAdapter.getBluetoothLeScanner().stopScan(mLeScanCallback);
                }
                mBluetoothAdapter.getBluetoothLeScanner().stopScan(mLeScanToBondCallback);
                // Drops the old scan's pending timeout so it cannot fire against the new listener.
                mHandler.removeCallbacksAndMessages(null);
                mScanning = false;
            }

            mOnConnectedListener = onConnectedListener;
            mHandler = new Handler();
            //Schedule a failure after our timeout
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs without checking mScanning, because a successful match already removed
                    // this runnable through stopScan.
                    stopScan(mLeScanCallback);

                    //Having finished unsuccessfully, remove any reference to the listener and call it for
                    //the device not found event
                    if (mOnConnectedListener != null) {
                        mOnConnectedListener.onPulseGeneratorNotFound();
                        mOnConnectedListener = null;
                    }
                }
            }, CONNECT_SCAN_PERIOD);

            mScanning = true;
            ScanSettings settings = new ScanSettings.Builder()
                                            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                                            .build();
            mBluetoothAdapter.getBluetoothLeScanner()
                             .startScan(null, settings, mLeScanCallback);
        }
    }

    /**
     * Set only by the pairing callback when it picks an unbonded device, and cleared by
     * finishBondingProcess.
     */
    private BluetoothDevice mCurrentlyBondingDevice;

    public BluetoothDevice getCurrentlyBondingDevice() {
        return mCurrentlyBondingDevice;
    }

    /**
     * Forgets the device being bonded and cancels its GATT connection.
     */
    public void finishBondingProcess() {
        mCurrentlyBondingDevice = null;
        mBluetoothGattManager.cancelConnection();
    }

    /**
     * Also forwards the listener to the GATT manager, so later connection events reach the same
     * object.
     */
    public void setConnectedListener(OnConnectedListener onConnectedListener) {
        mOnConnectedListener = onConnectedListener;
        mBluetoothGattManager.setConnectedListener(mOnConnectedListener);
    }

    public boolean isBluetoothEnabled() {
        // False when no adapter could be obtained, as well as when Bluetooth is switched off.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    //region Callbacks
    private ScanCallback mLeScanCallback =
            new ScanCallback() {

                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);

                    if (mScanning) {
                        String name = nameFromResult(result);

                        //Debug each scan record
                        Log.d(TAG, name + " " + (result.getScanRecord() != null ? ByteConversion.byteArrayToHexString(result.getScanRecord().getBytes()) : ""));

                        //Get the native android bluetooth device and connect
                        BluetoothDevice device = result.getDevice();
                        String deviceName = nameFromResult(result);
                        // A null name, with neither a cached nor an advertised name, never
                        // matches.
                        if (deviceName != null && deviceName.startsWith(Generator.NAME_PREFIX)) {
                            // The scan is stopped before connecting, so further results for the
                            // same device are ignored.
                            stopScan(mLeScanCallback);
                            connect(device);
                        }
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);

                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                }
            };

    private ScanCallback mLeScanToBondCallback =
            new ScanCallback() {

                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);

                    if (mScanning) {
                        String name = nameFromResult(result);

                        //Debug each scan record
                        Log.d(TAG, name + " " + (result.getScanRecord() != null ? ByteConversion.byteArrayToHexString(result.getScanRecord().getBytes()) : ""));

                        //Get the native android bluetooth device and connect
                        BluetoothDevice device = result.getDevice();

                        String deviceName = nameFromResult(result);
                        if (deviceName != null && deviceName.startsWith(Generator.NAME_PREFIX)) {
                            //Check to see that you don't already have it bonded
                            boolean isAlreadyBonded = false;
                            // Compared by hardware address, so a bonded generator is skipped even
                            // if it advertises the same name as a new one.
                            Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
                            for (BluetoothDevice bondedDevice : bondedDevices) {
                                if (bondedDevice.getAddress().equals(device.getAddress())) {
                                    isAlreadyBonded = true;
                                    break;
                                }
                            }

                            //Already bonded devices are ignored
                            if (!isAlreadyBonded) {
                                // Recorded before connect so getCurrentlyBondingDevice already
                                // returns it while the connection is in progress.
                                mCurrentlyBondingDevice = device;
                                connect(device);
                                // Here the connect starts before the scan stops; mScanning stays
                                // true until stopScan runs.
                                stopScan(mLeScanToBondCallback);
                            }

                        }
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);

                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                }
            };
    //endregion

    //region Private Tools
    private void initializeBluetoothStack() {
        // Lazy setup: fields that are already set are kept, and an early return leaves the later
        // fields null.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mApplicationContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return;
            }
        }

        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
                return;
            }
        }
    }

    private void stopScan(ScanCallback callback) {
        // Cleared first so results delivered during the stop are ignored.
        mScanning = false;
        mBluetoothAdapter.getBluetoothLeScanner()
                         .stopScan(callback);
        // Removes every pending runnable, including the not-found timeout of the current scan.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void connect(BluetoothDevice device) {
        // Uses whatever listener is current when the match arrives.
        mBluetoothGattManager.connect(device, mOnConnectedListener);
    }

    private String nameFromResult(ScanResult result) {
        BluetoothDevice device = result.getDevice();

        // getName can be null when the system has no cached name; the name carried in the
        // advertisement's scan record is then used instead.
        String name = device.getName();
        if (name == null) {
            if (result.getScanRecord() != null) {
                name = result.getScanRecord().getDeviceName();
            }
        }

        return name;
    }
    //endregion

    public interface OnPulseGeneratorFoundListener {
        void onPulseGeneratorFound();
        void onPulseGeneratorNotFound();
    }
}
