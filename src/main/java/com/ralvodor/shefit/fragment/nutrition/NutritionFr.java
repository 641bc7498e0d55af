/*
 * Shows every day of the first stored program, sorted by order, as a vertical list whose items
 * open a recipe when a meal is picked. onCreate reads the days into detached copies and closes
 * Realm at once, so the list holds no live database objects. onCreateView sizes the items from the
 * screen and hands the days to AdapterVertNutrition with this fragment as its ResultListener. A
 * picked Meal comes back through onResult, which shows either the paywall or NutritionRecipeFr in
 * the root container.
 */
package com.ralvodor.shefit.fragment.nutrition;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.MainActivity;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.nutrition.adapter.AdapterVertNutrition;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

import app.helpers.AppConstants;
import app.helpers.LocalizedStrings;
import app.helpers.PaywallConfig;
import app.listener.ResultListener;
import app.model.Day;
import app.model.Meal;
import app.model.Program;

import ui.RecyclerViewHelper;

import utils.ViewUtils;

public class NutritionFr extends Fragment implements ResultListener {

    AdapterVertNutrition adapter;
    @BindView(R.id.rv_nutrition_vertical)
    RecyclerView recyclerView;
    @BindView(R.id.menuButton)
    ImageButton menuButton;
    @BindView(R.id.nameFragment)
    TextView nameFragment;
    ArrayList<ArrayList<Object>> tempLists;
    private Realm realm;
    private ArrayList<Day> days;
    private RealmResults<Program> mealPlans;
    View rootView;

    public NutritionFr() {
    }

    /**
     * Sorts ascending by getOrder(), so a day with order 1 comes before a day with order 3.
     */
    private static int compareDays(Day day1, Day day2) {
        return day1.getOrder() - day2.getOrder();
    }

    /**
     * On this top-level screen the button opens the activity menu rather than going back.
     */
    private void onMenuClick(View v) {
        if (((MainActivity) getActivity()) != null) {
            ((MainActivity) getActivity()).openMenu();
        }
    }

    private void showPremiumPrompt() {
        PaywallConfig paywallConfig = new PaywallConfig(getContext());
        paywallConfig.show(this);
    }

    /**
     * Puts the recipe screen in the root container on the back stack and passes the meal under
     * itemObject. It then marks a recipe as open; onCreateView clears that flag again.
     */
    private void openRecipe(Meal meal) {
        Bundle args = new Bundle();
        Fragment fragment = new NutritionRecipeFr();
        args.putParcelable("itemObject", meal);
        FragmentTransaction tr = getParentFragmentManager().beginTransaction();
        tr.addToBackStack(null);
        tr.replace(R.id.root_fragment, fragment);
        fragment.setArguments(args);
        tr.commit();
        ((MainActivity) getActivity()).setRecipeOpened(true);
    }

    /**
     * Hides the softwareKeyboard
     */
    private void hideKeyboard(View view) {
        if (getContext() != null && view != null) {
            ViewUtils.hideKeyboard(getContext(), view, true);
        }
    }

    @Override
    public void onResult(Meal meal) {
        // Only counts 1 and 4 can show the paywall, and only when ttsEnabled is false; any other
        // count opens the recipe directly.
        switch (AppConstants.runCounter) {
            case 1:
            case 4:
                if (!AppConstants.ttsEnabled)
                    showPremiumPrompt();
                else
                    openRecipe(meal);
                break;
            default:
                openRecipe(meal);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tempLists = new ArrayList<>();
        days = new ArrayList<>();
        realm = Realm.getDefaultInstance();
        try {
            mealPlans = realm.where(Program.class).findAll();
            if (mealPlans.size() > 0) {
                if (mealPlans.get(0) != null) {
                    // copyFromRealm detaches the days from the database, which lets the finally
                    // block close the Realm while the adapter keeps using them.
                    days.addAll(realm.copyFromRealm(mealPlans.get(0).getDays()));
                }
            }
            Collections.sort(days, (o1, o2) -> compareDays(o1, o2));
        } finally {
            // Runs even if the query or the sort throws, so the instance opened above is not left
            // open by this method.
            realm.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_nutrition, container, false);
        ButterKnife.bind(this, rootView);
        hideKeyboard(rootView);

        menuButton.setOnClickListener(v -> onMenuClick(v));

        nameFragment.setText(LocalizedStrings.get("nutrition"));

        DisplayMetrics displayMetrics = requireContext().getResources().getDisplayMetrics();
        double dividerForItemWidth = 2.5;
        double dividerForHeight = 2.5;
        // Both casts truncate; a 1080 by 1920 screen gives items 432 pixels wide and 768 pixels
        // high.
        int mealWidth = (int) (displayMetrics.widthPixels / dividerForItemWidth);
        int mealHeight = (int) (displayMetrics.heightPixels / dividerForHeight);
        adapter = new AdapterVertNutrition(getContext(), days, this,
                mealWidth,mealHeight);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        int pos = 0;
        RecyclerViewHelper.setUpRecyclerScroll(recyclerView, pos);

        ((MainActivity) getActivity()).setRecipeOpened(false);
        return rootView;
    }

}
