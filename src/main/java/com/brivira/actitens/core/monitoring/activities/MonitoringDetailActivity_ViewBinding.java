/*
 * Connects the view fields of MonitoringDetailActivity to views in its layout and later releases
 * them. The superclass constructor binds the BaseActivity fields first. Each field here is then
 * looked up by id in the source view and cast to its declared type. unbind reverses this: it nulls
 * every field set here, then lets the superclass clear its own.
 */
package com.brivira.actitens.core.monitoring.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.BaseActivity_ViewBinding;

public class MonitoringDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MonitoringDetailActivity target;

  public MonitoringDetailActivity_ViewBinding(MonitoringDetailActivity target) {
    // With no source view given, the window's decor view is searched, so the layout must already
    // be set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public MonitoringDetailActivity_ViewBinding(MonitoringDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is not found or the view has another
    // type; the quoted field name is used in that error message.
    target.mFirstCard = Utils.findRequiredViewAsType(source, R.id.chart_card_view, "field 'mFirstCard'", ViewGroup.class);
    target.mSecondCard = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'mSecondCard'", ViewGroup.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.time_span_spinner, "field 'mSpinner'", Spinner.class);
    target.mDateEditText = Utils.findRequiredViewAsType(source, R.id.date_edit_text, "field 'mDateEditText'", EditText.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mContentView'", ViewGroup.class);
    target.mYAxisLegendTextView = Utils.findRequiredViewAsType(source, R.id.y_axis_legend, "field 'mYAxisLegendTextView'", TextView.class);
    target.mXAxisLegendTextView = Utils.findRequiredViewAsType(source, R.id.x_axis_legend, "field 'mXAxisLegendTextView'", TextView.class);
    target.mChartHint = Utils.findRequiredViewAsType(source, R.id.chart_hint, "field 'mChartHint'", TextView.class);
    target.mMainScrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'mMainScrollView'", ScrollView.class);
    target.mBusyProgressBar = Utils.findRequiredViewAsType(source, R.id.busy_progress_bar, "field 'mBusyProgressBar'", ProgressBar.class);
    target.mChartWrapper = Utils.findRequiredViewAsType(source, R.id.chart_content, "field 'mChartWrapper'", ViewGroup.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_wrapper, "field 'mNoDataView'", ViewGroup.class);
    target.mNoDataTextView = Utils.findRequiredViewAsType(source, R.id.no_data_label, "field 'mNoDataTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MonitoringDetailActivity target = this.target;
    // The target reference is the binding's only state; clearing it first makes a second unbind
    // throw instead of running the nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstCard = null;
    target.mSecondCard = null;
    target.mSpinner = null;
    target.mDateEditText = null;
    target.mContentView = null;
    target.mYAxisLegendTextView = null;
    target.mXAxisLegendTextView = null;
    target.mChartHint = null;
    target.mMainScrollView = null;
    target.mBusyProgressBar = null;
    target.mChartWrapper = null;
    target.mNoDataView = null;
    target.mNoDataTextView = null;

    // The superclass fields are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
