package com.ralvodor.shefit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.shefit.fragment.nutrition.NutritionFr;
import com.ralvodor.shefit.fragment.nutrition.NutritionRecipeFr;
import com.ralvodor.shefit.fragment.premium.SubscribeViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helpers.AppConstants;
import prefs.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Nutrition, from the menu on the content server's data: every day of the meal plan with its
 * meals, and a meal's recipe behind the paywall rule.
 */
@RunWith(RobolectricTestRunner.class)
public class NutritionTest {

    private AppDriver app;

    @Test
    public void nutritionShowsEveryDayWithItsMealsAndAMealOpensItsRecipe() throws Exception {
        start();
        assertEquals(7, list().getAdapter().getItemCount());
        assertEquals("Nutrition", text(screen().requireView(), R.id.nameFragment));
        RecyclerView meals = row(0).findViewById(R.id.rv_nutrition_horizontal);
        assertEquals(5, meals.getAdapter().getItemCount());
        assertTrue(app.texts().containsAll(Arrays.asList("Day 1", "Meal 1", "Oatmeal with berries", "Meal 2", "Greek salad")));

        meals.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_nutrition_image).performClick();
        app.waitFor(() -> screen() instanceof NutritionRecipeFr);
        View recipe = screen().requireView();
        assertEquals("Greek salad", text(recipe, R.id.tv_nutr_meal_name));
        assertEquals("Cut the vegetables.\nAdd the feta.\nDress with the oil.", text(recipe, R.id.tv_nutr_meal_steps));
        TableLayout table = recipe.findViewById(R.id.test_table);
        List<String> ingredients = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            ingredients.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        assertEquals(Arrays.asList("Tomato – 1", "Cucumber – 1", "Feta – 50 g", "Olive oil – 1 tbsp"), ingredients);
    }

    @Test
    public void mealShowsThePaywallInTheFirstRunVariantWhileUnpaid() throws Exception {
        start();
        AppConstants.runCounter = 1;
        ((RecyclerView) row(0).findViewById(R.id.rv_nutrition_horizontal)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.iv_nutrition_image).performClick();
        app.waitFor(() -> screen() instanceof SubscribeViewPager);
    }

    /** From the launcher to MainActivity, then Nutrition from its menu. */
    private void start() throws Exception {
        AppConstants.ttsEnabled = false;
        AppConstants.runCounter = 0;
        AppDriver.server();
        new PreferenceStore(RuntimeEnvironment.getApplication()).putBoolean(SplashScreen.KEY_PROFILE_DONE, true);
        app = new AppDriver();
        app.launch();
        app.waitFor(() -> app.showing(MainActivity.class));
        main().openMenu();
        ViewGroup menu = main().findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals("Nutrition")) menu.getChildAt(i).performClick();
        }
        app.waitFor(() -> screen() instanceof NutritionFr && row(0) != null
                && ((RecyclerView) row(0).findViewById(R.id.rv_nutrition_horizontal)).findViewHolderForAdapterPosition(1) != null);
    }

    private RecyclerView list() {
        return screen().requireView().findViewById(R.id.rv_nutrition_vertical);
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = list().findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private MainActivity main() {
        return (MainActivity) app.activity();
    }

    private Fragment screen() {
        return main().getSupportFragmentManager().findFragmentById(R.id.root_fragment);
    }
}
