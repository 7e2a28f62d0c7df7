/*
 * Shows this app's version name on the regulatory label screen and sets up the action bar with a
 * home button and a title. The version comes from the package manager entry for the app's own
 * package name. If that lookup fails, the stack trace is printed and the text view keeps what the
 * layout gave it.
 */
package com.brivira.actitens.core.settings.fragments;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.fragments.BaseFragment;

public class RegulatoryLabelFragment extends BaseFragment {

    @BindView(R.id.version_number)
    TextView mVersionNumber;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;

        int id = item.getItemId();
        // Home finishes the whole host activity instead of stepping back within it.
        if(id == android.R.id.home) {
            getActivity().finish();
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_regulatory_label, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        try {
            // Flags 0 request only basic package information, which already includes versionName.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            mVersionNumber.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Enabling the options menu is what routes the home button press to onOptionsItemSelected.
        setHasOptionsMenu(true);

        fragmentContainer.displayHomeButton();
        fragmentContainer.setActionBarTitle(R.string.preferences__regulatory_label_title);
    }
}
