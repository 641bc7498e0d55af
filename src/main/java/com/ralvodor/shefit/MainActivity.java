package com.ralvodor.shefit;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.function.Supplier;

import app.helpers.AppConstants;
import app.helpers.LocalizedStrings;
import app.settings.ReminderPrefs;
import billing.BillingListener;
import billing.BillingManager;
import prefs.PreferenceStore;

import com.ralvodor.shefit.fragment.exercises.ExerciseListFragment;
import com.ralvodor.shefit.fragment.more.MoreFr;
import com.ralvodor.shefit.fragment.nutrition.NutritionFr;
import com.ralvodor.shefit.fragment.personalPlan.PersonalPlanFragment;
import com.ralvodor.shefit.fragment.profile.ProfileFr;
import com.ralvodor.shefit.fragment.workouts.widjetWorkout.WorkoutFragmentBeautyRecycler;

/**
 * Hosts the app's screens in R.id.root_fragment, with a side menu that opens each main screen.
 * At start it checks the user's purchases with the store: premium (AppConstants.ttsEnabled) is
 * open only while the store holds one.
 */
public class MainActivity extends AppCompatActivity {

    /** Set once the purchases have been checked; the paywalls start no purchase before. */
    public static boolean premiumChecked;

    /** The paywalls' billing, under the two names they use. */
    public BillingManager purchaseManager;
    public BillingManager billingManager;
    /** The open paywalls register here to be told after a purchase or a restore. */
    public BillingListener premiumListener;
    public BillingListener billingListener;

    private DrawerLayout drawer;
    private ViewGroup menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(FeatureFlags.isFeatureEnabled(new PreferenceStore(this)) ? R.style.ThemeDark : R.style.ThemeWhite);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        menu = findViewById(R.id.menu_list);
        purchaseManager = new BillingManager(this, this::onPurchasesUpdated);
        billingManager = purchaseManager;
        purchaseManager.checkPurchases();
        addMenuItem("personal_plan", PersonalPlanFragment::new);
        addMenuItem("workouts", WorkoutFragmentBeautyRecycler::new);
        addMenuItem("exercises", ExerciseListFragment::new);
        addMenuItem("nutrition", NutritionFr::new);
        addMenuItem("profile", ProfileFr::new);
        addMenuItem("more", MoreFr::new);
        // The last time the user came into the app: the inactivity reminder counts from it.
        new ReminderPrefs(this).saveDate();
        if (savedInstanceState == null && menu.getChildCount() > 0) {
            menu.getChildAt(0).performClick();
        }
    }

    /** A menu row: its label is the translation of the key, and a tap shows a new screen. */
    private void addMenuItem(String key, Supplier<Fragment> screen) {
        TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_menu, menu, false);
        item.setText(LocalizedStrings.get(key).isEmpty() ? key : LocalizedStrings.get(key));
        item.setOnClickListener(v -> showScreen(screen.get()));
        menu.addView(item);
    }

    private void showScreen(Fragment screen) {
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction().replace(R.id.root_fragment, screen).commit();
        drawer.closeDrawer(GravityCompat.START);
    }

    private void onPurchasesUpdated(Boolean premium) {
        AppConstants.ttsEnabled = premium;
        AppConstants.notificationsEnabled = !premium;
        premiumChecked = true;
        notifyPaywall(premiumListener, premium);
        notifyPaywall(billingListener, premium);
    }

    /** A paywall that has been closed since it registered is not told. */
    private static void notifyPaywall(BillingListener listener, boolean premium) {
        if (listener instanceof Fragment && ((Fragment) listener).isAdded()) {
            listener.onPurchasesUpdated(premium);
        }
    }

    public void openMenu() {
        drawer.openDrawer(GravityCompat.START);
    }

    public void toggleDrawer() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            openMenu();
        }
    }

    /** Lets the menu be swiped open, or keeps it closed. */
    public void setMenuState(boolean enabled) {
        drawer.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /** While a recipe is open the menu stays closed. */
    public void setRecipeOpened(boolean opened) {
        setMenuState(!opened);
    }

    public void setToolbarVisible(boolean visible) {
        if (getSupportActionBar() != null) {
            if (visible) getSupportActionBar().show(); else getSupportActionBar().hide();
        }
    }
}
