/*
 * Shows the program list, split into favourite and other programs, and hands user actions to a
 * ProgramListPresenter. It also carries out the presenter's requests: opening screens, dialogs and
 * snack bars. The presenter is injected and initialized in onActivityCreated, then resumed, paused
 * and destroyed with the fragment lifecycle. A tapped program goes to the presenter through
 * tryToToStarProgram, and the presenter answers with startProgram, enableBluetoothAndStartProgram
 * or a dialog. Multi-selection runs in a modal action mode, and its flag mActionModeOnGoing makes
 * plain taps inert while favourites are being picked.
 */
package com.brivira.actitens.core.programs.fragments;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivira.actitens.R;
import com.brivira.actitens.adapters.list.ProgramAdapter;
import com.brivira.actitens.core.help.HTMLGuideActivity;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.main.interfaces.BluetoothActivator;
import com.brivira.actitens.core.main.views.FragmentContainer;
import com.brivira.actitens.core.programs.activities.ProgramInitializationActivity;
import com.brivira.actitens.core.programs.activities.ProgramRunActivity;
import com.brivira.actitens.core.programs.presenters.ProgramListPresenter;
import com.brivira.actitens.core.programs.views.ProgramListView;
import com.brivira.actitens.core.settings.activities.PainAreaTypeActivity;
import com.brivira.actitens.dialog.InformationDialogFragment;
import com.brivira.actitens.entities.PainLevel;
import com.brivira.actitens.entities.programs.Program;
import com.brivira.actitens.internal.di.HasComponent;
import com.brivira.actitens.internal.di.components.MainNavigationActivityComponent;
import com.brivira.actitens.utilities.constants.Identifier;
import com.brivira.actitens.utilities.constants.RequestCode;

import java.util.List;

public class ProgramListViewFragment extends ListFragment implements ProgramListView {

    private static final String TAG = "ActiProgramListFrag";

    /**
     * These are fragment-manager tags for the dialogs; each kind of dialog is shown under its own
     * tag.
     */
    private static final String SHOW_ERROR_MESSAGE = "SHOW_ERROR_MESSAGE";

    private static final String GENERATOR_ALREADY_RUNNING_DIALOG = "ProgramListViewFragment.GENERATOR_ALREADY_RUNNING_DIALOG";

    private static final String GENERATOR_ERROR_DIALOG = "ProgramListViewFragment.GENERATOR_ERROR_DIALOG";

    /**
     * A new adapter is created on every setListData call; updateListData and the action-mode
     * callbacks rely on it having been set first.
     */
    private ProgramAdapter mProgramAdapter;

    /**
     * Package-visible so the members injector can assign it; it is null until initialize runs.
     */
    ProgramListPresenter mProgramListPresenter;

    @BindView(R.id.pain_area_group)
    ViewGroup mPainAreaGroup;

    @BindView(R.id.body_part_name_label)
    TextView mBodyPartNameLabel;

    /**
     * Indicates if we have action mode in progress (i.e., favorite has been selected
     * and user can make selection)
     */
    private boolean mActionModeOnGoing;

    /**
     * The id of the program awaiting to be started while Bluetooth is being requested.
     */
    private int mAwaitingProgramId;

