/*
 * Shows the reminder settings: two switches, their time labels and a frequency label, all filled
 * from ReminderPrefs when the view is built. A tap on a label opens a ReminderDialogs picker for
 * the matching preference key. Toggling a switch saves its state and arms or cancels the matching
 * alarm. onCreate must build dialogs and preferences before onCreateView runs, because
 * onCreateView and every listener use both.
 */
package com.ralvodor.shefit.fragment.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.more.reminder.ReminderDialogs;

import app.settings.ReminderPrefs;

public class MoreSettingsReminderFr extends Fragment {

    View rootView;

    ReminderDialogs dialogs;

    ReminderPrefs preferences;

    /**
     * These views are bound by ButterKnife in onCreateView and stay null until then.
     */
    @BindView(R.id.tv_daily_reminder) TextView tvDailyReminder;
    @BindView(R.id.tv_inactivity) TextView tvInactivity;
    @BindView(R.id.tv_frequency) TextView tvFrequency;
    @BindView(R.id.tv_inactivity_text) TextView tvInactivityText;

    @BindView(R.id.sc_daily_reminder) SwitchCompat scDailyReminder;
    @BindView(R.id.sc_inactivity) SwitchCompat scInactivity;

    private void onFrequencyClick(View v){
        // The chosen frequency is written back to both tvFrequency and tvInactivityText.
        dialogs.showFrequencyDialog(tvFrequency, tvInactivityText, preferences.getFrequencyKey());
    }

    private void onDailyReminderClick(View v){
        // The flag true marks the daily reminder, so a confirmed time re-arms the daily alarm if
        // this switch is on.
        dialogs.showReminderTimeDialog(scDailyReminder, tvDailyReminder, preferences.getReminderKey(), true);
    }

    private void onInactivityClick(View v){
        // The flag false routes a confirmed time to the inactivity alarm.
        dialogs.showReminderTimeDialog(scInactivity, tvInactivity, preferences.getInactivityKey(), false);
    }

    /**
     * Toggling stores the switch state and arms its alarm at the saved time, or cancels it. A time
     * confirmed while the switch is on schedules the alarm anew.
     */
    private void onInactivityCheckedChange(CompoundButton buttonView, boolean isChecked){
        preferences.saveBoolean(preferences.getInactivitySwitchKey(), isChecked);
        dialogs.switchReminder(preferences.getInactivityKey(), false, isChecked);
    }

    /**
     * Mirrors the inactivity handler, using the daily switch key, the reminder time key and the
     * daily alarm.
     */
    private void onDailyReminderCheckedChange(CompoundButton buttonView, boolean isChecked){
        preferences.saveBoolean(preferences.getDailyReminderSwitchKey(), isChecked);
        dialogs.switchReminder(preferences.getReminderKey(), true, isChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView reads dialogs and preferences, so both must be set before the view is built.
        dialogs = new ReminderDialogs(getContext());
        preferences = new ReminderPrefs(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more_reminder, container, false);
        ButterKnife.bind(this, rootView);

        // Fills the labels and switches from saved values before any listener is attached.
        preferences.loadSettings(tvDailyReminder, tvInactivityText, tvInactivity, tvFrequency, scInactivity, scDailyReminder);

        tvFrequency.setOnClickListener(this::onFrequencyClick);
        tvDailyReminder.setOnClickListener(this::onDailyReminderClick);
        tvInactivity.setOnClickListener(this::onInactivityClick);

        // Because these listeners are attached after loadSettings, any checked state that
        // loadSettings sets fires no save and no alarm call.
        scInactivity.setOnCheckedChangeListener(this::onInactivityCheckedChange);
        scDailyReminder.setOnCheckedChangeListener(this::onDailyReminderCheckedChange);

        return rootView;
    }
}
