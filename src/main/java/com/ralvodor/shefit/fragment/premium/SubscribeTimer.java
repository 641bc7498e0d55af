/*
 * Shows a timed one-time weekly subscription offer and leaves the screen when the countdown ends
 * or the user declines. onCreate loads fonts, builds the HTML terms text and creates the helpers.
 * onViewCreated binds the views, wires the three buttons and fills the texts, then starts a chain
 * of price lookups. The one-time weekly product's details fill the big and small prices, and only
 * then is the regular weekly product queried to show the old price and the saving. onResume starts
 * a single countdown whose finish callback pops the back stack, and timerFinished carries a finish
 * that came while state was saved over to the next resume.
 */
package com.ralvodor.shefit.fragment.premium;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.MainActivity;
import com.ralvodor.shefit.R;

import prefs.PreferenceStore;

import timer.CountdownTimer;

import app.helpers.AppConstants;
import app.helpers.LocalizedStrings;

import products.ProductDetails;

import timer.TimerFinishListener;
import timer.TimerTickListener;

import billing.BillingListener;

import utils.ViewUtils;

import ui.util.DebouncedClickListener;
import ui.util.DialogHelper;
import ui.util.TimeFormatter;

import java.util.Objects;

@SuppressWarnings("ConstantConditions")
public class SubscribeTimer extends Fragment implements BillingListener, TimerTickListener, TimerFinishListener {
    @BindView(R.id.saveLabel)
    TextView saveLabel;
    @BindView(R.id.option1)
    TextView option1;
    @BindView(R.id.option3)
    TextView option3;
    @BindView(R.id.timerLabel)
    TextView timerLabel;
    @BindView(R.id.continueLabel)
    TextView continueLabel;
    @BindView(R.id.notNowLabel)
    TextView notNowLabel;
    @BindView(R.id.weekLabel)
    TextView weekLabel;
    @BindView(R.id.savePercentLabel)
    TextView savePercentLabel;
    @BindView(R.id.continueSubscribe)
    RelativeLayout continueSubscribe;
    @BindView(R.id.continueNotNow)
    RelativeLayout continueNotNow;
    @BindView(R.id.monthlyPlanLabel)
    TextView monthlyPlanLabel;
    @BindView(R.id.priceBig)
    TextView priceBig;
    @BindView(R.id.priceSmall)
    TextView priceSmall;
    @BindView(R.id.oldPrice)
    TextView oldPrice;
    /**
     * Saving in whole percent of the regular weekly price, computed by bindOldPriceAndSavings and
     * shown in savePercentLabel.
     */
    private int discountPercent;
    private DialogHelper billingPresenter;
    private PreferenceStore preferences;
    private boolean runFirstTime;
    /**
     * Created in onResume; once it is non-null, later resumes do not start a second countdown.
     */
    private CountdownTimer countdownTimer;
    /**
     * Set once the countdown finishes, so that onResume pops the screen if the pop at finish time
     * was skipped because state had been saved.
     */
    private boolean timerFinished = false;
    private Context context;
    private String runFirstTimeKey = "KEY_RUN_FIRST_TIME";
    private TimeFormatter timeFormatter;
    private Typeface fontMedium;
    private Typeface fontBold;
    private Typeface fontExtraBold;
    private Typeface fontRobotoCondensedBold;
    private Typeface fontRobotoMedium;
    private Typeface fontRobotoRegular;
    private Typeface fontRobotoCondensedRegular;
    private Typeface fontRobotoBlack;
    /**
     * Terms text whose plain links onCreate turns into anchors; setLocalizedTexts renders it as
     * HTML, so onCreate must run before the view is filled.
     */
    private String subscriptionText;
    @BindView(R.id.restoreButton)
    TextView restoreButton;
    @BindView(R.id.infoSubscribe)
    TextView infoSubscribe;

    @BindView(R.id.contentSubscribe)
    ScrollView contentSubscribe;