    //========================================================================
    // LifeCycle functions
    //========================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        mActionModeOnGoing = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list_view, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained fragment skips onCreate and onDestroy across configuration changes.
        // onActivityCreated, and with it initialize and initCAB, still runs for each new activity.
        setRetainInstance(true);
        // Runs after onCreateView, so the bound views and the list view exist by the time the
        // presenter first calls back.
        initialize();
        initCAB();
    }

    @Override
    public void onResume() {
        super.onResume();
        mProgramListPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mProgramListPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProgramListPresenter.destroy();
    }

    //========================================================================
    // Interface to implement functions
    //========================================================================

    @Override
    public void setListData(List<Program> favouritePrograms, List<Program> otherPrograms) {
        final Context appContext = getActivity().getApplicationContext();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // The key is the canonical class name plus a suffix, e.g.
        // com.brivira.actitens.core.programs.fragments.ProgramListViewFragment.SHOW_ONLY_FAVOURITE,
        // and it defaults to false when absent.
        boolean showOnlyFavourites = sharedPreferences.getBoolean(ProgramListViewFragment.class.getCanonicalName() + ".SHOW_ONLY_FAVOURITE", false);

        // The adapter is rebuilt from both lists, and the favourites-only filter is set before it
        // is attached to the list.
        mProgramAdapter = new ProgramAdapter(getActivity(), favouritePrograms, otherPrograms);
        mProgramAdapter.setShowOnlyFavourites(showOnlyFavourites);
        setListAdapter(mProgramAdapter);
        getListView().setDivider(null);
    }

    @Override
    public void updateListData(List<Program> favouritePrograms, List<Program> otherPrograms) {
        // Requires setListData to have run first; otherwise mProgramAdapter is null here.
        mProgramAdapter.updateListData(favouritePrograms, otherPrograms);
    }

    @Override
    public void showSnackBar(@StringRes int messageId) {
        showSnackBar(messageId, Snackbar.LENGTH_SHORT);
    }

    @Override
    public void showSnackBar(@StringRes int messageId, int length) {
        // getView is null before onCreateView or after the view is destroyed; in that case the
        // message is only logged.
        View rootView = getView();
        if (rootView != null) {
            Snackbar.make(getView(), messageId, length).show();
        } else {
            Log.d(TAG, "View was found null, no snack bar was shown.");
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // While the action mode is active a tap toggles selection instead, so starting a program
        // is suppressed.
        if (!mActionModeOnGoing) {
            super.onListItemClick(l, v, position, id);
            final Program clickedProgram = (Program) l.getItemAtPosition(position);
            // The program id, not the list position, is handed on.
            tryToToStarProgram(clickedProgram.getId());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.program_detail_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.program_detail_menu_favorite) {
            // In CHOICE_MODE_MULTIPLE_MODAL, checking an item starts the action mode. The
            // favourite menu entry therefore opens selection with the first row already checked.
            getListView().setItemChecked(0, true);
        } else if (item.getItemId() == R.id.program_detail_menu_information) {
            final Intent intent = new Intent(getActivity(), HTMLGuideActivity.class);
            intent.putExtra(HTMLGuideActivity.EXTRA_GUIDE_TYPE, HTMLGuideActivity.GuideType.PROGRAMS);
            getActivity().startActivity(intent);
        } else {
            // Unrecognized items fall through to the framework implementation.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void showCannotUpdatePainAreaDialog() {
        final Activity activity = getActivity();
        // Only a BaseActivity host shows the dialog; with any other host the request is silently
        // ignored.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showCannotUpdatePainAreaDialog();
        }
    }

    @Override
    public void startPainAreaSelection() {
        definePainfulArea();
    }

    @Override
    public void enableBluetoothAndStartProgram(int programId) {
        // The id is kept so the program can be started once Bluetooth is on; tryToToStarProgram
        // resets it to 0.
        mAwaitingProgramId = programId;
        // The host activity must implement BluetoothActivator, otherwise this cast throws
        // ClassCastException.
        BluetoothActivator activator = (BluetoothActivator) getActivity();
        activator.requestBluetooth();
    }

    //========================================================================
    // Custom functions
    //========================================================================

    @Override
    public void setPainfulArea(PainLevel.PainArea painfulArea) {
        // A null area hides the whole group, label included.
        if (painfulArea == null) {
            mPainAreaGroup.setVisibility(View.GONE);
        } else {
            mPainAreaGroup.setVisibility(View.VISIBLE);
            mBodyPartNameLabel.setText(painfulArea.localizedName(getActivity()));
        }
    }

    @Override
    public void definePainfulArea() {
        // The result comes back in onActivityResult under RequestCode.CHANGE_PAIN_AREA.
        startActivityForResult(new Intent(getActivity(), PainAreaTypeActivity.class), RequestCode.CHANGE_PAIN_AREA);
    }

    @Override
    public void showGeneratorErrorDialog() {
        InformationDialogFragment fragment = InformationDialogFragment.newInstance(
                R.string.program_run__minor_error_title,
                R.string.program_init__system_error_message
        );
        fragment.setPositiveButtonTextId(R.string.general__ok);
        // None of the buttons triggers any action for this dialog.
        fragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                // Nothing to do.
            }

            @Override
            public void onNegativeButtonClicked() {
                // Nothing to do.
            }

            @Override
            public void onNeutralButtonClicked() {
                // Nothing to do.
            }
        });
        fragment.show(getFragmentManager(), GENERATOR_ERROR_DIALOG);
    }

    @Override
    public void showProgramAlreadyRunningDialog() {
        InformationDialogFragment fragment = InformationDialogFragment.newInstance(
                R.string.dialog__program_already_running_dialog_title,
                R.string.dialog__program_start_already_running_dialog_message
        );
        fragment.setPositiveButtonTextId(R.string.programs__go_to_running_program);
        fragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                // Opens ProgramRunActivity with no program extra, unlike startProgram.
                final Intent i = new Intent(getActivity(), ProgramRunActivity.class);
                startActivity(i);
            }

            @Override
            public void onNegativeButtonClicked() {
                // Nothing to do.
            }

            @Override
            public void onNeutralButtonClicked() {
                // Nothing to do.
            }
        });
        fragment.show(getFragmentManager(), GENERATOR_ALREADY_RUNNING_DIALOG);
    }

    public void initialize() {
        // Injection must come before the next two calls because they use mProgramListPresenter.
        // setView comes before initialize so the presenter already has its view when initializing.
        getComponent(MainNavigationActivityComponent.class).inject(this);
        mProgramListPresenter.setView(this);
        mProgramListPresenter.initialize();
    }

    public void initCAB() {
        // init selection and CAB
        ListView lv = getListView();
        // Modal multiple choice starts an action mode when an item becomes checked and routes each
        // check change to the listener below.
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        lv.setMultiChoiceModeListener(mActionModeListener);
    }

    @Override
    public void startProgram(int programId) {
        final Intent i = new Intent(getActivity(), ProgramInitializationActivity.class);
        i.putExtra(Identifier.EXTRA_PROGRAM_ID, programId);
        startActivity(i);
    }


    /**
     * Drives the favourite-selection action mode. It keeps mActionModeOnGoing and the adapter's
     * selection mode in step: both are switched on in onCreateActionMode and off in
     * onDestroyActionMode.
     */
    private AbsListView.MultiChoiceModeListener mActionModeListener = new AbsListView.MultiChoiceModeListener() {

        private int mStatusBarColor = 0;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.context_menu_programs, menu);
            mActionModeOnGoing = true;
            mProgramAdapter.setSelectionMode(true);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            mStatusBarColor = getActivity().getWindow().getStatusBarColor();
            // Returning false tells the framework the action-mode menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            boolean handled = true;
            switch (item.getItemId()) {
                case R.id.program_fav:
                    mProgramAdapter.getCurrentCheckedPosition();
                    // The adapter supplies the programs to update and the presenter applies the
                    // favourite change. Finishing the mode then triggers onDestroyActionMode,
                    // which clears the selection state.
                    mProgramListPresenter.updateFavStatus(mProgramAdapter.programsToFav());
                    mode.finish();
                    break;
                default:
                    // Other items are reported unhandled.
                    handled = false;
            }
            return handled;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            mProgramAdapter.setSelectionMode(false);
            mActionModeOnGoing = false;
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            ((ProgramAdapter) getListAdapter()).setSelectionMode(true);
            // Toggles on the adapter's own record of the position, so each check-state change
            // flips that position between selected and unselected.
            if (mProgramAdapter.isPositionChecked(position)) {
                mProgramAdapter.removeSelection(position);
            } else {
                mProgramAdapter.setNewSelection(position, true);
            }
        }
    };

    protected <C> C getComponent(Class<C> componentType) {
        // Throws ClassCastException if the host activity is not a HasComponent or its component is
        // not of the requested type.
        return componentType.cast(((HasComponent) getActivity()).getComponent());
    }

    //========================================================================
    // For testing purpose
    //========================================================================

    public int getAwaitingProgramId() {
        return mAwaitingProgramId;
    }

    public void tryToToStarProgram(int programId) {
        // Clears any id left from an earlier Bluetooth request before asking the presenter.
        // getAwaitingProgramId therefore reads 0 unless the presenter requests Bluetooth again for
        // this program.
        mAwaitingProgramId = 0;
        mProgramListPresenter.startProgram(programId);
    }

    //========================================================================
    // Views interaction
    //========================================================================

    @OnClick(R.id.submit_pain_area_button)
    public void changePainfulArea() {
        // Button taps arrive here through the view binding; what happens next is left to the
        // presenter.
        mProgramListPresenter.changePainArea();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed selection is reported; a cancelled pain-area screen leaves the
        // presenter untouched.
        if (requestCode == RequestCode.CHANGE_PAIN_AREA
            && resultCode == Activity.RESULT_OK) {
            mProgramListPresenter.painfulAreaWasDefined();
        }
    }

    @Override
    public void showMessage(@StringRes int titleRes, @StringRes int messageRes, boolean finishActivity) {
        // Resolves both resources to strings and delegates to the string overload.
        showMessage(getString(titleRes), getString(messageRes), finishActivity);
    }

    @Override
    public void showMessage(String title, String message, final boolean finishActivity) {
        InformationDialogFragment fragment = InformationDialogFragment.newInstance(title, message);
        // Not cancelable, so the user must press OK, and finishActivity takes effect only on that
        // press.
        fragment.setCancelable(false);
        fragment.setPositiveButtonTextId(R.string.general__ok);
        fragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                if (finishActivity) {
                    getActivity().finish();
                }
            }

            @Override
            public void onNegativeButtonClicked() {
                // Nothing to do.
            }

            @Override
            public void onNeutralButtonClicked() {
                // Nothing to do.
            }
        });
        fragment.show(getFragmentManager(), SHOW_ERROR_MESSAGE);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Both overloads route to attach, so the title is set whichever one the platform calls.
        attach(activity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attach(activity);
    }

    private void attach(Context activity) {
        // A host that is not a FragmentContainer keeps its own title.
        if (activity instanceof FragmentContainer) {
            ((FragmentContainer) activity).setActionBarTitle(R.string.navigation__programs);
        }
    }
}
