/*
 * Builds the monitoring tab's three cards and lets MonitoringPresenter fill the usage and pain
 * level cards with charts or empty states. The layout and click handlers are set up in
 * onCreateView, but the presenter and StepDataManager only arrive in onActivityCreated. That is
 * safe because the fragment lifecycle runs onActivityCreated before onResume, and clicks are only
 * handled later. Resume, pause and destroy are forwarded to the presenter. The step count card and
 * its hint read the Google Fit permission again on every click and resume.
 */
package com.brivira.actitens.core.monitoring.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.LineChart;
import com.brivira.actitens.R;
import com.brivira.actitens.core.main.fragments.BaseFragment;
import com.brivira.actitens.core.monitoring.activities.PainLevelHistoryDetailActivity;
import com.brivira.actitens.core.monitoring.activities.PhysicalActivityHistoryDetailActivity;
import com.brivira.actitens.core.monitoring.activities.UsageHistoryDetailActivity;
import com.brivira.actitens.core.monitoring.managers.StepDataManager;
import com.brivira.actitens.core.monitoring.presenters.MonitoringPresenter;
import com.brivira.actitens.core.monitoring.views.MonitoringView;
import com.brivira.actitens.internal.di.components.MainNavigationActivityComponent;

import javax.inject.Inject;

/**
 * Monitoring tab: a usage card and a pain level card, each with a small chart or an empty state,
 * and a step count card. Each card opens its history screen; the step count history needs the
 * Google Fit integration, which the step count card asks for when it is not allowed yet.
 */
public class MonitoringFragment extends BaseFragment implements MonitoringView {

    /**
     * Stays null until onActivityCreated injects it, so it must not be used in onCreateView
     * itself.
     */
    @Inject
    MonitoringPresenter mMonitoringPresenter;

    @Inject
    StepDataManager mStepDataManager;

    /**
     * Null until the presenter calls setPainLevelHistoryChart; getPainLevelChart returns it as it
     * stands.
     */
    private LineChart mPainLevelChart;

    /**
     * These views are looked up once in onCreateView from the inflated layout and kept for the
     * presenter's callbacks.
     */
    private ViewGroup mUsageHistoryChartWrapper;
    private TextView mUsageHistoryEmptyView;
    private ViewGroup mPainLevelChartWrapper;
    private TextView mPainLevelEmptyView;
    private TextView mStepCountHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_monitoring, container, false);

        mUsageHistoryChartWrapper = view.findViewById(R.id.usage_history_chart_wrapper);
        mUsageHistoryEmptyView = view.findViewById(R.id.usage_history_empty);
        mPainLevelChartWrapper = view.findViewById(R.id.pain_level_chart_wrapper);
        mPainLevelEmptyView = view.findViewById(R.id.pain_level_empty);
        mStepCountHint = view.findViewById(R.id.step_count_hint);

        view.findViewById(R.id.usage_history_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UsageHistoryDetailActivity.class));
            }
        });

        view.findViewById(R.id.pain_level_history_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PainLevelHistoryDetailActivity.class));
            }
        });

        view.findViewById(R.id.step_count_history_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is checked on each click, so once the integration is allowed the
                // next click opens the history screen directly.
                if (mStepDataManager.isGoogleFitIntegrationAllowed()) {
                    startActivity(new Intent(getActivity(), PhysicalActivityHistoryDetailActivity.class));
                } else {
                    // The outcome comes back as a broadcast handled by the activity's presenter,
                    // which allows the integration for the user.
                    mStepDataManager.tryToEnableGoogleFitIntegration(getActivity());
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come first, because the presenter field used two lines down is null
        // until then.
        getComponent(MainNavigationActivityComponent.class).inject(this);

        fragmentContainer.setActionBarTitle(R.string.navigation__monitoring);

        // setView runs before initialize so the presenter has a view to call while it initializes.
        mMonitoringPresenter.setView(this);
        mMonitoringPresenter.initialize();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMonitoringPresenter.resume();

        // Loads new steps at most every 12 hours, and only with the integration allowed.
        mStepDataManager.loadStepData(getActivity());

        // Re-evaluated on every resume, so returning to the tab after the integration was allowed
        // switches the hint text without rebuilding the view.
        mStepCountHint.setText(mStepDataManager.isGoogleFitIntegrationAllowed()
                ? R.string.monitoring__step_count_show
                : R.string.monitoring__step_count_connect_fit);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause, resume and destroy are passed straight to the presenter so it follows the
        // fragment's lifecycle.
        mMonitoringPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMonitoringPresenter.destroy();
    }

    @Override
    public LineChart getPainLevelChart() {
        return mPainLevelChart;
    }

    @Override
    public void setPainLevelHistoryChart(LineChart lineChart) {
        // The chart is kept so getPainLevelChart can return it. The wrapper gets it as an extra
        // child filling the whole wrapper.
        mPainLevelChart = lineChart;
        mPainLevelChartWrapper.addView(lineChart, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setUsageHistoryChart(BubbleChart bubbleChart) {
        // Unlike the pain level chart, this one is not stored; it is only added to its wrapper at
        // full size.
        mUsageHistoryChartWrapper.addView(bubbleChart, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setPainLevelEmpty() {
        // Hides the wrapper together with any chart inside it and shows the empty text in its
        // place.
        mPainLevelChartWrapper.setVisibility(View.GONE);
        mPainLevelEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUsageHistoryEmpty() {
        mUsageHistoryChartWrapper.setVisibility(View.GONE);
        mUsageHistoryEmptyView.setVisibility(View.VISIBLE);
    }
}
