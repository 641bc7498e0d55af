/*
 * Checks premium behaviour end to end under Robolectric, with AppConstants.ttsEnabled as the sign
 * that premium is on. Each test launches MainActivity through start(), which puts
 * ProfileSubscriptionFr at the root so that paywalls and the one-time offer have a known screen to
 * open over and return to. Purchases are planted with BillingService.addPurchase, either before
 * launch or between steps, so a test controls which check finds them. showPaywall stores a paywall
 * type, pops back to the subscription screen and calls PaywallConfig.show. It then waits for the
 * matching fragment class and its price texts.
 */
package com.ralvodor.shefit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvodor.shefit.fragment.premium.BePremiumSecondSubscribe;
import com.ralvodor.shefit.fragment.premium.BePremiumSubscribe;
import com.ralvodor.shefit.fragment.premium.MainSubscribe;
import com.ralvodor.shefit.fragment.premium.SubscribeAccessStory;
import com.ralvodor.shefit.fragment.premium.SubscribeTimer;
import com.ralvodor.shefit.fragment.premium.SubscribeViewPager;
import com.ralvodor.shefit.fragment.profile.ProfileFr;
import com.ralvodor.shefit.fragment.profile.ProfileSubscriptionFr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.helpers.AppConstants;
import app.helpers.PaywallConfig;
import prefs.PreferenceStore;
import store.BillingService;

import static com.ralvodor.shefit.AppDriver.advance;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Premium: the purchase check at start, the paywall of each paywall type with the store's
 * prices, purchases, the one-time offer and restores. Each paywall is opened by PaywallConfig.show
 * over the subscription info screen, as a premium feature opens it; the one-time offer from the
 * profile's upgrade row.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * Set by start() in every test; the helpers read the current activity and fragment through it.
     */
    private AppDriver app;

    @Test
    public void heldPurchaseOpensPremiumAtStart() throws Exception {
        // The purchase is held before launch, so it is the start-up check that has to find it.
        BillingService.addPurchase(RuntimeEnvironment.getApplication(), AppConstants.yearlySku);
        start();
        assertTrue(MainActivity.premiumChecked);
        assertTrue(AppConstants.ttsEnabled);
        assertFalse(AppConstants.notificationsEnabled);
    }

    @Test
    public void eachPaywallTypeShowsItsPaywallWithTheStorePrices() throws Exception {
        start();
        assertFalse(AppConstants.ttsEnabled);
        // Types 0 to 4 each open their own fragment class, and waitFor only finishes once every
        // listed price text is on screen.
        showPaywall(0, SubscribeViewPager.class, "$59.99 / year 7-day free trial", "$9.99 / month 7-day free trial", "Workouts made for you");
        showPaywall(1, BePremiumSubscribe.class, "$9.99", "$24.99", "$59.99", "$29.99 /6 months");
        showPaywall(2, BePremiumSecondSubscribe.class, "$9.99", "$59.99");
        showPaywall(3, SubscribeAccessStory.class, "$4.99/week", "$4.99/week 3-day free trial");
        showPaywall(4, MainSubscribe.class, "$59.99", "$9.99", "$1.15/week", "$2.49/week", "7 days free");
    }

    @Test
    public void purchaseAttemptEndsUnpaidAndThePaywallStays() throws Exception {
        start();
        showPaywall(0, SubscribeViewPager.class, "$59.99 / year 7-day free trial");
        app.click(R.id.startTrialBt);
        app.settle(300);
        // With no purchase held, the flow ends without buying: the paywall remains, premium stays
        // off and the purchase manager records nothing.
        assertTrue(app.fragment() instanceof SubscribeViewPager);
        assertFalse(AppConstants.ttsEnabled);
        assertTrue(app.main().purchaseManager.getPurchases().isEmpty());
    }

    @Test
    public void heldPurchaseOpensPremiumAndClosesThePaywallAfterThePurchaseFlow() throws Exception {
        start();
        showPaywall(2, BePremiumSecondSubscribe.class, "$59.99");
        // The purchase is held only after the paywall is on screen, so the purchase flow started
        // by subscribeNow is what finds it and leaves for the subscription screen.
        BillingService.addPurchase(RuntimeEnvironment.getApplication(), AppConstants.yearlySku);
        app.click(R.id.subscribeNow);
        app.waitFor(() -> app.fragment() instanceof ProfileSubscriptionFr);
        assertTrue(AppConstants.ttsEnabled);
    }

    @Test
    public void oneTimeOfferShowsItsSavingAndLeavesWhenTheTimeIsUp() throws Exception {
        start();
        openOneTimeOffer();
        app.waitFor(() -> app.texts().containsAll(Arrays.asList("$1.99", "$1.99/week", " ($4.99/week)", "61%")));
        // The countdown shows less than a minute as 00:00:ss, so advancing 61 s runs it out and
        // the offer returns to ProfileFr.
        assertTrue(app.texts().stream().anyMatch(text -> text.matches("00:00:[0-5][0-9]")));
        advance(61_000);
        app.waitFor(() -> app.fragment() instanceof ProfileFr);
    }

    @Test
    public void restoreOpensPremiumOnlyWithAHeldPurchase() throws Exception {
        start();
        openOneTimeOffer();
        // Restore with nothing held leaves premium off; once the purchase is planted and 700 ms
        // have passed, the same button turns it on.
        app.click(R.id.restoreButton);
        assertFalse(AppConstants.ttsEnabled);
        BillingService.addPurchase(RuntimeEnvironment.getApplication(), AppConstants.oneTimeWeeklySku);
        app.settle(700);
        app.click(R.id.restoreButton);
        assertTrue(AppConstants.ttsEnabled);
    }

    /** From the launcher to MainActivity, once the purchases have been checked. */
    private void start() throws Exception {
        app = AppDriver.launchMain();
        app.settle(200);
        FragmentManager manager = app.main().getSupportFragmentManager();
        // commitNow replaces synchronously and adds no back stack entry, so this screen stays the
        // bottom one that showPaywall pops back to.
        manager.beginTransaction().replace(R.id.root_fragment, new ProfileSubscriptionFr()).commitNow();
    }

    /** The paywall that the stored type selects, shown over the screen, with its texts. */
    private void showPaywall(int type, Class<? extends Fragment> paywall, String... texts) {
        // The type is stored before show() is called, because show() picks the paywall from this
        // preference.
        new PreferenceStore(app.main()).putInt(PaywallConfig.KEY_PAYWALL_TYPE, type);
        // This relies on start() having placed ProfileSubscriptionFr underneath; the loop pops
        // whatever an earlier call pushed until that screen is on top again.
        while (!(app.fragment() instanceof ProfileSubscriptionFr)) {
            app.main().getSupportFragmentManager().popBackStackImmediate();
        }
        new PaywallConfig(app.main()).show(app.fragment());
        List<String> expected = Arrays.asList(texts);
        app.waitFor(() -> paywall.isInstance(app.fragment()) && app.texts().containsAll(expected));
    }

    /** From ProfileFr's upgrade row. */
    private void openOneTimeOffer() {
        // The offer is reached from ProfileFr, so that screen first replaces the subscription
        // screen.
        app.main().getSupportFragmentManager().beginTransaction().replace(R.id.root_fragment, new ProfileFr()).commitNow();
        app.click(R.id.rl_subscribe);
        app.waitFor(() -> app.fragment() instanceof SubscribeTimer);
    }
}
