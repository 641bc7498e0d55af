package app.helpers;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.premium.BePremiumSecondSubscribe;
import com.ralvodor.shefit.fragment.premium.BePremiumSubscribe;
import com.ralvodor.shefit.fragment.premium.MainSubscribe;
import com.ralvodor.shefit.fragment.premium.SubscribeAccessStory;
import com.ralvodor.shefit.fragment.premium.SubscribeViewPager;

import prefs.PreferenceStore;

/**
 * Which paywall a premium feature shows, by the paywall type stored under KEY_PAYWALL_TYPE:
 * 0 (or none stored) SubscribeViewPager, 1 BePremiumSubscribe, 2 BePremiumSecondSubscribe,
 * 3 SubscribeAccessStory, 4 MainSubscribe. In type 2 a paywall opened by a premium feature has
 * no back button. Each paywall stores the flags it was opened with.
 */
public class PaywallConfig {

    public static final String KEY_PAYWALL_TYPE = "paywallType";
    private static final String KEY_CHECK_MINIMUM_FEATURE = "paywallCheckMinimumFeature";
    private static final String KEY_MAIN_PAYWALL = "paywallIsMain";

    private final PreferenceStore prefs;

    public PaywallConfig(Context context) {
        prefs = new PreferenceStore(context);
    }

    public int getPaywallType() {
        return prefs.getInt(KEY_PAYWALL_TYPE, 0);
    }

    public int getPaywallMode() {
        return getPaywallType();
    }

    public void setPaywallFlags(boolean checkMinimumFeature, boolean isMainPaywall) {
        prefs.putBoolean(KEY_CHECK_MINIMUM_FEATURE, checkMinimumFeature);
        prefs.putBoolean(KEY_MAIN_PAYWALL, isMainPaywall);
    }

    public void applyFlags(boolean checkMinimumFeature, boolean isMainPaywall) {
        setPaywallFlags(checkMinimumFeature, isMainPaywall);
    }

    /** Shows the paywall over the screen of a premium feature; leaving it goes back to that screen. */
    public void show(Fragment feature) {
        Fragment paywall;
        String name = null;
        switch (getPaywallType()) {
            case 1:
                paywall = BePremiumSubscribe.newInstance(true, false);
                break;
            case 2:
                paywall = BePremiumSecondSubscribe.newInstance(true, false);
                break;
            case 3:
                paywall = SubscribeAccessStory.newInstance(true, false);
                break;
            case 4:
                paywall = new MainSubscribe();
                name = "mainSubscribe";
                break;
            default:
                paywall = SubscribeViewPager.newInstance(false, true, false);
        }
        feature.getParentFragmentManager().beginTransaction()
                .replace(R.id.root_fragment, paywall)
                .addToBackStack(name)
                .commit();
    }
}
