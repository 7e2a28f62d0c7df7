/*
 * Inflates the help layout and sends taps on its five entries to one shared listener, which
 * chooses the target from the tapped view's id. The two guides open HTMLGuideActivity with a
 * GuideType extra, the user manual opens HTMLActivity with its page and title, and the
 * contraindications and regulatory entries open their own activities.
 */
package com.brivira.actitens.core.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivira.actitens.ContraindicationActivity;
import com.brivira.actitens.R;
import com.brivira.actitens.core.main.activities.HTMLActivity;
import com.brivira.actitens.core.main.fragments.BaseFragment;
import com.brivira.actitens.core.settings.activities.RegulatoryActivity;

/**
 * Help tab: a list of entries opening the user guides, the contraindications and the regulatory
 * information.
 */
public class HelpFragment extends BaseFragment {

    /**
     * The user manual has no GuideType, so its page is passed to HTMLActivity directly.
     */
    private static final String USER_MANUAL_URL = "file:///android_asset/data/HTML/guide_user_manual.html";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);

        // All five entries share this listener; an entry added to the layout also needs a case in
        // its switch, or its taps do nothing.
        view.findViewById(R.id.help_programs_guide).setOnClickListener(mOnEntryClickListener);
        view.findViewById(R.id.help_pain_guide).setOnClickListener(mOnEntryClickListener);
        view.findViewById(R.id.help_user_manual).setOnClickListener(mOnEntryClickListener);
        view.findViewById(R.id.help_contraindications).setOnClickListener(mOnEntryClickListener);
        view.findViewById(R.id.help_regulatory).setOnClickListener(mOnEntryClickListener);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // fragmentContainer is used without a null check, so the host activity must implement
        // FragmentContainer.
        fragmentContainer.setActionBarTitle(R.string.navigation__help);
    }

    private View.OnClickListener mOnEntryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.help_programs_guide:
                    showGuide(HTMLGuideActivity.GuideType.PROGRAMS);
                    break;
                case R.id.help_pain_guide:
                    showGuide(HTMLGuideActivity.GuideType.PAIN);
                    break;
                // Passes the page and title straight to HTMLActivity.start, with this fragment as
                // the caller.
                case R.id.help_user_manual:
                    HTMLActivity.start(USER_MANUAL_URL, getString(R.string.help__user_manual), HelpFragment.this);
                    break;
                case R.id.help_contraindications:
                    startActivity(new Intent(getActivity(), ContraindicationActivity.class));
                    break;
                case R.id.help_regulatory:
                    startActivity(new Intent(getActivity(), RegulatoryActivity.class));
                    break;
            }
        }
    };

    /**
     * The enum goes in as a Serializable extra, which HTMLGuideActivity reads before its
     * super.onCreate loads the page.
     */
    private void showGuide(HTMLGuideActivity.GuideType guideType) {
        Intent intent = new Intent(getActivity(), HTMLGuideActivity.class);
        intent.putExtra(HTMLGuideActivity.EXTRA_GUIDE_TYPE, guideType);
        startActivity(intent);
    }
}
