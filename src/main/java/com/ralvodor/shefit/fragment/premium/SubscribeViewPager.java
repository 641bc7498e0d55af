/*
 * A subscription paywall fragment: it shows an auto-advancing carousel of offer cards with three
 * page dots, a yearly/monthly plan choice, loaded prices, renewal terms with clickable links, and
 * buttons to buy, restore or go back. Arguments from newInstance are read in onCreate, which also
 * registers the fragment as the activity's premiumListener. onViewCreated binds the views, starts
 * the carousel timer and requests prices. The yearly price request's callback then requests the
 * monthly price. The screen closes itself through the activity's back handling whenever
 * AppConstants.ttsEnabled is true, checked on resume and on each purchase update.
 */
package com.ralvodor.shefit.fragment.premium;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.MainActivity;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.premium.adapter.AdapterOfferItem;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import ui.util.DialogHelper;

import billing.BillingListener;

import java.util.Objects;

import app.helpers.AppConstants;
import app.helpers.PaywallConfig;
import app.helpers.LocalizedStrings;

import utils.ViewUtils;

import transform.ItemScaleTransformer;

import prefs.PreferenceStore;
import products.ProductDetails;

public class SubscribeViewPager extends Fragment implements DiscreteScrollView.OnItemChangedListener, BillingListener {

    @BindView(R.id.layoutDot)
    LinearLayout layoutDot;
    @BindView(R.id.openPremium)
    TextView openPremium;
    @BindView(R.id.willGet)
    TextView willGet;
    @BindView(R.id.listHorizontal)
    DiscreteScrollView scroolView;
    @BindView(R.id.infoSubscribe)
    TextView infoSubscribe;

    @BindView(R.id.startTrial)
    TextView startTrial;
    @BindView(R.id.startTrialBt)
    LinearLayout startTrialBt;

    @BindView(R.id.yearBt)
    LinearLayout yearBt;
    @BindView(R.id.monthBt)
    LinearLayout monthBt;
    @BindView(R.id.yearCh)
    CheckBox yearCh;
    @BindView(R.id.monthCh)
    CheckBox monthCh;

    @BindView(R.id.priceYearly)
    TextView priceYearly;
    @BindView(R.id.priceMonthly)
    TextView priceMonthly;
    @BindView(R.id.restoreLabel)
    TextView restoreLabel;
    @BindView(R.id.backButton)
    ImageButton backButton;

    /**
     * Created in onCreate and not read anywhere else in this class.
     */
    private PreferenceStore offerHelper;
    private Vibrator vibrator;
    private String infoText;
    private Context context;

    private AdapterOfferItem offerAdapter;

    private InfiniteScrollAdapter<RecyclerView.ViewHolder> scrollWrapperAdapter;
    private DialogHelper subscriptionManager;
    private boolean hideTopBar;
    private boolean showBackButton;
    private boolean isMainPaywall;
    private int paywallType;

    private final Handler handler = new Handler();
    private Runnable autoScrollRunnable;
    /**
     * Index of the carousel card shown by the auto-scroll loop, also used as the highlighted dot.
     */
    private int currentPage = 0;

    /**
     * These keys must match between newInstance and the argument reads in onCreate, or those flags fall
     * back to false.
     */
    private static String checkMinimumFeatureKey = "key_checkKMinimumFeature";
    private static String mainPaywallKey = "key_isMainPaywall";
    private TextView[] dotViews;
    private int vibrateDuration = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.subscribe_viewpager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound view is touched below; until then every @BindView field is
        // null.
        ButterKnife.bind(this, view);
        applyWindowInsets(view);

        offerAdapter = new AdapterOfferItem(context);
        scroolView.setOrientation(com.yarolegovich.discretescrollview.DSVOrientation.HORIZONTAL);
        scroolView.addOnItemChangedListener(this);
        scrollWrapperAdapter = InfiniteScrollAdapter.wrap(offerAdapter);
        // The carousel gets the plain adapter, so positions run from 0 to getItemCount() - 1,
        // matching the wrap-around in autoScrollNext.
        scroolView.setAdapter(offerAdapter);
        scroolView.setItemTransitionTimeMillis(300);

