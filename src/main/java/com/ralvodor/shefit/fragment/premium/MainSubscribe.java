/*
 * Shows a subscription offer with yearly and monthly plans, fills in their prices through the host
 * MainActivity's billingManager, and removes itself from the back stack when dismissed. onCreate
 * prepares the font, the per-week suffix and the HTML terms text. onViewCreated then binds the
 * views, wires the listeners and starts the price lookup. Prices arrive through a chain of two
 * queries: the yearly product first, then the monthly one from inside its callback, after which
 * per-week prices and the trial label are computed. Purchase results reach onPurchasesUpdated
 * because onCreate registers the fragment as the activity's billingListener.
 */
package com.ralvodor.shefit.fragment.premium;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralvodor.shefit.MainActivity;
import com.ralvodor.shefit.R;

import app.helpers.AppConstants;
import app.helpers.LocalizedStrings;

import ui.util.DebouncedClickListener;

import products.ProductDetails;
import billing.BillingListener;
import prefs.PreferenceStore;
import timer.ElapsedTimer;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Objects;

public class MainSubscribe extends Fragment implements BillingListener {

    private View rootView;
    private Context context;
    private boolean hideTopBar;
    private Typeface typeface;
    /**
     * Preference store whose "visibleSubscribeTimer" entry is reset on every dismissal.
     */
    private PreferenceStore subscribeTimer;
    /**
     * periodSuffix is "/" plus the localized word for week and is appended to both per-week
     * prices; subscriptionText is the renewal notice with its anchors already inserted.
     */
    private String periodSuffix, subscriptionText;

    @BindView(R.id.imageBackground)
    ImageView imageBackground;
    @BindView(R.id.infoSubscribe)
    TextView infoSubscribe;
    @BindView(R.id.tv_personalized)
    TextView labelPersonalized;
    @BindView(R.id.tv_workouts)
    TextView labelWorkouts;
    @BindView(R.id.tv_healthy_meals)
    TextView labelHealthy;
    @BindView(R.id.restoreLabel)
    TextView restoreLabel;
    @BindView(R.id.labelYearly)
    TextView labelYearly;
    @BindView(R.id.labelMonthly)
    TextView labelMonthly;
    @BindView(R.id.labelTrial)
    TextView labelTrial;
    @BindView(R.id.labelPayNow)
    TextView labelPayNow;
    @BindView(R.id.priceYearly)
    TextView priceYearly;
    @BindView(R.id.priceMonthly)
    TextView priceMonthly;
    @BindView(R.id.priceWeekYearly)
    TextView priceWeekYearly;
    @BindView(R.id.priceWeekMonthly)
    TextView priceWeekMonthly;
    @BindView(R.id.yearlySubscribe)
    RelativeLayout yearlySubscribe;
    @BindView(R.id.monthlySubscribe)
    RelativeLayout monthlySubscribe;
    @BindView(R.id.backButton)
    ImageButton backButton;

    public MainSubscribe() {
        // Required empty public constructor
    }

