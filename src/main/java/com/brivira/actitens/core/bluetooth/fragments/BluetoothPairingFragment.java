/*
 * Pairing screen that a BluetoothPairingPresenter drives. Once the activity exists the fragment
 * injects the presenter, registers itself as its view, initializes it, and then forwards resume,
 * pause and destroy to it. Scanning goes through the permissions dispatcher, which runs
 * scanSmartlyForVisibleGenerators only while coarse location is held; that method reveals the
 * pairing layout and asks the presenter for its first scan. The presenter answers through
 * complete, which finishes the activity with FINISHED_SUCCESS, or through the error dialog, whose
 * positive button retries the scan and whose negative button finishes with FINISHED_FAILURE.
 */
package com.brivira.actitens.core.bluetooth.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivira.actitens.R;
import com.brivira.actitens.core.bluetooth.presenters.BluetoothPairingPresenter;
import com.brivira.actitens.core.bluetooth.views.BluetoothPairingView;
import com.brivira.actitens.core.main.fragments.BaseFragment;
import com.brivira.actitens.dialog.InformationDialogFragment;
import com.brivira.actitens.internal.di.components.DefaultActivityComponent;

import javax.inject.Inject;

import permissions.dispatcher.NeedsPermission;

public class BluetoothPairingFragment extends BaseFragment implements BluetoothPairingView {
    private static final String TAG = "ActiBluetoothSetupActivity";

    /**
     * Tag under which the error dialog is added to the fragment manager.
     */
    private static final String PAIRING_ERROR_DIALOG = "BluetoothSetupActivity.PAIRING_ERROR_DIALOG";

    public static final int FINISHED_SUCCESS = 1;
    public static final int FINISHED_FAILURE = 2;

    /**
     * Set by Dagger in onActivityCreated, so it is null before then; onResume, onPause and
     * onDestroy all dereference it.
     */
    @Inject
    BluetoothPairingPresenter mBluetoothPairingPresenter;

    /**
     * Bound by ButterKnife in onCreateView; this group and the permission-denied group are shown
     * alternately.
     */
    @BindView(R.id.bluetooth_pairing)
    ViewGroup mRootPairingView;

    @BindView(R.id.bluetooth_permission_not_given)
    ViewGroup mBluetoothCoarsePermissionDeniedView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_bluetooth_pairing, container, false);
        // Binding must happen before the visibility calls below, which use the bound fields.
        ButterKnife.bind(this, view);

        fragmentContainer.displayHomeButton();
        // Starts on the permission-denied view; scanSmartlyForVisibleGenerators swaps the two views.
        mBluetoothCoarsePermissionDeniedView.setVisibility(View.VISIBLE);
        mRootPairingView.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come before initializePresenter, which dereferences the injected presenter.
        getComponent(DefaultActivityComponent.class).inject(this);

        fragmentContainer.setActionBarTitle(R.string.bluetooth__pairing);

        initializePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBluetoothPairingPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBluetoothPairingPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBluetoothPairingPresenter.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Unlike the activity's home handling, this navigates up to the activity's
                // declared parent instead of just finishing.
                NavUtils.navigateUpFromSameTask(getActivity());
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void scanForVisibleGenerators() {
        // The permission check decides whether scanning starts now or only after the system prompt
        // is granted.
        BluetoothPairingFragmentPermissionsDispatcher
                .scanSmartlyForVisibleGeneratorsWithCheck(this);
    }

    @Override
    public void complete() {
        // setResult must come before finish so the caller receives FINISHED_SUCCESS.
        getActivity().setResult(FINISHED_SUCCESS);
        getActivity().finish();
    }

    @Override
    public void showAcknowledgementErrorDialog(int titleId, int messageId, int positiveButtonId, int negativeButtonId) {

        // With no fragment manager, for example after detaching, no dialog is shown and the error
        // goes unreported.
        if (getFragmentManager() != null) {
            InformationDialogFragment dialogFragment = InformationDialogFragment.newInstance(titleId, messageId);
            dialogFragment.setPositiveButtonTextId(positiveButtonId);
            dialogFragment.setNegativeButtonTextId(negativeButtonId);
            dialogFragment.setOnButtonClickedListener(
                    new InformationDialogFragment.OnButtonClickedListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            // Retry goes back through the permission check instead of calling the
                            // presenter directly.
                            scanForVisibleGenerators();
                        }

                        @Override
                        public void onNeutralButtonClicked() {
                        }

                        @Override
                        public void onNegativeButtonClicked() {
                            // The negative button ends the whole screen with FINISHED_FAILURE.
                            getActivity().setResult(FINISHED_FAILURE);
                            getActivity().finish();
                        }
                    });

            dialogFragment.show(getFragmentManager(), PAIRING_ERROR_DIALOG);
        }
    }

    private void initializePresenter() {
        // The view is registered before initialize, so any callback made during initialization
        // finds it set.
        mBluetoothPairingPresenter.setView(BluetoothPairingFragment.this);
        mBluetoothPairingPresenter.initialize();
    }

    /**
     * Reached through the dispatcher once the permission is held or granted; it swaps to the
     * pairing layout before the first scan starts.
     */
    @NeedsPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
    public void scanSmartlyForVisibleGenerators() {
        mBluetoothCoarsePermissionDeniedView.setVisibility(View.GONE);
        mRootPairingView.setVisibility(View.VISIBLE);

        mBluetoothPairingPresenter.scanForTheFirstTime();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result to the dispatcher, which matches the request code and starts scanning
        // only on grant.
        BluetoothPairingFragmentPermissionsDispatcher
                .onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
