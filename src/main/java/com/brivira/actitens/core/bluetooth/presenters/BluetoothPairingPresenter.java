/*
 * Runs the Bluetooth pairing step and reports its outcome to a pairing view. initialize asks the
 * view to start scanning, and scanForTheFirstTime asks the device manager to scan and connect. On
 * a connection it hands the link to the generator state manager and tells the view to finish; a
 * disconnect or a missing generator shows the acknowledgement error dialog instead. Between resume
 * and pause a broadcast receiver listens for GATT disconnects and shows the same dialog. setView
 * must come before initialize or any callback, because the view is used without a null check.
 */
package com.brivira.actitens.core.bluetooth.presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.util.Log;

import com.brivira.actitens.R;
import com.brivira.actitens.core.bluetooth.views.BluetoothPairingView;
import com.brivira.actitens.core.main.presenters.interfaces.Presenter;
import com.brivira.actitens.internal.di.anotations.PerActivity;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.bluetooth.async.OnConnectedListener;
import com.brivira.actitens.utilities.constants.Identifier;

import javax.inject.Inject;

@PerActivity
public class BluetoothPairingPresenter implements Presenter {

	public static final String TAG = "BTPairingPresenter";
	
	private Context mContext;
	private CountDownTimer mAcknowledgementTimer;
	private BluetoothPairingView mStepperBluetoothView;
	private BluetoothDeviceManager mBluetoothDeviceManager;
	private GeneratorStateManager mGeneratorStateManager;

	//: Fails the acknowledgement when the GATT connection drops.
	private BroadcastReceiver mGattDisconnectedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG,"ACK Aborted: Gatt Disconnect.");
			if (mAcknowledgementTimer != null) {
				mAcknowledgementTimer.cancel();
			}
			acknowlegmentFailed();
		}
	};

	@Inject
	BluetoothPairingPresenter(Context context, BluetoothDeviceManager bluetoothDeviceManager, GeneratorStateManager generatorStateManager) {
		mContext = context;
		mBluetoothDeviceManager = bluetoothDeviceManager;
		mGeneratorStateManager = generatorStateManager;
	}

	@Override
	public void resume() {
		IntentFilter intentFilterGatt = new IntentFilter(Identifier.BLUETOOTH_GATT_DISCONNECTED);
		// The receiver is registered here and unregistered in pause, so these calls must stay
		// paired; unregistering a receiver that is not registered makes Android throw
		// IllegalArgumentException.
		mContext.registerReceiver(mGattDisconnectedReceiver, intentFilterGatt);
	}

	@Override
	public void pause() {
		if (mAcknowledgementTimer != null) {
			mAcknowledgementTimer.cancel();
		}
		mContext.unregisterReceiver(mGattDisconnectedReceiver);
	}

	@Override
	public void destroy() {

	}

	@Override
	public void initialize() {
        // The presenter does not start the scan itself; it hands control back to the view, which
        // needs the view from setView to be set already.
        mStepperBluetoothView.scanForVisibleGenerators();
	}

	public void setView(BluetoothPairingView stepperProgramView) {
		mStepperBluetoothView = stepperProgramView;
	}


	public void scanForTheFirstTime() {
		mBluetoothDeviceManager.scanForTheFirstTime(new OnConnectedListener() {
			@Override
			public void onPulseGeneratorConnected() {
				// The state manager takes over the connection before the view completes, so the
				// next screen sees a connection the manager already owns.
				mGeneratorStateManager.takeOverConnection();
				mStepperBluetoothView.complete();
			}

			@Override
			public void onPulseGeneratorDisconnected() {
				// A disconnect and a generator that is not found both lead to the same retry
				// dialog.
				acknowlegmentFailed();
			}

			@Override
			public void onPulseGeneratorNotFound() {
				acknowlegmentFailed();
			}
		});
	}

	public void scanForVisibleGenerators(OnConnectedListener listener) {
        // Uses the same manager call as scanForTheFirstTime, but with the caller's listener, so no
        // takeover and no error dialog happen here.
        mBluetoothDeviceManager.scanForTheFirstTime(listener);
    }

	private void acknowlegmentFailed() {
		// The four string ids are passed in the view's parameter order: title, description,
		// try-again label, cancel label.
		mStepperBluetoothView.showAcknowledgementErrorDialog(R.string.bluetooth__pairing_acknowlegment_failed_title, R.string.bluetooth__pairing_acknowlegment_failed_description, R.string.bluetooth__pairing_acknowlegment_failed_try_again, R.string.bluetooth__pairing_acknowlegment_failed_cancel);
	}
}