    private static void onRestoreClick(final View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_subscribe, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Focus lets the key listener set in onResume receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        ButterKnife.bind(this, view);
        // Loads the background from the app's assets with the context captured in onCreate, which
        // is why onCreate must run first.
        Glide.with(context).load(Uri.parse("file:///android_asset/images_profile/girlPersonalized.png")).into(imageBackground);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Html.fromHtml folds plain line breaks into spaces, so on API 24 and later each line
            // separator becomes a <br /> to keep the text's line layout; the older branch passes
            // the text unchanged.
            infoSubscribe.setText(Html.fromHtml(subscriptionText.replace(Objects.requireNonNull(System.getProperty("line.separator")), "<br />"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            infoSubscribe.setText(Html.fromHtml(subscriptionText));
        }
        // Makes the anchors built in onCreate clickable.
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());
        yearlySubscribe.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Taps are ignored until MainActivity.premiumChecked is true, and while getActivity() is
                // null.
                if (MainActivity.premiumChecked)
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).billingManager.launchPurchase(getActivity(), AppConstants.yearlySku);
            }
        });
        monthlySubscribe.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                if (MainActivity.premiumChecked)
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).billingManager.launchPurchase(getActivity(), AppConstants.monthlySku);
            }
        });
        restoreLabel.setOnClickListener(MainSubscribe::onRestoreClick);
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                dismissSubscribe();
            }
        });
        // These three calls use the bound view fields, so they must stay after ButterKnife.bind.
        setLabelTexts();
        applyTypefaces();
        observeProducts();
    }

    private void setLabelTexts() {
        labelPersonalized.setText(LocalizedStrings.get("personalized"));
        labelWorkouts.setText(LocalizedStrings.get("workouts"));
        labelHealthy.setText("100+ " + LocalizedStrings.get("healthy_meals"));
        restoreLabel.setText(LocalizedStrings.get("restore_purchase"));
        labelYearly.setText(LocalizedStrings.get("yearly_plan"));
        labelMonthly.setText(LocalizedStrings.get("monthly_plan"));
        labelPayNow.setText(LocalizedStrings.get("pay_now"));
    }

    private void applyTypefaces() {
        infoSubscribe.setTypeface(typeface);
        restoreLabel.setTypeface(typeface);
    }

    /**
     * Any exception while starting the query, including a failed cast of the activity, is
     * swallowed and the prices stay unset.
     */
    private void observeProducts() {
        try {
            if (getActivity() != null)
                ((MainActivity) getActivity()).billingManager.queryProduct(AppConstants.yearlySku, billingProduct -> {
                    showYearlyPrice(billingProduct);
                });
        } catch (Exception ignore) {
        }
    }

    private void showYearlyPrice(ProductDetails yearlyProduct) {
        try {
            // A failure here, such as a null product, is ignored so the monthly query below still
            // starts.
            priceYearly.setText(yearlyProduct.price);
        } catch (Exception ignore) {
        }
        if (getActivity() != null)
            ((MainActivity) getActivity()).billingManager.queryProduct(AppConstants.monthlySku, billingProduct -> {
                updatePrices(yearlyProduct, billingProduct);
            });
    }

    /**
     * Posts to the main thread whichever thread the billing callback uses. The text is dropped
     * when getActivity() is null.
     */
    private void setTextOnUi(final TextView tv, final String text) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> setViewText(tv, text));
    }

    private static void setViewText(final TextView tv, final String text) {
        tv.setText(text);
    }

    /**
     * Each view is set only when its field is non-null. Any exception stops the remaining steps,
     * but text already posted stays.
     */
    private void updatePrices(ProductDetails yearlyProduct, ProductDetails monthlyProduct) {
        try {
            if (priceMonthly != null)
                setTextOnUi(priceMonthly, monthlyProduct.price);
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            // Keeps only digits and the punctuation in the class, leaving the number part of the
            // price; for example "$9.99" gives "9.99".
            String productWeekMonthly = monthlyProduct.price.replaceAll("[^0-9?!\\\\.\\\\,]", "");
            // average number of weeks in a month
            double weekPriceMonthly = monthlyProduct.priceAmount / (double) 4.02f;
            // The number string is used as a regex, and removing it leaves the currency part:
            // "$9.99" minus "9.99" gives "$", and "USD 9.99" gives "USD ".
            String productCurrencyMonthly = monthlyProduct.price.replaceAll(productWeekMonthly, "");
            String productWeekYearly = yearlyProduct.price.replaceAll("[^0-9?!\\\\.\\\\,]", "");
            // number of weeks in a year
            double weekPriceYearly = yearlyProduct.priceAmount / (double) 52.159f;
            String productCurrencyYearly = yearlyProduct.price.replaceAll(productWeekYearly, "");
            // Any currency text containing "usd", in any case, is shown as "$"; for example "USD "
            // becomes "$", so the label reads "$2.49" followed by periodSuffix.
            if (productCurrencyMonthly.toLowerCase().contains("usd")) productCurrencyMonthly = "$";
            if (productCurrencyYearly.toLowerCase().contains("usd")) productCurrencyYearly = "$";
            if (priceWeekMonthly != null)
                setTextOnUi(priceWeekMonthly, String.format("%s%s%s", productCurrencyMonthly, df.format(weekPriceMonthly), periodSuffix));
            if (priceWeekYearly != null)
                setTextOnUi(priceWeekYearly, String.format("%s%s%s", productCurrencyYearly, df.format(weekPriceYearly), periodSuffix));

            // The digits in the localized trial label are swapped for the digits of the product's
            // free trial period; for example "7 days free" with a period of "P3D" becomes "3 days
            // free".
            String priceTrial = LocalizedStrings.get("7_days_free");
            priceTrial = replacePrice(priceTrial, cleanPrice(yearlyProduct.freeTrialPeriod));
            if (labelTrial != null)
                setTextOnUi(labelTrial, priceTrial);
        } catch (Exception ignore) {
        }
    }

    private String cleanPrice(String price) {
        // "7*" is returned when price is null, because replaceAll then throws before result is
        // reassigned.
        String result = "7*";
        try {
            result = price.replaceAll("[^0-9?!\\\\.\\\\,]", "");
            // A period with no digits falls back to "7".
            if (result.equals(""))
                result = "7";
        } catch (Exception ignore) {
        }
        return result;
    }

    private String replacePrice(String text, String price) {
        try {
            // The inner replaceAll collects the text's digits, and the outer literal replace swaps
            // that exact substring for price; "7 days free" with price "3" gives "3 days free".
            text = text.replace(text.replaceAll("[^0-9?!\\\\.\\\\,]", ""), price);
        } catch (Exception ignore) {
        }
        return text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated reads context, typeface, periodSuffix and subscriptionText, so they must be set here
        // first.
        context = getContext();
        Bundle bundle = getArguments();
        if (bundle != null) {
            hideTopBar = bundle.getBoolean("hideTopBar");
        }
        // Built from the context just captured; dismissSubscribe uses this store later.
        subscribeTimer = new PreferenceStore(context);
        periodSuffix = "/" + LocalizedStrings.get("week");
        // The font is loaded once per fragment and applied to the notice and restore label in
        // applyTypefaces.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        if (getActivity() != null) {
            ((MainActivity) getActivity()).billingListener = this;
        }
        subscriptionText = LocalizedStrings.get("subscription_automatically_renews");
        String linkTerms = "<a href=\"https://appmaker.example/terms\">Terms</a>";
        // Each replace turns a plain URL in the localized text into an anchor, which
        // LinkMovementMethod later makes clickable. Text without that URL is left unchanged.
        subscriptionText = subscriptionText.replace("https://appmaker.example/terms" , linkTerms);
        String linkPrivacy = "<a href=\"https://appmaker.example/privacy\">Privacy policy</a>";
        subscriptionText = subscriptionText.replace("https://appmaker.example/privacy" , linkPrivacy);
        String manageSubscriptions = "<a href=\"http://play.google.com/store/account/subscriptions\">Manage subscriptions.</a>";
        // This replace looks for a different URL than the one in its anchor, so the localized text
        // gets the subscription management link in that URL's place.
        subscriptionText = subscriptionText.replace("http://support.apple.com/kb/ht4098" , manageSubscriptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private boolean onBackKey(View view, int i, KeyEvent keyEvent) {
        // Only the ACTION_DOWN of the back key dismisses the screen and is consumed. The matching
        // ACTION_UP returns false, so each press dismisses once.
        if (i == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                dismissSubscribe();
                return true;
            }
        }
        return false;
    }

    private void dismissSubscribe() {
        // POP_BACK_STACK_INCLUSIVE also removes the "mainSubscribe" entry itself. The pop is
        // skipped when isStateSaved() returns true.
        FragmentManager fragmentManager = getParentFragmentManager();
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack("mainSubscribe", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        ElapsedTimer time;
        time = new ElapsedTimer();
        time.elapsedSince(Calendar.getInstance().getTime());
        // The store reset runs on every dismissal, including when the pop above was skipped.
        subscribeTimer.reset("visibleSubscribeTimer");
        // Logs the time measured around the store reset.
        Log.e("TestLock","time-->" + time.elapsedSince(Calendar.getInstance().getTime()));
    }

    @Override
    public void onPurchasesUpdated(Boolean body) {
        Log.e("IsPurchasedTest", "Test Finished isPurchased");
        // When AppConstants.ttsEnabled is true, every purchase update closes the screen; onResume
        // applies the same check, so the screen closes as soon as it resumes.
        if (AppConstants.ttsEnabled) dismissSubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConstants.ttsEnabled) dismissSubscribe();
        // Back key handling goes through onBackKey and depends on the focus requested in onViewCreated.
        rootView.setOnKeyListener((view, i, keyEvent) -> onBackKey(view, i, keyEvent));
    }
}