    @SuppressWarnings({"CharsetObjectCanBeUsed", "CharsetObjectCanBeUsed"})
    private void bindOldPriceAndSavings(ProductDetails priceSpecial, ProductDetails skusDetails) {
        try {
            if (oldPrice != null) {
                // The old price shows the regular weekly price, not the offer, followed by the
                // localized week word, as in " (price/week)".
                setTextOnUiThread(oldPrice, String.format(" (%s/%s)",
                        skusDetails.priceText, LocalizedStrings.get("week")));
            }
            double priceSpecialValue = priceSpecial.priceValue;
            double priceSkuValue = skusDetails.priceValue;
            double priceSkuOnePercent = priceSkuValue / 100.0;
            double pp = priceSpecialValue / priceSkuOnePercent; //returns "X% of the original price"
            Log.e("TestPrice", "pp==>" + pp + " priceSpecial=>" + priceSpecialValue + " priceOld==>" + priceSkuValue);
            discountPercent = 100 - (int) pp; //extracting the discount percentage from the original price
            Log.d("PriceHHHHH", " skudetails-->" + skusDetails);
            Log.d("PriceHHHHH", " price long-->" + skusDetails.priceLong);
            Log.d("PriceHHHHH", " price text-->" + skusDetails.priceText);
            Log.d("PriceHHHHH", " price value-->" + skusDetails.priceValue);
            Log.d("PriceHHHHH", " price currency-->" + skusDetails.currency);
            Log.d("PriceHHHHH", " price subscriptionFreeTrialPeriod-->" + skusDetails.freeTrialPeriod);
            Log.d("PriceHHHHH", " price haveTrialPeriod-->" + skusDetails.haveTrialPeriod);
            if (savePercentLabel != null) {
                setTextOnUiThread(savePercentLabel, discountPercent + "%");
            }
        } catch (Exception exception) {

        }
    }

