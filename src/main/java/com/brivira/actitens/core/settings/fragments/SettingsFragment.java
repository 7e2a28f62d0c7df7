/*
 * Shows the settings screen as a preference list loaded from R.xml.settings and fills in its
 * summaries: app version, device details, questionnaire count, current pain area and generator
 * version. Once the host activity exists, the fragment gets its presenter and Bluetooth manager
 * from the activity's component, binds the preference fields and wires the click handlers. It then
 * hands itself to the presenter, which reports back through the SettingsView methods. Clicks start
 * child activities for pairing, enabling Bluetooth and choosing a pain area, and their outcomes
 * come back through onActivityResult, keyed by RequestCode, usually ending in a snackbar on the
 * host BaseActivity.
 */
package com.brivira.actitens.core.settings.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.brivira.actitens.R;
import com.brivira.actitens.api.BaseAPI;
import com.brivira.actitens.api.FormIdentifiersListener;
import com.brivira.actitens.core.bluetooth.activities.BluetoothPairingActivity;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.main.views.FragmentContainer;
import com.brivira.actitens.core.settings.activities.PainAreaTypeActivity;
import com.brivira.actitens.core.settings.activities.QuestionnairesActivity;
import com.brivira.actitens.core.settings.preferences.MaxIntensityPreference;
import com.brivira.actitens.core.settings.preferences.ValuePreference;
import com.brivira.actitens.core.settings.presenters.SettingsPresenter;
import com.brivira.actitens.core.settings.views.SettingsView;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.internal.di.HasComponent;
import com.brivira.actitens.internal.di.components.MainNavigationActivityComponent;
import com.brivira.actitens.manager.bluetooth.BluetoothDeviceManager;
import com.brivira.actitens.manager.bluetooth.mapping.Generator;
import com.brivira.actitens.utilities.constants.RequestCode;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SettingsFragment extends PreferenceFragment implements SettingsView {

    /**
     * These keys must match the preference keys in R.xml.settings, because bindPreferences and
     * addListener look each preference up by this exact string.
     */
    public static final String CHANGE_PAIN_AREA = "com.brivira.actitens.core.settings.fragments.SettingsFragment.CHANGE_PAIN_AREA";

    public static final String DEVICE_INFO = "com.brivira.actitens.core.settings.fragments.SettingsFragment.DEVICE_INFO";

    public static final String VERSION = "com.brivira.actitens.core.settings.fragments.SettingsFragment.VERSION";

    public static final String MAX_INTENSITY = "com.brivira.actitens.core.settings.fragments.SettingsFragment.MAX_INTENSITY";

    public static final String GENERATOR_VERSION = "com.brivira.actitens.core.settings.fragments.SettingsFragment.GENERATOR_VERSION";

    public static final String PAIR_NEW_GENERATOR = "com.brivira.actitens.core.programs.fragments.ProgramListViewFragment.PAIR_NEW_GENERATOR";

    public static final String FORCE_CRASH = "com.brivira.actitens.core.settings.fragments.SettingsFragment.FORCE_CRASH";

    public static final String QUESTIONNAIRES = "com.brivira.actitens.core.settings.fragments.SettingsFragment.QUESTIONNAIRES";

    public static final String FORCE_ONE_MINUTE_EXECUTIONS =
            "com.brivira.actitens.core.settings.fragments.SettingsFragment.FORCE_ONE_MINUTE_EXECUTIONS";

    private Preference mChangePainArea;

    private Preference mVersion;

    private Preference mGeneratorVersion;

    private Preference mForceCrash;

    private Preference mDeviceInfo;

    private MaxIntensityPreference mMaxIntensityPreference;

    private ValuePreference mQuestionnaires;

    private FormIdentifiersListener mFormIdentifiersListener;

    /**
     * Assigned only when onActivityCreated runs the injection, so it is null before then; the
     * lifecycle forwarding and click handlers rely on that call having happened.
     */
    @Inject
    SettingsPresenter mSettingsPresenter;

    @Inject
    BluetoothDeviceManager mBluetoothDeviceManager;

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection has to come first because the click handlers, setView and initialize all use
        // the injected presenter and manager; it cannot run earlier than this callback because it
        // reads the component from getActivity().
        getComponent(MainNavigationActivityComponent.class).inject(this);

        // The preferences are bound before the presenter gets the view, so any SettingsView
        // callback it makes finds the preference fields already assigned.
        bindPreferences();

        addListener();

        updateVersion();

        retrieveDeviceInfo();

        updateQuestionnairesCount();

        // setView must come before initialize so the presenter has a view to report to.
        mSettingsPresenter.setView(this);
        mSettingsPresenter.initialize();
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from the child activities end here. An enable-Bluetooth result of RESULT_OK
        // starts pairing, and pairing's own result then comes back through the PAIR_ACTIVITY
        // branch. Request codes that are not listed are ignored after super. Each snackbar call
        // casts the host to BaseActivity and throws ClassCastException if it is not one.
        if (requestCode == RequestCode.PAIR_ACTIVITY) {

            if (resultCode == BluetoothPairingActivity.FINISHED_SUCCESS) {
                ((BaseActivity) getActivity()).showSnackBar(R.string.bluetooth__pairing_generator_now_paired);
            } else {
                ((BaseActivity) getActivity()).showSnackBar(R.string.bluetooth__pairing_no_generators_were_paired);
            }
        } else if (requestCode == RequestCode.ENABLE_BLUETOOTH) {
            if (resultCode == Activity.RESULT_OK) {

                Intent intent = new Intent(getActivity(), BluetoothPairingActivity.class);
                startActivityForResult(intent, RequestCode.PAIR_ACTIVITY);

            } else {
                ((BaseActivity) getActivity()).showSnackBar(R.string.bluetooth__snack_bluetooth_not_activated);
            }
        } else if (requestCode == RequestCode.CHANGE_PAIN_AREA) {
            // A cancelled pain-area change does nothing: the presenter is not told and no snackbar
            // is shown.
            if (resultCode == Activity.RESULT_OK) {
                mSettingsPresenter.updatePainArea();

                ((BaseActivity) getActivity()).showSnackBar(R.string.pain_area__changed);
            }
        } else if (requestCode == RequestCode.REQUEST_SERIAL_NUMBER) {
            if (resultCode == Activity.RESULT_OK) {
                ((BaseActivity) getActivity()).showSnackBar(R.string.pulse_generator_registration__registered);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mSettingsPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mSettingsPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSettingsPresenter.destroy();
    }

    public void startChangePainAreaActivity() {
        Intent intent = new Intent(getActivity(), PainAreaTypeActivity.class);
        // The result comes back to onActivityResult under CHANGE_PAIN_AREA, which refreshes the
        // presenter's pain area only on RESULT_OK.
        startActivityForResult(intent, RequestCode.CHANGE_PAIN_AREA);
    }

    protected <C> C getComponent(Class<C> componentType) {
        // The host activity must implement HasComponent, and its component must be of
        // componentType, otherwise one of the casts throws ClassCastException.
        return componentType.cast(((HasComponent<C>) getActivity()).getComponent());
    }

    private void bindPreferences() {
        // findPreference returns null when a key is missing from the XML, and the later calls on
        // these fields would then throw NullPointerException.
        mChangePainArea = findPreference(CHANGE_PAIN_AREA);

        mVersion = findPreference(VERSION);
        mGeneratorVersion = findPreference(GENERATOR_VERSION);
        mDeviceInfo = findPreference(DEVICE_INFO);

        // These casts require the XML to declare these keys with the MaxIntensityPreference and
        // ValuePreference types.
        mMaxIntensityPreference = (MaxIntensityPreference) findPreference(MAX_INTENSITY);

        mQuestionnaires = (ValuePreference) findPreference(QUESTIONNAIRES);

        // updateTextView runs only after performInjection has been given the host activity.
        mMaxIntensityPreference.performInjection(getActivity());
        mMaxIntensityPreference.updateTextView();
    }

    private void addListener() {

        mChangePainArea.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(
                    Preference preference
            ) {
                // The presenter decides the outcome, and the fragment acts only on the
                // SettingsView callbacks it makes, such as startPainAreaSelection or
                // showCannotUpdatePainAreaDialog. Returning true marks the click as handled.
                mSettingsPresenter.changePainArea();
                return true;
            }
        });

        mQuestionnaires.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(
                    Preference preference
            ) {
                QuestionnairesActivity.start(SettingsFragment.this);

                return true;
            }
        });

        // Pairing starts at once when Bluetooth is on; otherwise it starts from the 3000 result.
        findPreference(PAIR_NEW_GENERATOR).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference preference) {
                // Either branch ends in onActivityResult: pairing directly, or first the enable
                // request, which then opens pairing on RESULT_OK.
                if (mBluetoothDeviceManager.isBluetoothEnabled()) {
                    startActivityForResult(new Intent(getActivity(), BluetoothPairingActivity.class), RequestCode.PAIR_ACTIVITY);
                } else {
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), RequestCode.ENABLE_BLUETOOTH);
                }
                return true;
            }
        });
    }

    private void retrieveDeviceInfo() {
        // Capitalises only the first letter of the manufacturer, for example "samsung" becomes
        // "Samsung". The format string takes the manufacturer, the model and the OS release, in
        // that order.
        String manufacturer = Build.MANUFACTURER.substring(0, 1).toUpperCase() + Build.MANUFACTURER
                .substring(1);
        String deviceInfo = String.format(getString(R.string.preferences__device_information_message), manufacturer, Build.MODEL,
                Build.VERSION.RELEASE);

        mDeviceInfo.setSummary(deviceInfo);
    }

    private void updateVersion() {
        Context context = getActivity();

        PackageInfo pInfo = null;
        try {
            // If the package lookup fails, the exception is only printed and the version summary
            // keeps whatever the XML gave it.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            // The format string takes versionName and then versionCode.
            mVersion.setSummary(String.format(getString(R.string.preferences__version_message),
                    pInfo.versionName, pInfo.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void updateQuestionnairesCount() {
        BaseAPI api = new BaseAPI(getActivity());

        // The count arrives asynchronously, so the questionnaire value updates only when the
        // listener fires, possibly after the screen is shown. The task holds the listener weakly,
        // so this fragment keeps it.
        mFormIdentifiersListener = new FormIdentifiersListener() {
            @Override
            public void formIdentifiersReceived(List<String> identifiers) {
                // The count shown is the number of identifiers received, so an empty list shows 0.
                mQuestionnaires.setValue(identifiers.size());
            }
        };
        api.getFormsIdentifiers(mFormIdentifiersListener);
    }

    @Override
    public void showCannotUpdatePainAreaDialog() {
        Activity activity = getActivity();
        // Unlike the snackbar calls, this checks the host type first and silently does nothing
        // when the host is not a BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).showCannotUpdatePainAreaDialog();
        }
    }

    @Override
    public void startPainAreaSelection() {
        startChangePainAreaActivity();
    }

    /**
     * Update the display of software version and PG serial number
     */
    @Override
    public void setGeneratorVersionAndSerialNumber(Generator.Version generatorVersion, String serialNumber) {
        // A null version means no generator data is available, and the summary shows the
        // not-connected text instead. Otherwise the date is formatted in LONG style for the
        // device's default locale, and serialNumber is appended directly after the formatted text,
        // with no separator.
        if (generatorVersion != null) {
            DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
            String date = df.format(generatorVersion.date);

            String version = String.format(getString(R.string.preferences__generator_version_message),
                    generatorVersion.version, date);
            mGeneratorVersion.setSummary(version + serialNumber);

        } else {
            mGeneratorVersion.setSummary(R.string.preferences__generator_not_connected);
        }
    }

    @Override
    public void setPainArea(PainLevel.PainArea painArea) {
        // A null pain area leaves the summary as it was.
        if (painArea != null) {
            String painAreaName = painArea.localizedName(getActivity());
            String summary = getActivity().getString(R.string.preferences__change_pain_area_message);
            mChangePainArea.setSummary(String.format(summary, painAreaName));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Both onAttach overloads route to attach, so the action bar title is set whichever
        // overload the platform calls.
        super.onAttach(context);
        attach(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attach(activity);
    }

    /**
     * Set pertinent elements of the main activity bar for this view.
     */
    private void attach(Context context) {
        // Hosts that do not implement FragmentContainer get no title change.
        if (context instanceof FragmentContainer)
            ((FragmentContainer) context).setActionBarTitle(R.string.navigation__settings);
    }

}