        scroolView.setItemTransformer(
                new ItemScaleTransformer.Builder().setScale(0.95f).build()
        );
        scroolView.setOffscreenItems(2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later, line separators become <br /> so the breaks survive HTML parsing;
            // the older path keeps raw separators, which HTML collapses. infoText is assigned only
            // in onCreate, so a null here throws.
            infoSubscribe.setText(Html.fromHtml(infoText.replace(Objects.requireNonNull(System.getProperty("line.separator")), "<br />"),Html.FROM_HTML_MODE_LEGACY));
        } else {
            infoSubscribe.setText(Html.fromHtml(infoText));
        }
        // Without LinkMovementMethod the anchors built in onCreate would render but not respond to
        // taps.
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());

        startTrialBt.setOnClickListener(this::onStartTrialClicked);
        yearBt.setOnClickListener(this::selectYearly);
        monthBt.setOnClickListener(this::selectMonthly);
        restoreLabel.setOnClickListener(this::onRestoreClicked);

        yearCh.setOnCheckedChangeListener(this::onYearCheckedChanged);
        monthCh.setOnCheckedChangeListener(this::onMonthCheckedChanged);

        backButton.setOnClickListener(this::onBackClicked);

        // Highlights dot 0 to match the first card, then the first auto-advance fires after 2000
        // ms.
        initDots(0);
        scheduleAutoScroll();

        setLocalizedTexts();

        observePrices();

        // The yearly plan starts as the chosen one; its listener unchecks monthCh.
        yearBt.setSelected(true);
        yearCh.setChecked(true);
        updateBackButton();
    }

    /**
     * Only acts when the checkMinimumFeature argument was true; paywallType 2 keeps the button's
     * space but hides it, and otherwise the layout's own visibility is left alone.
     */
    private void updateBackButton() {
        if (this.showBackButton) {
            backButton.setVisibility(paywallType == 2 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The plan comes from whichever check box is set; a purchase starts only once
     * MainActivity.premiumChecked is true, but the vibration plays in every case.
     */
    private void onStartTrialClicked(View v) {
        if (yearCh.isChecked()) {
            if (MainActivity.premiumChecked) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).purchaseManager.launchPurchase(
                            getActivity(),
                            AppConstants.yearlySku
                    );
                }
            }
        } else if (monthCh.isChecked()) {
            if (MainActivity.premiumChecked) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).purchaseManager.launchPurchase(
                            getActivity(),
                            AppConstants.monthlySku
                    );
                }
            }
        }
        vibrateFeedback();
    }

    private void selectYearly(View v) {
        yearCh.setChecked(true);
        monthCh.setChecked(false);
        yearBt.setSelected(true);
        monthBt.setSelected(false);
        vibrateFeedback();
    }

    private void selectMonthly(View v) {
        yearCh.setChecked(false);
        monthCh.setChecked(true);
        yearBt.setSelected(false);
        monthBt.setSelected(true);
        vibrateFeedback();
    }

    private void onRestoreClicked(View view) {
        checkExistingPurchases();
    }

    /**
     * Keeps monthCh the opposite of yearCh; setting monthCh here fires onMonthCheckedChanged when
     * its state changes, and this method's setSelected calls run after that one's, so yearBt ends
     * up selected.
     */
    private void onYearCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        monthCh.setChecked(!isChecked);
        yearBt.setSelected(true);
        monthBt.setSelected(false);
        vibrateFeedback();
    }

    private void onMonthCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        yearCh.setChecked(!isChecked);
        yearBt.setSelected(false);
        monthBt.setSelected(true);
        vibrateFeedback();
    }

    private void onBackClicked(View v) {
        closeScreen();
    }

    /**
     * Runs only with three or more cards; with 3 cards currentPage goes 0, 1, 2, 0. With fewer
     * cards nothing is rescheduled and the loop stops.
     */
    private void autoScrollNext() {
        if (offerAdapter != null && offerAdapter.getItemCount() > 2) {
            currentPage++;
            if (currentPage > offerAdapter.getItemCount() - 1) {
                currentPage = 0;
            }

            try {
                scroolView.smoothScrollToPosition(currentPage);
            } catch (Exception ignored) {

            }

            // initDots has three dots, so a page above 2 throws inside its try and is swallowed
            // after the dots are added, leaving all three gray.
            initDots(currentPage);

            // Each tick schedules the next; the loop stops once getContext() returns null.
            if (getContext() != null) {
                scheduleAutoScroll();
            }
        }
    }

    /**
     * Builds "price / month" and, when a trial exists, appends the localized trial label; a null
     * details gives an empty string, which still clears the view. Any exception is dropped and the
     * text is left as it was.
     */
    private void updateMonthlyPrice(ProductDetails details) {
        try {
            String price = "";
            if (details != null) {
                if (details.hasFreeTrial && details.freeTrialPeriod != null) {
                    // The regex keeps only digits and the characters ?, !, backslash, dot and
                    // comma, so a period string such as "P3D" becomes "3". String.replace swaps
                    // every "7" in the label, not just the first.
                    String priceValue = details.freeTrialPeriod.replaceAll("[^0-9?!\\\\.\\\\,]", "");
                    // the "7" of the trial label is replaced by the trial period's digits
                    price =
                            details.price + " / "
                                    + LocalizedStrings.get("month")
                                    + " "
                                    + LocalizedStrings.get("7_days_free_trial").replace("7", priceValue);
                } else {
                    price = details.price + " / " + LocalizedStrings.get("month");
                }
            }
            if (priceMonthly != null) {
                setPriceTextOnUi(priceMonthly, price);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same formatting as updateMonthlyPrice with the yearly unit. It then requests the monthly
     * product, so monthly prices load only after the yearly callback has run.
     */
    private void updateYearlyPrice(ProductDetails details) {
        try {
            String price = "";
            if (details != null) {
                if (details.hasFreeTrial && details.freeTrialPeriod != null) {
                    String priceValue = details.freeTrialPeriod.replaceAll("[^0-9?!\\\\.\\\\,]", "");
                    price =
                            details.price + " / "
                                    + LocalizedStrings.get("year")
                                    + " "
                                    + LocalizedStrings.get("7_days_free_trial").replace("7", priceValue);
                } else {
                    price = details.price + " / " + LocalizedStrings.get("year");
                }
            }
            if (priceYearly != null) {
                setPriceTextOnUi(priceYearly, price);
            }
        } catch (Exception ignored) {
        }

        // Sits outside the try, so the monthly request is made even if formatting the yearly price
        // failed.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).purchaseManager.loadProductDetails(
                    AppConstants.monthlySku,
                    this::updateMonthlyPrice
            );
        }
    }

    private static void setTextOnView(TextView target, String value) {
        target.setText(value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured here for building the adapter and the dot views after the view exists.
        context = getContext();
        // Each URL in the localized renewal text is wrapped in an anchor with a short label. The
        // third replacement points its anchor at a different address from the text it replaces.
        // Parsed as HTML in onViewCreated.
        infoText = LocalizedStrings.get("subscription_automatically_renews")
                .replace("https://legal.example/terms", "<a href=\"https://legal.example/terms\">Terms</a>")
                .replace("https://legal.example/privacy", "<a href=\"https://legal.example/privacy\">Privacy policy</a>")
                .replace("http://support.apple.com/kb/ht4098", "<a href=\"http://play.google.com/store/account/subscriptions\">Manage subscriptions.</a>");
        offerHelper = new PreferenceStore(context);
        subscriptionManager = new DialogHelper();

        // Registers this fragment to receive onPurchasesUpdated from the activity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).premiumListener = this;
        }
        if (getActivity() != null) {
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            hideTopBar = arguments.getBoolean("hideTopBar");
            // The checkMinimumFeature argument is kept as showBackButton; without arguments all
            // three flags stay false.
            showBackButton = arguments.getBoolean(checkMinimumFeatureKey, false);
            isMainPaywall = arguments.getBoolean(mainPaywallKey, false);
        }

        final PaywallConfig paywallConfig = new PaywallConfig(getContext());
        paywallType = paywallConfig.getPaywallType();
        paywallConfig.setPaywallFlags(showBackButton, isMainPaywall);
    }

    /**
     * Rebuilds all three dots from scratch on every call and colors only the one at page; page
     * must be 0 to 2.
     */
    public void initDots(int page) {
        try {
            dotViews = new TextView[3];
            layoutDot.removeAllViews();
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[i] = new TextView(context);
                dotViews[i].setText(Html.fromHtml("&#9679;"));
                dotViews[i].setTextSize(7);
                dotViews[i].setPadding(10, 7, 10, 7);
                dotViews[i].setTextColor(getResources().getColor(R.color.bootstrap_gray));
                layoutDot.addView(dotViews[i]);
            }
            dotViews[page].setTextColor(getResources().getColor(R.color.roz));
        } catch (Exception ignored) {
        }
    }

    /**
     * Arguments read back in onCreate; omitted flags default to false there.
     */
    public static SubscribeViewPager newInstance(boolean hideTopBar, boolean checkMinimumFeature, boolean isMainPaywall) {
        Bundle bundle = new Bundle();
        SubscribeViewPager fragment = new SubscribeViewPager();
        bundle.putBoolean("hideTopBar", hideTopBar);
        bundle.putBoolean(checkMinimumFeatureKey, checkMinimumFeature);
        bundle.putBoolean(mainPaywallKey, isMainPaywall);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("TestSubscribe", "isPremium ->" + AppConstants.ttsEnabled);
        // Covers a purchase or restore that set the flag while this screen was off screen.
        if (AppConstants.ttsEnabled) {
            closeScreen();
        }
    }


    @Override
    public void onPurchasesUpdated(Boolean isActive) {
        // The decision uses AppConstants.ttsEnabled, not isActive.
        if (AppConstants.ttsEnabled) {
            closeScreen();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each tick replaces autoScrollRunnable with the one it posts, so removing the latest one
        // cancels the pending tick.
        if (autoScrollRunnable != null && handler != null) {
            handler.removeCallbacks(autoScrollRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * A new Runnable is created per tick and stored so onDestroy can cancel it.
     */
    private void scheduleAutoScroll() {
        autoScrollRunnable = () -> autoScrollNext();
        handler.postDelayed(autoScrollRunnable, 2000);
    }

    /**
     * Starts the price chain: yearly first, then monthly from inside updateYearlyPrice.
     */
    private void observePrices() {
        try {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).purchaseManager.loadProductDetails(AppConstants.yearlySku, this::updateYearlyPrice);
            }
        } catch (Exception ignored) {
        }
    }

    private void applyWindowInsets(View root) {
        if (getContext() != null && root != null) {
            ViewUtils.applyInsets(getContext(), root, true);
        }
    }

    private void setLocalizedTexts() {
        openPremium.setText(LocalizedStrings.get("scrolling_premium_title"));
        willGet.setText(LocalizedStrings.get("scrolling_premium_subtitle"));
        startTrial.setText(LocalizedStrings.get("start_free_trial"));
    }

    /**
     * The text change is posted to the main thread, so the price callback can be delivered on any
     * thread; nothing is shown once the fragment has no activity.
     */
    private void setPriceTextOnUi(TextView target, String value) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> setTextOnView(target, value));
        }
    }

    public void refreshSubscription(Boolean success) {
        subscriptionManager.dismissDialog();
    }

    /**
     * Any stored purchase sets ttsEnabled true and notificationsEnabled false. The screen does not
     * close here; that happens on the next onResume or onPurchasesUpdated.
     */
    public void checkExistingPurchases() {
        if (getActivity() != null) {
            if (((MainActivity) getActivity()).purchaseManager.getPurchases().size() > 0) {
                AppConstants.ttsEnabled = true;
                AppConstants.notificationsEnabled = false;
            }
            refreshSubscription(true);
        }
    }

    /**
     * vibrator stays null when onCreate had no activity; the resulting exception is swallowed, so
     * feedback is just skipped.
     */
    private void vibrateFeedback() {
        try {
            vibrator.vibrate(vibrateDuration);
        } catch (Exception ignored) {
        }
    }

    /**
     * Closing means the host activity's back handling, which needs the context to be an Activity.
     */
    private void closeScreen() {
        getParentFragmentManager();
        if (getContext() != null) {
            ((Activity) getContext()).onBackPressed();
        }
    }
}