    /**
     * Fills both price labels from the one-time offer's details, then queries the regular weekly
     * product and passes both sets of details on, so the saving is only computed once the offer
     * price is at hand.
     */
    private void bindSpecialPrice(ProductDetails skusDetails) {
        try {
            if (priceSmall != null) {
                setTextOnUiThread(priceSmall, String.format("%s/%s",
                        skusDetails.priceText, LocalizedStrings.get("week")));
            }
            if (priceBig != null) {
                setTextOnUiThread(priceBig, skusDetails.priceText);
            }
        } catch (Exception exception) {
        }
        // The second query sits outside the try, so it runs even when filling the labels threw.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).purchaseManager.queryDetails(AppConstants.weeklySku, skus ->
                    bindOldPriceAndSavings(skusDetails, skus));
        }
    }

    private static void setTextOnView(TextView textView, String text) {
        textView.setText(text);
    }

    /**
     * Starts the countdown and registers this fragment for its tick and finish callbacks.
     */
    private void startCountdown(long interval, int countdown) {
        // Both listeners are registered before start, so this fragment is in place before any
        // callback can arrive.
        countdownTimer = new CountdownTimer();
        countdownTimer.setTickListener(this, countdown);
        countdownTimer.setFinishListener(this);
        countdownTimer.start(interval);
    }

    /**
     * Starts the price chain with the one-time weekly product; nothing is queried while the
     * fragment is detached.
     */
    private void observePriceDetails() {
        try {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).purchaseManager.queryDetails(AppConstants.oneTimeWeeklySku,
                        productDetails -> bindSpecialPrice(productDetails));
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Animates the given view in.
     *
     * @param view Layout or view to animate
     */
    private void animateContentIn(View view) {
        // Skips the animation when the fragment is detached or when binding left the scroll view
        // null.
        if (getContext() == null || view == null) {
            return;
        }
        ViewUtils.animateIn(getContext(), view, true);
    }

    private void setLocalizedTexts() {

        // From API 24 the text's line separators become <br /> before parsing, because HTML
        // parsing collapses plain line breaks; older versions parse the text unchanged.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            infoSubscribe.setText(Html.fromHtml(subscriptionText
                    .replace(Objects.requireNonNull(System.getProperty("line.separator")), "<br />"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            infoSubscribe.setText(Html.fromHtml(subscriptionText));
        }
        // Without LinkMovementMethod the anchors built in onCreate would be displayed but would
        // not respond to taps.
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());
        restoreButton.setText(LocalizedStrings.get("restore_purchase"));
        saveLabel.setText(LocalizedStrings.get("save_offer"));
        option1.setText(LocalizedStrings.get("only_now_one_time_offer"));
        option3.setText(LocalizedStrings.get("join_with_our_best_offer_ever"));
        continueLabel.setText(LocalizedStrings.get("continue"));
        notNowLabel.setText(LocalizedStrings.get("not_now"));
        monthlyPlanLabel.setText(LocalizedStrings.get("weekly_plan"));
        weekLabel.setText(LocalizedStrings.get("week"));
    }

    /**
     * Posts the update to the UI thread, so it works from whatever thread a billing callback runs
     * on; while the fragment is detached, the update is dropped.
     */
    private void setTextOnUiThread(TextView textView, String textValue) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> setTextOnView(textView, textValue));
        }
    }

    private void applyTypefaces() {
        infoSubscribe.setTypeface(fontMedium);
        timerLabel.setTypeface(fontRobotoBlack);
    }

    /**
     * Pops the back stack entry named frag_upgrade together with every entry above it. The pop is
     * skipped once onSaveInstanceState has run, because FragmentManager would then throw
     * IllegalStateException.
     */
    private void openUpgradeFragment() {
        FragmentManager fragmentManager = getParentFragmentManager();
        boolean fragmentStateSaved = fragmentManager.isStateSaved();
        if (!fragmentStateSaved) {
            fragmentManager.popBackStack("frag_upgrade", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countdownTimer == null) { //Start the timer only once
            startCountdown(60000, 1);
        }
        if (timerFinished) { //Leave this page once the timer has finished
            try {
                openUpgradeFragment();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onPurchasesUpdated(Boolean ads) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        animateContentIn(contentSubscribe);
        // Declining leaves the screen by the same route the finished timer takes.
        continueNotNow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                openUpgradeFragment();
            }
        });
        continueSubscribe.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // A purchase starts only after MainActivity.premiumChecked is set; before that, a
                // tap does nothing.
                if (getActivity() != null && MainActivity.premiumChecked) {
                    ((MainActivity) getActivity()).purchaseManager
                            .launchPurchase(getActivity(), AppConstants.oneTimeWeeklySku);
                }
            }
        });
        restoreButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                restorePurchases();
            }
        });
        // Texts, fonts and prices are applied only after ButterKnife.bind, since the view fields
        // are null until then.
        setLocalizedTexts();
        applyTypefaces();
        observePriceDetails();
    }

    @Override
    public void onTick(long millisUntilFinished, int id) {
        // Only the last field comes from the formatter; the first two are fixed at 00, giving
        // 00:00:<formatted>.
        timerLabel.setText(String.format("00:00:%s", timeFormatter.formatDuration(millisUntilFinished)));
    }

    /**
     * The premium argument is not read; the call only dismisses the dialog held by
     * billingPresenter.
     */
    public void refreshBilling(Boolean premium) {
        billingPresenter.dismissDialog();
    }

    /**
     * With a recorded purchase, ttsEnabled is switched on and notificationsEnabled off, but only
     * when ttsEnabled was off. The dialog is dismissed in every case.
     */
    public void restorePurchases() {
        if (getActivity() != null) {
            if (((MainActivity) getActivity()).purchaseManager.getPurchases().size() > 0) {
                if (!AppConstants.ttsEnabled) {
                    AppConstants.ttsEnabled = true;
                    AppConstants.notificationsEnabled = false;
                }
            }
        }
        refreshBilling(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() is available here because onCreate runs after the fragment is attached.
        this.context = getContext();
        preferences = new PreferenceStore(this.context);
        // The fonts are read from the app assets once per fragment instance, and applyTypefaces
        // reuses them for each new view.
        fontMedium = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        fontExtraBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-ExtraBold.ttf");
        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
        fontRobotoCondensedBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        fontRobotoMedium = Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_medium.ttf");
        fontRobotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        fontRobotoCondensedRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        fontRobotoBlack = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Black.ttf");
        // Stores this fragment in MainActivity's premiumListener field, which accepts it as a
        // BillingListener.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).premiumListener = this; // Assigning purchase listener
        }
        billingPresenter = new DialogHelper();
        timeFormatter = new TimeFormatter();
        //Turning the plain terms, privacy and subscription links into HTML links
        subscriptionText = LocalizedStrings.get("subscription_automatically_renews")
                .replace("https://app-vendor.example/terms",
                        "<a href=\"https://app-vendor.example/terms\">Terms</a>");
        subscriptionText = subscriptionText.replace("https://app-vendor.example/privacy",
                "<a href=\"https://app-vendor.example/privacy\">Privacy policy</a>");
        // This replacement swaps the plain link for an anchor labelled Manage subscriptions, and
        // the anchor points at a different address than the text it replaces.
        subscriptionText = subscriptionText.replace("http://support.apple.com/kb/ht4098", "<a href=\"http://play.google.com/store/account/subscriptions\">Manage subscriptions.</a>");
        // Defaults to true when the key has never been stored.
        runFirstTime = preferences.getBoolean(runFirstTimeKey, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View callView = inflater.inflate(R.layout.subscribe_timer, container, false);
        return callView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks that would otherwise keep writing to timerLabel after the view is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onTimerFinished(int countdown) {
        // timerFinished is set only after the pop attempt; if openUpgradeFragment throws, the flag
        // stays false and the exception is dropped.
        try {
            openUpgradeFragment();
            timerFinished = true;
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
