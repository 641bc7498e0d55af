/*
 * Collects profile answers (gender, age, name) on one page, then saves them and moves on to
 * ProgramIsReadyFr once an authorization token arrives. onCreate builds an empty UserProfile and
 * the picker dialogs, each with this fragment as its listener. A choice therefore comes back
 * through onAgeSelected or onGenderSelected, which write into profileData and replace the row's
 * icon with the chosen text. The Continue button passes the preferences and this fragment, as the
 * SeedCallback, to AuthHelper.authorize. onSeed then reads the typed name, saves the profile with
 * the token and swaps the next fragment into root_fragment.
 */
package com.ralvodor.shefit.fragment.poll;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.R;

import auth.AuthHelper;
import prefs.PreferenceStore;
import auth.SeedCallback;

import dialogs.AgePickerDialog;
import dialogs.CurrentWeightPickerDialog;
import dialogs.GenderPickerDialog;
import dialogs.TargetWeightPickerDialog;
import dialogs.UnitPickerDialog;

import listeners.AgeListener;
import listeners.CurrentWeightListener;
import listeners.GenderListener;
import listeners.TargetWeightListener;
import listeners.UnitListener;

import profile.ProfileSaver;
import data.UserProfile;

public class PollFullPage extends Fragment implements AgeListener, UnitListener, CurrentWeightListener, TargetWeightListener, GenderListener, SeedCallback {
    private Drawable normalEmoji;
    private Drawable newbieEmoji;
    private Drawable advancedEmoji;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.iv_age)
    ImageView ivAge;
    @BindView(R.id.iv_current_weight)
    ImageView ivCurrentWeight;
    @BindView(R.id.iv_target_weight)
    ImageView ivTargetWeight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.setName)
    EditText etName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_current_weight)
    TextView tvCurrentWeight;
    @BindView(R.id.tv_target_weight)
    TextView tvTargetWeight;

    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.ll_age)
    LinearLayout llAge;
    @BindView(R.id.ll_current_weight)
    LinearLayout llCurrentWeight;
    @BindView(R.id.ll_target_weight)
    LinearLayout llTargetWeight;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    /**
     * Accumulates answers as they are picked. onCreate makes a fresh instance each time and
     * ignores savedInstanceState, so answers are not carried across fragment re-creation.
     */
    private UserProfile profileData;
    private PreferenceStore preferences;

    private GenderPickerDialog genderPicker;
    private AgePickerDialog agePicker;
    private TargetWeightPickerDialog targetWeightPicker;
    private CurrentWeightPickerDialog currentWeightPicker;
    private UnitPickerDialog unitPicker;
    private ProfileSaver profileSaver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileData = new UserProfile();
        normalEmoji = getResources().getDrawable(R.drawable.ic_emoji_normal);
        newbieEmoji = getResources().getDrawable(R.drawable.ic_emoji_newbie);
        advancedEmoji = getResources().getDrawable(R.drawable.ic_emoji_advanced);
        preferences = new PreferenceStore(getContext());
        profileSaver = new ProfileSaver();
        // The dialogs are created once here, before any view exists, and reused on every tap.
        // getContext() is read here, so this must run while the fragment is attached.
        agePicker = new AgePickerDialog(getContext(), this);
        targetWeightPicker = new TargetWeightPickerDialog(getContext(), this);
        currentWeightPicker = new CurrentWeightPickerDialog(getContext(), this);
        unitPicker = new UnitPickerDialog(getContext(), this);
        genderPicker = new GenderPickerDialog(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poll_full_page, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the view fields, so these references are filled in.
        ivBack.setOnClickListener(this::onBackClicked);
        llGender.setOnClickListener(this::onGenderClicked);
        llAge.setOnClickListener(this::onAgeClicked);
        btnContinue.setOnClickListener(this::onContinueClicked);
    }

    @Override
    public void onAgeSelected(int i) {
        profileData.setAge(i);
        hideIconAndSetLabel(ivAge, tvAge, i + " years");
    }

    private void onBackClicked(View v) {
        // Does nothing when the fragment is detached. Otherwise the context is cast to Activity,
        // so the fragment must be hosted directly by an Activity.
        if (getContext() != null) ((Activity) getContext()).onBackPressed();
    }

    private void onGenderClicked(View v) {
        genderPicker.showPicker();
    }

    private void onAgeClicked(View v) {
        agePicker.showPicker();
    }

    private void onContinueClicked(View v) {
        // No saving or navigation happens here. This fragment is only handed over as the
        // SeedCallback, together with the stored preferences, and that work is done in onSeed.
        AuthHelper.authorize(preferences, this);
    }

    @Override
    public void onSeed(String token) {
        // The name is read from the text field at this moment, so edits made up to the token's
        // arrival are included.
        profileData.setName(String.valueOf(etName.getText()));
        profileSaver.save(token, getFragmentManager(), profileData);

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Adding the replace to the back stack means pressing system back from ProgramIsReadyFr
        // reverses it and shows this page again.
        transaction.addToBackStack(null);
        transaction.replace(R.id.root_fragment, new ProgramIsReadyFr());
        transaction.commit();
    }

    private void hideIconAndSetLabel(ImageView iv, TextView tv, String label) {
        // GONE removes the icon from layout entirely, so it takes up no space next to the label.
        iv.setVisibility(View.GONE);
        tv.setText(label);
    }

    @Override
    public void onGenderSelected(String s) {
        // Matching is exact and case-sensitive. "Male" gives 0, "Female" gives 1 and "Other" gives
        // 2, while any other string, such as "female", keeps the default 1. A null s would throw
        // NullPointerException at the switch.
        int g = 1;
        switch (s) {
            case "Male":
                g = 0;
                break;
            case "Female":
                g = 1;
                break;
            case "Other":
                g = 2;
                break;
        }
        profileData.setGender(g);

        // The label shows the raw picker string, not the numeric code stored in the profile.
        hideIconAndSetLabel(ivGender, tvGender, s);
    }
}
