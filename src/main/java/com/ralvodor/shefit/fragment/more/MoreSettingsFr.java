/*
 * Shows a settings screen whose reminder card, when tapped, replaces the content of root_fragment
 * with MoreSettingsReminderFr and records that replace on the back stack. The view is inflated and
 * bound in onCreateView, and only then is the click listener attached.
 */
package com.ralvodor.shefit.fragment.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;

public class MoreSettingsFr extends Fragment {

    View rootView;

    @BindView(R.id.card_view_reminder) CardView cvReminder;

    private void showReminderFragment() {
        final FragmentTransaction fragmentManager = getParentFragmentManager().beginTransaction();
        // Recording the transaction on the back stack lets the Back button undo the replace and
        // bring this screen back.
        fragmentManager.addToBackStack(null);
        fragmentManager.replace(R.id.root_fragment, new MoreSettingsReminderFr());
        fragmentManager.commit();
    }

    private void onReminderClick(View v){
        showReminderFragment();
    }

    /**
     * Runs super.onCreate and nothing more; nothing else here sets up state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more_settings, container, false);
        ButterKnife.bind(this, rootView);

        // cvReminder is null until ButterKnife.bind has run on rootView, so the listener can only
        // be attached after that call.
        cvReminder.setOnClickListener(this::onReminderClick);
        return rootView;
    }
}
