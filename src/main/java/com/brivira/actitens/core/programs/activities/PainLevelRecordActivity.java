/*
 * Lets the user rate pain on a seek bar and sends the value to the injected presenter. Two modes
 * are chosen from the launch intent. When it carries a program execution id, the screen cannot be
 * cancelled and the rating is tied to that execution, before or after the run. Otherwise it is a
 * free-standing, cancellable recording. The presenter then drives the screen back through the view
 * methods: it can start the program run, close the screen, or show a stopped-program dialog.
 * Lifecycle callbacks are forwarded to the presenter in step.
 */
package com.brivira.actitens.core.programs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.main.views.PainLevelRecordView;
import com.brivira.actitens.core.programs.fragments.ProgramRunFragment;
import com.brivira.actitens.core.programs.presenters.PainLevelRecordPresenter;
import com.brivira.actitens.dialog.InformationDialogFragment;
import com.brivira.actitens.internal.di.components.DefaultActivityComponent;
import com.brivira.actitens.ui.views.PainLevelSeekBar;
import com.brivira.actitens.utilities.constants.Identifier;

import javax.inject.Inject;

public class PainLevelRecordActivity extends BaseActivity implements PainLevelRecordView {
    public static final String IS_PRE_EXECUTION = "PainLevelRecordActivity.IS_PRE_EXECUTION";

    private static final String TAG = "ActiRailRoadActivity";
    private static final String PROGRAM_COMPLETED = "ProgramCompleted";

    @BindView(R.id.pain_level_seek_bar)
    PainLevelSeekBar mPainLevelSeekBar;

    @BindView(R.id.record_pain_hint)
    TextView mHintTV;

    @Inject
    PainLevelRecordPresenter mPainLevelRecordPresenter;

    /**
     * True only for the free-standing recording; it decides whether back, the home button and the
     * cancel icon do anything.
     */
    private boolean mCancellable;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain_level_record);
        // Views are bound and the presenter injected before setView and initialize, so the
        // presenter can reach a ready view from its first call.
        ButterKnife.bind(this);

        ((DefaultActivityComponent)mComponent)
                .inject(this);

        mPainLevelRecordPresenter.setView(this);

        Intent intent = getIntent();
        boolean isPreExecution = false;

        // An execution id means the rating belongs to a running program, so leaving without
        // recording is blocked.
        if(intent.hasExtra(ProgramRunFragment.PROGRAM_EXECUTION_ID)) {
            mCancellable = false;
            isPreExecution = intent.getBooleanExtra(IS_PRE_EXECUTION, false);
            // The second initialize argument is true when a halt reason is present at all, or when
            // the show-dialog flag is true. For example, an intent with a halt reason and no flag
            // still passes true.
            if(intent.hasExtra(ProgramRunFragment.HALT_REASON)
                    || intent.getBooleanExtra(Identifier.EXTRA_SHOW_DIALOG, false)) {
                mPainLevelRecordPresenter.initialize(
                        intent.getStringExtra(ProgramRunFragment.PROGRAM_EXECUTION_ID), true, isPreExecution);

            }
            else {
                mPainLevelRecordPresenter.initialize(
                        intent.getStringExtra(ProgramRunFragment.PROGRAM_EXECUTION_ID), false, isPreExecution);
            }

            // The hint asks for the pain before or after the program, matching the pre-execution
            // flag passed to the presenter.
            mHintTV.setText(isPreExecution
                    ? R.string.monitoring__rate_pain_before_program
                    : R.string.monitoring__rate_pain_after_program);
        }
        else {
            // No execution id, such as when launched from the program initialization screen with
            // only a program id and duration, gives the cancellable mode and the no-argument
            // initialize.
            mCancellable = true;
            mPainLevelRecordPresenter.initialize();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if(ab != null) {
            ab.setTitle(R.string.pain_level_record__title);

            // The cancel icon replaces the up arrow only in cancellable mode; without it the
            // action bar shows no home button.
            if(mCancellable) {
                ab.setDisplayHomeAsUpEnabled(true);

                ab.setHomeAsUpIndicator(R.drawable.ic_action_cancel);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPainLevelRecordPresenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPainLevelRecordPresenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPainLevelRecordPresenter.destroy();
    }

    // This screen never checks for incomplete programs.
    @Override
    public boolean shouldCheckForIncompletePrograms() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed entirely when not cancellable, so the user must record a value to
        // leave.
        if(mCancellable) {
            super.onBackPressed();
        }
    }

    /*
    Menu methods
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pain_level_record, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        int id = item.getItemId();

        if(id == R.id.record_pain_level) {
            recordPainLevel();
        }
        else if(mCancellable && id == android.R.id.home) {
            finish();
        }
        else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /*
    Actions
     */

    public void recordPainLevel() {
        // The seek bar's current progress is sent as the recorded pain level.
        mPainLevelRecordPresenter.recordNewPainLevel(mPainLevelSeekBar.getProgress());
    }

    /*
    PainLevelRecordView implementation
     */

    @Override
    public void startProgram(String programExecutionId) {
        // The new run screen gets the execution id and a flag saying the execution was already
        // created. This screen then finishes so back does not return to the rating.
        Intent programRunIntent = new Intent(PainLevelRecordActivity.this, ProgramRunActivity.class);
        programRunIntent.putExtra(ProgramRunFragment.PROGRAM_EXECUTION_ID, programExecutionId);
        programRunIntent.putExtra(ProgramRunFragment.PROGRAM_EXECUTION_CREATED, true);
        startActivity(programRunIntent);
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showProgramStoppedMessage() {
        // The dialog cannot be dismissed by tapping outside and is shown under the
        // PROGRAM_COMPLETED tag.
        InformationDialogFragment dialogFragment = InformationDialogFragment.newInstance(
                R.string.program_run__program_stopped_title,
                R.string.program_run__program_stopped_message
        );
        dialogFragment.setPositiveButtonTextId(R.string.general__ok);
        dialogFragment.setCancelable(false);
        dialogFragment.setOnButtonClickedListener(new InformationDialogFragment.OnButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {

            }

            @Override
            public void onNegativeButtonClicked() {

            }

            @Override
            public void onNeutralButtonClicked() {

            }
        });

        dialogFragment.show(getFragmentManager(), PROGRAM_COMPLETED);
    }
}
