/*
 * Tour page that leads the user through turning Bluetooth on and pairing a generator. Its button
 * either sends the system enable-Bluetooth request or, when requestLocationServices on the
 * container returns false, opens the pairing activity; both answers return through
 * onActivityResult, told apart by RequestCode. A successful pairing hides the button and hint,
 * tells the tour listener and shows a success dialog, while any other result shows a failure
 * dialog. Views are bound in onCreateView and the device manager injected in onActivityCreated,
 * which must precede initializeView because it reads that manager.
 */
package com.brivira.actitens.core.tour.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivira.actitens.R;
import com.brivira.actitens.core.bluetooth.activities.BluetoothPairingActivity;
import com.brivira.actitens.dialog.GeneratorFirstConnectDialogFragment;
import com.brivira.actitens.internal.di.components.DefaultActivityComponent;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.utilities.constants.RequestCode;

import javax.inject.Inject;

public class TourBluetoothFragment extends TourViewPagerFragment {

	@BindView(R.id.tour_bluetooth_button)
	Button mPairButton;

	@BindView(R.id.tour_bluetooth_text)
	TextView mHintTextView;

	@BindView(R.id.ask_to_connect)
	ViewGroup mAskToConnectGroup;

	@Inject
	BluetoothDeviceManager mBluetoothDeviceManager;

	/**
	 * Set when the button is tapped while Bluetooth is off; it makes a granted enable request go
	 * on to pairing. Stays true once set.
	 */
	private boolean mManualRequest = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Injection waits until the activity and its component exist, and must come before
		// initializeView uses mBluetoothDeviceManager.
		getComponent(DefaultActivityComponent.class).inject(this);

		initializeView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RequestCode.PAIR_ACTIVITY) {

			GeneratorFirstConnectDialogFragment fragment;

			// Every result code other than FINISHED_SUCCESS, a cancelled pairing included, counts
			// as a failure.
			if (resultCode == BluetoothPairingActivity.FINISHED_SUCCESS) {
				// Pairing success
				mPairButton.setVisibility(View.GONE);

				// The tour advances only when a listener is attached.
				if (mListener != null) {
					mListener.onActionCompleted();
				}

				mHintTextView.setVisibility(View.GONE);

				fragment = GeneratorFirstConnectDialogFragment.newInstance(
						GeneratorFirstConnectDialogFragment.Type.SUCCESS);

			} else {
				// Pairing failed
				fragment = GeneratorFirstConnectDialogFragment.newInstance(
						GeneratorFirstConnectDialogFragment.Type.FAILURE);
			}

			// Either outcome dialog goes onto the activity's fragment manager under the tag
			// PAIRING_OUTCOME.
			fragment.show(getActivity().getFragmentManager(), "PAIRING_OUTCOME");

		} else if (requestCode == RequestCode.ENABLE_BLUETOOTH) {

			if (resultCode == Activity.RESULT_OK) {
				// Pairing follows only if the button was tapped; otherwise a snackbar just
				// confirms that Bluetooth is on.
				if (mManualRequest) {
					if (!fragmentContainer.requestLocationServices()) {
						Intent intent = new Intent(getActivity(), BluetoothPairingActivity.class);
						startActivityForResult(intent, RequestCode.PAIR_ACTIVITY);
					}
				} else {
					getBaseActivity().showSnackBar(R.string.bluetooth__snack_bluetooth_activated);
				}
			} else {
				// Any result other than RESULT_OK, such as the user declining, gets the
				// not-activated snackbar.
				getBaseActivity().showSnackBar(R.string.bluetooth__snack_bluetooth_not_activated);
			}
		}
	}

	/**
	 * Bluetooth state is read once, when the view is set up, to choose the click action; if
	 * Bluetooth is turned on later by other means, a tap still goes through the enable request. A
	 * completed page hides the button and sets no listener.
	 */
	protected void initializeView() {
		if (mCompleted) {
			mPairButton.setVisibility(View.GONE);
		} else {
			mPairButton.setVisibility(View.VISIBLE);
			mPairButton.setText(R.string.bluetooth__pairing_start_bluetooth_discovery);
			mHintTextView.setText(R.string.bluetooth__how_to_enable_bluetooth);

			if (mBluetoothDeviceManager.isBluetoothEnabled()) {
				mPairButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!fragmentContainer.requestLocationServices()) {
							Intent intent = new Intent(getActivity(), BluetoothPairingActivity.class);
							startActivityForResult(intent, RequestCode.PAIR_ACTIVITY);
						}
					}
				});
			} else {
				mPairButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mManualRequest = true;
						requestBluetooth();
					}
				});
			}
		}
	}

	protected void requestBluetooth() {
		Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		startActivityForResult(enableBtIntent, RequestCode.ENABLE_BLUETOOTH);
	}

	@Override
	protected boolean shouldHideBackgroundViews() {
		return true;
	}

	@Override
	protected int getNumberOfBackgroundViews() {
		return 1;
	}

	/**
	 * Pairs a new instance with this page's layout through parametrizeInstance.
	 */
	public static TourBluetoothFragment newInstance() {
		return parametrizeInstance(new TourBluetoothFragment(),
				R.layout.fragment_tour_bluetooth);
	}
}
