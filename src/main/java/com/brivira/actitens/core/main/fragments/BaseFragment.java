package com.brivira.actitens.core.main.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.brivira.actitens.core.main.activities.BaseActivity;
import com.brivira.actitens.core.main.views.BaseFeedbackView;
import com.brivira.actitens.core.main.views.FragmentContainer;
import com.brivira.actitens.internal.di.HasComponent;

/**
 * Base for the app's fragments: keeps the hosting {@link FragmentContainer}, hands out the host's
 * Dagger component and passes feedback (messages, snack bars) on to the host.
 */
public class BaseFragment extends Fragment implements BaseFeedbackView {

    /**
     * The host activity, set on attach so it can already be used in onCreateView; null when the
     * host is not a FragmentContainer.
     */
    protected FragmentContainer fragmentContainer;

    /**
     * Both onAttach overloads are kept because older platforms call only the Activity one.
     */
    @Override
    public void onAttach(Context context) {
        // On platforms that call both overloads, attach runs twice with the same host. It only
        // assigns, so the repeat does no harm.
        super.onAttach(context);
        attach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, or with a host that is not a FragmentContainer, the feedback methods below
        // throw a NullPointerException.
        fragmentContainer = null;
    }

    /**
     * The host activity must implement HasComponent; a component of another type makes the cast
     * throw.
     */
    @SuppressWarnings("unchecked")
    protected <C> C getComponent(Class<C> componentType) {
        // getActivity is null while the fragment is not attached, and this call then throws.
        return componentType.cast(((HasComponent<C>) getActivity()).getComponent());
    }

    protected BaseActivity getBaseActivity() {
        // The cast throws when the host is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    @Override
    public void showMessage(int title, int message, boolean isCritical) {
        fragmentContainer.showMessage(title, message, isCritical);
    }

    @Override
    public void showMessage(String title, String message, boolean isCritical) {
        fragmentContainer.showMessage(title, message, isCritical);
    }

    @Override
    public void showSnackBar(int stringId, int duration) {
        fragmentContainer.showSnackBar(stringId, duration);
    }

    @Override
    public void showSnackBar(int stringId) {
        fragmentContainer.showSnackBar(stringId);
    }

    private void attach(Context context) {
        if (context instanceof FragmentContainer) {
            fragmentContainer = (FragmentContainer) context;
        }
    }
}
