/*
 * Shows the meals of one day from the first stored program as a vertical list and opens a recipe
 * screen when a meal is picked. onCreate reads the day index and title from the arguments that
 * newInstance builds, sorts the days of the first Program by order and copies that day's meals
 * into a list. onCreateView hands that list to AdapterNutritionOneDay with this fragment as its
 * ResultListener. The adapter calls onResult with the picked Meal, which shows either the paywall
 * or NutritionRecipeFr. The Realm opened in onCreate stays open until onDestroy because the listed
 * days and meals are read directly from it.
 */
package com.ralvodor.shefit.fragment.nutrition;

import android.content.Context;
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
import com.ralvodor.shefit.fragment.nutrition.adapter.AdapterNutritionOneDay;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

import app.helpers.AppConstants;
import app.helpers.PaywallConfig;
import app.listener.ResultListener;
import app.model.Day;
import app.model.Meal;
import app.model.MealEntry;
import app.model.Program;

import ui.RecyclerViewHelper;

import utils.ViewUtils;

public class NutritionDayFr extends Fragment implements ResultListener {

    private AdapterNutritionOneDay adapter;
    @BindView(R.id.rv_nutrition_vertical)
    RecyclerView recyclerView;
    @BindView(R.id.menuButton)
    ImageButton menuButton;
    @BindView(R.id.nameFragment)
    TextView nameFragment;
    private Realm realm;
    private ArrayList<Day> days;
    private ArrayList<MealEntry> meals;
    private RealmResults<Program> mealPlans;
    View rootView;
    private Context context;
    /**
     * Side length in pixels for each meal row, one sixth of the screen height; it is computed in
     * onCreate and passed to the adapter as both width and height.
     */
    private int mealHeight;
    private String mealName = "";

    ArrayList<ArrayList<Object>> tempLists;

    public NutritionDayFr() {
    }

    /**
     * Orders days ascending by getOrder(); a negative result puts day1 first.
     */
    private static int compareDays(Day day1, Day day2) {
        return day1.getOrder() - day2.getOrder();
    }

    /**
     * The back arrow goes through the activity's back handling, so the previous screen on the back
     * stack returns.
     */
    private void onMenuClick(View v) {
        if (((MainActivity) getActivity()) != null) {
            ((MainActivity) getActivity()).onBackPressed();
        }
    }

    /**
     * dayKey is a position in the days after they are sorted by order, not an order value; nameKey
     * becomes the screen title.
     */
    public static NutritionDayFr newInstance(int dayKey, String nameKey) {
        Bundle args = new Bundle();
        NutritionDayFr fragment = new NutritionDayFr();
        args.putInt("dayKeyMeal", dayKey);
        args.putString("nameKeyMeal", nameKey);
        fragment.setArguments(args);
        return fragment;
    }


    private void showPremiumPrompt() {
        PaywallConfig paywallConfig = new PaywallConfig(getContext());
        paywallConfig.show(this);
    }

    /**
     * Replaces the shared root container with the recipe screen and adds the change to the back
     * stack, so back returns here. The meal travels as a Parcelable under itemObject, which
     * NutritionRecipeFr reads in onCreate. The activity is then told a recipe is open;
     * onCreateView resets that flag when this list is shown again.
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
        // Only on run counts 1 and 4 can the paywall appear, and only when ttsEnabled is false.
        // For example, count 4 with ttsEnabled false shows the paywall, while count 2 opens the
        // recipe whatever the flag.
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        this.context = getContext();
        tempLists = new ArrayList<>();
        days = new ArrayList<>();
        meals = new ArrayList<>();

        realm = Realm.getDefaultInstance();
        mealPlans = realm.where(Program.class).findAll();
        // Only the first Program is used; with none stored, days stays empty.
        if (mealPlans.size() > 0) {
            if (mealPlans.get(0) != null) {
                days.addAll(mealPlans.get(0).getDays());
            }
        }
        Collections.sort(days, (o1, o2) -> compareDays(o1, o2));

        // The sort must come first, since dayKey indexes the sorted list; an index past its end
        // throws here.
        int dayKey = bundle.getInt("dayKeyMeal");
        meals.addAll(days.get(dayKey).getMeals());
        mealName = bundle.getString("nameKeyMeal");

        DisplayMetrics displayMetrics = requireContext().getResources().getDisplayMetrics();
        int dividerForHeight = 6;
        // Integer division, so a 1920-pixel-high screen gives rows of 320 pixels.
        mealHeight = displayMetrics.heightPixels / dividerForHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_nutrition2, container, false);
        ButterKnife.bind(this, rootView);
        hideKeyboard(rootView);

        menuButton.setOnClickListener(v -> onMenuClick(v));
        menuButton.setImageResource(R.drawable.ic_arrow_back_roz);

        // The adapter gets the meals list itself and this fragment as the listener it calls with a
        // picked Meal.
        adapter = new AdapterNutritionOneDay(meals, context, this,
                mealHeight,mealHeight);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        int pos = 0;
        RecyclerViewHelper.setUpRecyclerScroll(recyclerView, pos);

        ((MainActivity) getActivity()).setRecipeOpened(false);
        nameFragment.setText(mealName);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Closed here rather than in onCreate, because the meals the adapter shows still come from
        // this instance.
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }
}
