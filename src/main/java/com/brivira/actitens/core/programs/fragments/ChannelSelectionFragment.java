/*
 * Shows a two-channel picker for one program and leaves the selection logic to the injected
 * ChannelSelectionPresenter. Touches and the continue button are reported to the presenter, which
 * calls back through the ChannelSelectionView methods to redraw the icons, set the message and
 * enable the button. Finished channels go to the host activity, which must implement
 * OnChannelsSelectedListener. The presenter is injected and initialized in onActivityCreated and
 * then follows the fragment through resume, pause and destroy.
 */
package com.brivira.actitens.core.programs.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivira.actitens.R;
import com.brivira.actitens.core.main.fragments.BaseFragment;
import com.brivira.actitens.core.programs.presenters.ChannelSelectionPresenter;
import com.brivira.actitens.core.programs.views.ChannelSelectionView;
import com.brivira.actitens.internal.di.components.ProgramInitializationComponent;
import com.brivira.actitens.manager.GeneratorStateManager;
import com.brivira.actitens.utilities.constants.BundleIdentifier;

import java.util.List;

import javax.inject.Inject;

/**
 * A simple {@link Fragment} subclass.
 * <p/>
 * Use the {@link ChannelSelectionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ChannelSelectionFragment extends BaseFragment implements ChannelSelectionView {
    /**
     * Host activity callback, set on attach and cleared on detach; it is null while the fragment
     * is detached.
     */
    private OnChannelsSelectedListener mListener;

    @BindView(R.id.channel_one)
    ImageView mChannelOne;

    @BindView(R.id.channel_selection_message)
    TextView mChannelSelectionMessage;

    @BindView(R.id.channel_two)
    ImageView mChannelTwo;

    @BindView(R.id.continue_initialization)
    Button mContinue;

    @Inject
    ChannelSelectionPresenter mPresenter;

    /**
     * Program whose channels are being chosen; it stays 0 when the fragment was created without
     * arguments.
     */
    private int programId;

    public ChannelSelectionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ChannelSelectionFragment.
     */
    public static ChannelSelectionFragment newInstance(int programId) {
        ChannelSelectionFragment fragment = new ChannelSelectionFragment();
        Bundle args = new Bundle();
        // The id is kept in the arguments bundle so the framework hands it back when it recreates
        // the fragment, which a constructor parameter would not survive.
        args.putInt(BundleIdentifier.PROGRAM_ID, programId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            programId = getArguments().getInt(BundleIdentifier.PROGRAM_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_definition, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection happens only once the host activity is created. setView comes before
        // initialize so that callbacks made during initialize already reach this fragment.
        getComponent(ProgramInitializationComponent.class).inject(this);
        mPresenter.setView(this);
        mPresenter.initialize(programId);
    }

    @Override
    public void setBothChannelRequired(boolean forced) {
        // When forced, both channels are lit and the forced message is shown; otherwise both are
        // cleared and the normal message is shown, so the user starts from no selection.
        selectChannelOne(forced);
        selectChannelTwo(forced);

        if (forced) {
            mChannelSelectionMessage.setText(R.string.program_init__channel_selection_forced_message);
        } else {
            mChannelSelectionMessage.setText(R.string.program_init__channel_selection_message);
        }
    }

    @Override
    public void selectChannels(List<GeneratorStateManager.GeneratorChannel> channels) {
        // Both icons are cleared first so the drawing matches exactly the given list. For example,
        // [SECOND_CHANNEL] leaves channel one off and channel two on, an empty list leaves both
        // off, and a repeated entry only redraws the same icon.
        selectChannelOne(false);
        selectChannelTwo(false);

        for (GeneratorStateManager.GeneratorChannel generatorChannelSelected : channels) {
            if (generatorChannelSelected == GeneratorStateManager.GeneratorChannel.FIRST_CHANNEL) {
                selectChannelOne(true);
            } else if (generatorChannelSelected == GeneratorStateManager.GeneratorChannel.SECOND_CHANNEL) {
                selectChannelTwo(true);
            }
        }
    }


    @Override
    public void completeWithChannels(List<GeneratorStateManager.GeneratorChannel> channels) {
        // Without an attached host, the chosen channels are dropped.
        if (mListener != null) {
            mListener.onChannelsSelected(channels);
        }
    }

    @Override
    public void setContinueButtonEnabled(boolean enabled) {
        // Besides blocking clicks, the button is drawn at half opacity when disabled and at full
        // opacity when enabled.
        mContinue.setAlpha(enabled ? 1.0f : 0.5f);
        mContinue.setEnabled(enabled);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads feed attach, so the listener is set whichever one the platform
        // calls; if both run, the second call stores the same host again.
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
        // Clearing the host here keeps completeWithChannels from calling an activity the fragment
        // has left.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // resume, pause and destroy are forwarded so the presenter sees the same lifecycle as the
        // fragment.
        mPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @OnClick(R.id.channel_one_touch)
    public void onChannelOneTouched() {
        // The touch area only reports the channel; this fragment does not change its own icons
        // here.
        mPresenter.onChannelTouched(GeneratorStateManager.GeneratorChannel.FIRST_CHANNEL);
    }

    @OnClick(R.id.channel_two_touch)
    public void onChannelTwoTouched() {
        mPresenter.onChannelTouched(GeneratorStateManager.GeneratorChannel.SECOND_CHANNEL);
    }

    @OnClick(R.id.continue_initialization)
    public void complete() {
        // Continue asks the presenter to finish; the channels reach the host only when
        // completeWithChannels is called back.
        mPresenter.complete();
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // PRIVATE METHODS                                                                 //
    /////////////////////////////////////////////////////////////////////////////////////

    private void attach(Context context) {
        // A host that does not implement OnChannelsSelectedListener fails the attach with a
        // RuntimeException.
        if (context instanceof OnChannelsSelectedListener) {
            mListener = (OnChannelsSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Switches between the selected and plain drawable for channel one; selectChannelTwo does the
     * same for channel two.
     */
    private void selectChannelOne(boolean selected) {
        if (selected) {
            mChannelOne.setImageResource(R.drawable.ic_channel_selection_one_selected);
        } else {
            mChannelOne.setImageResource(R.drawable.ic_channel_selection_one);
        }
    }

    private void selectChannelTwo(boolean selected) {
        if (selected) {
            mChannelTwo.setImageResource(R.drawable.ic_channel_selection_two_selected);
        } else {
            mChannelTwo.setImageResource(R.drawable.ic_channel_selection_two);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnChannelsSelectedListener {
        void onChannelsSelected(List<GeneratorStateManager.GeneratorChannel> generatorChannels);
    }
}
