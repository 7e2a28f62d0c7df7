/*
 * Shows a list of detail rows for one of three record kinds. The kind is chosen by a type string
 * passed in the fragment arguments, together with record ids and an optional time span.
 * newInstance packs these into the bundle. onActivityCreated injects the model from the hosting
 * activity's component, loads the records by id through that model and wraps them in the matching
 * adapter. The hosting activity must implement HasComponent and expose a DefaultActivityComponent,
 * or the casts fail.
 */
package com.brivira.actitens.core.monitoring.fragment;

import android.app.ListFragment;
import android.os.Bundle;

import com.brivira.actitens.adapters.monitoring.MonitoringDetailAdapter;
import com.brivira.actitens.adapters.monitoring.PainLevelHistoryDetailAdapter;
import com.brivira.actitens.adapters.monitoring.StepDataHistoryDetailAdapter;
import com.brivira.actitens.adapters.monitoring.UsageHistoryDetailAdapter;
import com.brivira.actitens.core.monitoring.model.MonitoringDetailModel;
import com.brivira.actitens.core.monitoring.model.charts.ChartDataProvider;
import com.brivira.actitens.internal.di.HasComponent;
import com.brivira.actitens.internal.di.components.DefaultActivityComponent;

/** This fragment is in charge of showing a listView of pain levels, usage sessions or step data history details */
public class MonitoringDetailListViewFragment extends ListFragment {

    private static final String TAG = "ActiMonitoringDLVFragment";

    /**
     * Bundle keys shared by newInstance and onActivityCreated.
     */
    private static final String ARG_IDS = "program_execution_ids";
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_TIME_SPAN = "arg_time_span";

    /**
     * The only type values onActivityCreated recognizes.
     */
    public final static String TYPE_PAIN_LEVEL = "pain_level";
    public final static String TYPE_USAGE = "usage";
    public final static String TYPE_STEP_DATA = "step_data";

    private MonitoringDetailAdapter mMonitoringDetailAdapter;

    MonitoringDetailModel mMonitoringDetailQueryPerformer;

    public static MonitoringDetailListViewFragment newInstance(String[] ids, String type,ChartDataProvider.TimeSpan timeSpan) {
        MonitoringDetailListViewFragment fragment = new MonitoringDetailListViewFragment();
        Bundle args = new Bundle();
        args.putStringArray(ARG_IDS, ids);
        args.putString(ARG_TYPE, type);

        // With no span the key is left out, so getSerializable later returns null and a pain-level
        // list is built without details.
        if(timeSpan!=null) {
            args.putSerializable(ARG_TIME_SPAN, timeSpan);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Retain this fragment across configuration changes
        setRetainInstance(true);

        // Injection must come before the model is used to load records below.
        initialize();

        if (getArguments() != null) {
            String[] ids = getArguments().getStringArray(ARG_IDS);
             // Calling equals on the constant keeps a missing type from throwing. With no match,
             // the adapter keeps its previous value, null on first creation, and that value is
             // still passed to setListAdapter.
             if(TYPE_USAGE.equals(getArguments().getString(ARG_TYPE))) {
                mMonitoringDetailAdapter = new UsageHistoryDetailAdapter(mMonitoringDetailQueryPerformer.getProgramExecutionsFromIds(ids), getActivity());
            } else if(TYPE_PAIN_LEVEL.equals(getArguments().getString(ARG_TYPE))) {
                ChartDataProvider.TimeSpan timeSpan = (ChartDataProvider.TimeSpan) getArguments().getSerializable(ARG_TIME_SPAN);

                boolean withDetails = false;

                // Only SEMESTER and TRIMESTER count as detailed. The adapter receives the
                // negation, so any other span, or none, passes true.
                if(timeSpan== ChartDataProvider.TimeSpan.SEMESTER || timeSpan== ChartDataProvider.TimeSpan.TRIMESTER) {
                    withDetails = true;
                }

                 mMonitoringDetailAdapter = new PainLevelHistoryDetailAdapter(mMonitoringDetailQueryPerformer.getPainLevelsFromIds(ids), getActivity(), mMonitoringDetailQueryPerformer, !withDetails);
             }else if(TYPE_STEP_DATA.equals(getArguments().getString(ARG_TYPE))) {
                 mMonitoringDetailAdapter = new StepDataHistoryDetailAdapter(mMonitoringDetailQueryPerformer.getStepCountsFromIds(ids), getActivity());
             }

            setListAdapter(mMonitoringDetailAdapter);
        }
    }

    public void initialize() {
        // The component is fetched from the hosting activity each time this runs.
        getComponent(DefaultActivityComponent.class).inject(this);
    }

    protected <C> C getComponent(Class<C> componentType) {
        // The activity is cast to HasComponent, and the result is cast to the requested class, so
        // a mismatch throws ClassCastException.
        return componentType.cast(((HasComponent) getActivity()).getComponent());
    }

}
