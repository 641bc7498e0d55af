/*
 * Shows the finished-plan summary: localized labels, a water target chosen from the stored weight
 * unit, and a graph image chosen by device language. onCreate sets waterAmount before any view
 * exists, onCreateView binds the views, and onViewCreated wires the two buttons and fills the
 * labels. populateLabels therefore relies on onCreate having run first. Back pops the back stack
 * through the entry named graph_profile, and the plan button hands control to the hosting
 * SplashScreen.
 */
package com.ralvodor.shefit.fragment.poll;

import androidx.fragment.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import prefs.PreferenceStore;

import app.helpers.LocalizedStrings;
import app.helpers.Units;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.SplashScreen;

import java.util.Locale;

public class ProgramIsReadyFr extends Fragment {
    private Context context;
    /**
     * A fixed display string, picked in onCreate and shown in cantWater.
     */
    private String waterAmount;
    private PreferenceStore preferences;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_continue)
    Button btnGetMyPlan;
    @BindView(R.id.iv_graph)
    ImageView graph;
    @BindView(R.id.labelIdealBody)
    TextView labelIdealBody;
    @BindView(R.id.labelProgram)
    TextView labelProgram;
    @BindView(R.id.labelIsReady)
    TextView labelIsReady;
    @BindView(R.id.workoutTime)
    TextView workoutTime;
    @BindView(R.id.labelCalorie)
    TextView labelCalorie;
    @BindView(R.id.labelSteps)
    TextView labelSteps;
    @BindView(R.id.labelWater)
    TextView labelWater;
    @BindView(R.id.cantWater)
    TextView cantWater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        preferences = new PreferenceStore(context);
        String unit = preferences.getString("unit");
        // Falls back to Units.getDefault() when no unit has been stored.
        if (unit == null) {
            unit = Units.getDefault();
        }
        // Only the exact string "kg" selects the millilitre figure. Any other unit, for example
        // "lbs", gives the fluid-ounce figure.
        if (!unit.equals("kg")) {
            waterAmount = "88 fl oz";
        } else {
            waterAmount = "2602 ml";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_program_is_ready, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivBack.setOnClickListener(this::onBackClicked);
        btnGetMyPlan.setOnClickListener(this::onGetPlanClicked);
        populateLabels();

        String language = Locale.getDefault().getLanguage();
        Log.e("TestGraph", "language==>" + language);
        // This is a substring match on the language code: "ru" picks the Russian graph, and every
        // other language gets the English one.
        if (language.contains("ru")) graph.setBackgroundResource(R.drawable.graph_ru_n);
        else graph.setBackgroundResource(R.drawable.graph_en_n);
    }

    private void onBackClicked(View view) {
        // POP_BACK_STACK_INCLUSIVE removes the graph_profile entry itself as well as every entry
        // added above it.
        getFragmentManager().popBackStack("graph_profile", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void onGetPlanClicked(View view) {
        // The cast requires the host activity to be SplashScreen. Any other host would throw
        // ClassCastException.
        if (getActivity() != null) {
            ((SplashScreen) getActivity()).startProfileFlow();
        }
    }

    /**
     * Texts come from LocalizedStrings by key rather than from layout resources. Only cantWater
     * shows the locally chosen waterAmount.
     */
    private void populateLabels() {
        btnGetMyPlan.setText(LocalizedStrings.get("get_my_plan"));
        labelIdealBody.setText(LocalizedStrings.get("your"));
        labelProgram.setText(LocalizedStrings.get("weight_loss"));
        labelIsReady.setText(LocalizedStrings.get("plan_is_ready"));
        workoutTime.setText(LocalizedStrings.get("workout_time"));
        labelCalorie.setText(LocalizedStrings.get("calories"));
        labelSteps.setText(LocalizedStrings.get("steps"));
        labelWater.setText(LocalizedStrings.get("water"));
        cantWater.setText(waterAmount);
    }
}
