/*
 * Shows one meal's recipe: its localized name, its step text, its image, and a table with one
 * bulleted row per line of the meal's ingredient text. onCreate takes the Meal that the list
 * screens put under itemObject and splits the localized ingredients into lines. onCreateView fills
 * the bound views, starts the image load and calls populateSteps to build the table. A Meal must
 * be present, since onCreateView reads it directly.
 */
package com.ralvodor.shefit.fragment.nutrition;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvodor.shefit.MainActivity;
import com.ralvodor.shefit.R;

import app.helpers.LocalizedStrings;
import app.model.Meal;

import ui.RecyclerViewHelper;

import utils.ViewUtils;

public class NutritionRecipeFr extends Fragment {

    private Typeface typeface;
    Context context;
    View rootView;
    Meal meal;
    private String instructions;
    String[] steps;
    @BindView(R.id.iv_nutr_meal)
    ImageView imageView;
    @BindView(R.id.tv_nutr_meal_name)
    TextView tvMealsName;
    @BindView(R.id.tv_nutr_meal_steps)
    TextView tvSteps;
    @BindView(R.id.menuButton)
    ImageButton menuButton;
    @BindView(R.id.nameFragment)
    TextView nameFragment;

    public NutritionRecipeFr() {
    }

    private void onMenuClick(View v) {
        if ((MainActivity) getActivity() != null) {
            ((MainActivity) getActivity()).onBackPressed();
        }
    }

    private void hideKeyboard(View view) {
        if (getContext() != null && view != null) {
            ViewUtils.hideKeyboard(getContext(), view, true);
        }
    }

    /**
     * Converts density-independent pixels using the screen density; at density 2.0, 10 dp gives
     * 20.0 pixels.
     */
    public float dpToPx(Context context, int valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    /**
     * Adds one row per non-empty line in steps, each holding a colored dash and the line text.
     * Rows are inserted at positions counted from zero, so they come before any children the table
     * already has. For the text a, blank, b the split gives three lines, and rows a and b land at
     * positions 0 and 1. steps must already be set by onCreate.
     */
    public void populateSteps(View view) {
        final TableLayout test_table = (TableLayout) view.findViewById(R.id.test_table);
        TypedValue typedValue = new TypedValue();
        // If getActivity() is null the attribute is not resolved and textColor stays 0.
        if (getActivity() != null) {
            getActivity().getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        }
        int textColor = typedValue.data;
        if (steps.length != 0) {
            int i = 0;
            for (String item : steps) {
                if (item.length() > 0) {
                    final TableRow row = new TableRow(getContext());
                    TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                    row.setLayoutParams(params);

                    TextView tv1 = new TextView(getContext());
                    tv1.setText(" - ");
                    tv1.setTextColor(requireContext().getResources().getColor(R.color.colorPrimary));
                    // One params object with 10 dp top and bottom margins is shared by the dash
                    // and the text.
                    TableRow.LayoutParams params2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                    params2.setMargins(0, (int) dpToPx(getContext(),10), 0, (int) dpToPx(getContext(),10));

                    TextView tv2 = new TextView(getContext());
                    tv2.setText(item);
                    tv2.setMaxLines(10);
                    tv2.setTextColor(textColor);
                    tv2.setLayoutParams(params2);

                    tv1.setLayoutParams(params2);

                    row.addView(tv1);
                    row.addView(tv2);
                    test_table.addView(row, i);
                    ++i;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/BebasNeueBold.ttf");
        Bundle bundle = getArguments();
        // The key matches the one the list screens use in openRecipe.
        if (bundle.getParcelable("itemObject") != null) {
            meal = bundle.getParcelable("itemObject");
        }
        if (meal != null) {
            // The ingredient text, not the steps, feeds the table. split drops trailing empty
            // lines, and an empty text yields one empty line that populateSteps skips.
            instructions = LocalizedStrings.get(meal.getIngredients());
            steps = instructions.split("\\n"); // split by new line
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nutrition_recipe, container, false);
        ButterKnife.bind(this, rootView);
        hideKeyboard(rootView);

        menuButton.setOnClickListener(v -> onMenuClick(v));
        menuButton.setImageResource(R.drawable.ic_arrow_back_roz);

        // The name and the step text pass through LocalizedStrings.get, as the ingredients did in
        // onCreate; only the name gets the asset typeface loaded in onCreate.
        tvMealsName.setText(LocalizedStrings.get(meal.getName()));
        tvMealsName.setTypeface(typeface);
        tvSteps.setText(LocalizedStrings.get(meal.getSteps()));

        ScrollView scrollView = rootView.findViewById(R.id.scroll_view);
        RecyclerViewHelper.setUpScrollView(scrollView);

        int indexOfLastSlash = meal.getImage().lastIndexOf("/");
        String mealImage = meal.getImage().substring(indexOfLastSlash + 1);

        // Glide loads the full image path, using the context captured in onCreate.
        Glide.with(context)
                .load(meal.getImage())
                .into(imageView);

        populateSteps(rootView);

        return rootView;
    }

}
