/*
 * Drives the app under Robolectric to the nutrition screen through its menu, then checks what it
 * lists and where a tap on a meal leads. Both tests begin with start(), which resets two static
 * AppConstants values, launches MainActivity and opens Nutrition. start() lets the test go on only
 * once the second meal cell of the first day row is bound, since both tests click a meal in that
 * row. The first test follows a tap on a meal image to the recipe screen and reads its table. The
 * second sets the run counter to 1 before tapping and expects the subscription pager instead.
 */
package com.ralvodor.shefit;

import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvodor.shefit.fragment.nutrition.NutritionFr;
import com.ralvodor.shefit.fragment.nutrition.NutritionRecipeFr;
import com.ralvodor.shefit.fragment.premium.SubscribeViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.helpers.AppConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Nutrition, from the menu on the content server's data: every day of the meal plan with its
 * meals, and a meal's recipe behind the paywall rule.
 */
@RunWith(RobolectricTestRunner.class)
public class NutritionTest {

    /**
     * Driver of the launched app, replaced by each call to start(); every test calls start()
     * before using it.
     */
    private AppDriver app;

    @Test
    public void nutritionShowsEveryDayWithItsMealsAndAMealOpensItsRecipe() throws Exception {
        start();
        // Seven rows in the outer list, one per day of the meal plan served for these tests.
        assertEquals(7, list().getAdapter().getItemCount());
        assertEquals("Nutrition", app.text(R.id.nameFragment));
        // Each day row holds its own horizontal RecyclerView of meals, and row 0 is Day 1.
        RecyclerView meals = app.item(R.id.rv_nutrition_vertical, 0).findViewById(R.id.rv_nutrition_horizontal);
        assertEquals(5, meals.getAdapter().getItemCount());
        assertTrue(app.texts().containsAll(Arrays.asList("Day 1", "Meal 1", "Oatmeal with berries", "Meal 2", "Greek salad")));

        // Position 1 is the second meal, Greek salad. Its holder is not null here because start()
        // waited for exactly this holder to be bound.
        meals.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_nutrition_image).performClick();
        app.waitFor(() -> app.fragment() instanceof NutritionRecipeFr);
        assertEquals("Greek salad", app.text(R.id.tv_nutr_meal_name));
        assertEquals("Cut the vegetables.\nAdd the feta.\nDress with the oil.", app.text(R.id.tv_nutr_meal_steps));
        TableLayout table = app.view(R.id.test_table);
        List<String> ingredients = new ArrayList<>();
        // Each TableRow keeps the ingredient text in its second child (index 1), so the loop
        // collects one string per row, in table order.
        for (int i = 0; i < table.getChildCount(); i++) {
            ingredients.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        assertEquals(Arrays.asList("Tomato – 1", "Cucumber – 1", "Feta – 50 g", "Olive oil – 1 tbsp"), ingredients);
    }

    @Test
    public void mealShowsThePaywallInTheFirstRunVariantWhileUnpaid() throws Exception {
        start();
        // This is set after start(), which resets the counter to 0, so the tap below happens with
        // the counter at 1 and no purchase.
        AppConstants.runCounter = 1;
        ((RecyclerView) app.item(R.id.rv_nutrition_vertical, 0).findViewById(R.id.rv_nutrition_horizontal)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.iv_nutrition_image).performClick();
        app.waitFor(() -> app.fragment() instanceof SubscribeViewPager);
    }

    /** From the launcher to MainActivity, then Nutrition from its menu. */
    private void start() throws Exception {
        // Both statics are reset so that each test starts from the same values, whatever an
        // earlier test left in them.
        AppConstants.ttsEnabled = false;
        AppConstants.runCounter = 0;
        app = AppDriver.launchMain();
        app.openMenu("Nutrition");
        // The condition goes two list levels deep: the fragment, then the first day row, then the
        // second meal holder of that row.
        app.waitFor(() -> app.fragment() instanceof NutritionFr && app.item(R.id.rv_nutrition_vertical, 0) != null
                && ((RecyclerView) app.item(R.id.rv_nutrition_vertical, 0).findViewById(R.id.rv_nutrition_horizontal)).findViewHolderForAdapterPosition(1) != null);
    }

    private RecyclerView list() {
        // The outer, vertical list of days.
        return app.view(R.id.rv_nutrition_vertical);
    }
}
