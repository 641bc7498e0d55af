/*
 * Shows a subscription paywall with four plan tiles, of which one is selected at a time, a looping
 * promo video and HTML renewal text with clickable links. onCreate reads the argument flags,
 * builds infoText and registers the fragment as MainActivity's premium listener, so it must run
 * before onViewCreated, which renders that text. onViewCreated binds the views, wires the tile and
 * button clicks, and asks the activity's BillingManager for each plan's details. Each price
 * callback fills one price label and one per-plan trial string, which a tile tap later copies into
 * infoTrial. The video player lives from surfaceCreated to surfaceDestroyed, and purchase or
 * restore events close the screen through goBack only when AppConstants.ttsEnabled is true.
 */
package com.ralvodor.shefit.fragment.premium;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import billing.BillingManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.MainActivity;
import com.ralvodor.shefit.R;

import products.ProductDetails;

import ui.util.DebouncedClickListener;

import billing.BillingListener;

import java.util.Objects;

import app.helpers.AppConstants;
import app.helpers.LocalizedStrings;
import app.helpers.PaywallConfig;

/**
 * Acts as its own surface callback, player-prepared listener and billing listener, so the surface,
 * media and purchase events all land in the methods below.
 */
public class BePremiumSubscribe extends Fragment implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, BillingListener {

    @BindView(R.id.infoSubscribe)
    TextView infoSubscribe;
    @BindView(R.id.infoTrial)
    TextView infoTrial;
    @BindView(R.id.priceMonth)
    TextView priceMonth;
    @BindView(R.id.priceYear)
    TextView priceYear;
    @BindView(R.id.priceThreeMonth)
    TextView priceThreeMonth;
    @BindView(R.id.price3MonthPlusMonth)
    TextView price3MonthPlusMonth;

    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.oneMonthBt)
    ConstraintLayout oneMonthBt;
    @BindView(R.id.oneYearBt)
    ConstraintLayout oneYearBt;
    @BindView(R.id.threeMonthBt)
    ConstraintLayout threeMonthBt;
    @BindView(R.id.threeMonthPlusBt)
    ConstraintLayout threeMonthPlusBt;
    @BindView(R.id.subscribeNow)
    CardView subscribeNow;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.restoreLabel)
    TextView restoreLabel;

    private View rootView;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    /**
     * HTML built in onCreate from the localized renewal text and rendered in onViewCreated, which
     * fails if onCreate has not set it.
     */
    private String infoText;
    /**
     * Stays empty until the matching price callback fills it, so tapping a tile before prices
     * arrive shows empty trial text.
     */
    private String monthTrialText = "";
    private String yearTrialText = "";
    private String threeMonthTrialText = "";
    private String threeMonthPlusTrialText = "";
    private String freeTrialNote = "<br/> <font face=\"verdana\" >\n" +
            "\uD83D\uDEE1 No payment if canceled 24 hours before the trial ends </font>";
    /**
     * Appended to the day count, e.g. "7" becomes "7-Day FREE Trial" followed by the note on a new
     * HTML line.
     */
    private String trialSuffix = "-Day FREE Trial" + freeTrialNote;
    private boolean checkMinimumFeature;
    private boolean isMainPaywall;
    private int paywallMode;

    /**
     * Argument keys written by newInstance and read back in onCreate; the two must match.
     */
    private static String keyCheckMinimumFeature = "key_checkKMinimumFeature";
    private static String keyIsMainPaywall = "key_isMainPaywall";

    /**
     * Returns the first run of digits, e.g. "P12W" gives "12"; a string with no digits gives "".
     */
    private String extractFirstNumber(String period) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\d+").matcher(period);
        if (m.find()) return m.group();
        return "";
    }

    // Converts a billing period such as "P1W" or "P3D" into a number of days
    private String trialDaysFromPeriod(String period) {
        // Traces: "P1W" gives 7, "P3D" gives 3, "P1M" gives "1" unchanged because it has neither W
        // nor D, "P1W3D" gives 7 because W is checked first and only the first number is read, and
        // "" fails to parse, so n is -1 and "" is returned.
        final String raw = extractFirstNumber(period);

        int n;
        try {
            n = Integer.parseInt(raw);
        } catch (Exception e) {
            // -1 marks an unparseable number, so both unit checks are skipped and the raw text is
            // returned.
            n = -1;
        }

        if (n != -1 && period.contains("W")) {
            return String.valueOf(n * 7);
        }

        if (n != -1 && period.contains("D")) {
            return String.valueOf(n);
        }

        return raw;
    }

    private void updateBackButtonVisibility() {
        // Only the minimum-feature paywall changes the button; otherwise the layout's own
        // visibility stays.
        if (checkMinimumFeature) {
            boolean canGoBack = paywallMode != 2;
            backButton.setVisibility(canGoBack ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Matches only the press of the back key; returned as the key listener's result, true consumes
     * it.
     */
    private static boolean isBackKeyDown(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    private void onSubscribeClick(View v) {
        // Nothing happens until MainActivity has finished its premium check.
        if (MainActivity.premiumChecked) {
            MainActivity activity = (MainActivity) getActivity();
            if (activity == null) return;

            // The tile handlers keep exactly one tile selected, so these independent checks launch
            // one purchase.
            if (oneMonthBt.isSelected()) {
                activity.purchaseManager.launchPurchase(getActivity(), AppConstants.monthlySku);
            }
            if (oneYearBt.isSelected()) {
                activity.purchaseManager.launchPurchase(getActivity(), AppConstants.yearlySku);
            }
            if (threeMonthBt.isSelected()) {
                activity.purchaseManager.launchPurchase(getActivity(), AppConstants.threeMonthsSku);
            }
            if (threeMonthPlusBt.isSelected()) {
                activity.purchaseManager.launchPurchase(getActivity(), AppConstants.threePlusThreeMonthsSku);
            }
        }
    }

    private void onRestoreClick(View v) {
        // Restore reuses the purchase check, which may close the paywall.
        updatePurchaseStatus();
    }

    private void updateThreeMonthPlusPrice(ProductDetails product) {
        try {
            // E.g. a price "9.99" becomes " <b>9.99</b>  /6 months", rendered as HTML.
            final String discountText = " <b>" + product.price + "</b>  /" + "6 months";
            // Returning here also leaves threeMonthPlusTrialText unchanged.
            if (getActivity() == null) return;

            getActivity().runOnUiThread(() -> setPrice3MonthPlusText(discountText));

            // Unlike the other plans, the trial text comes from a string resource filled with the
            // price twice and a subscriptions link, not from the trial period.
            threeMonthPlusTrialText = getResources().getString(
                    R.string.billed_quarterly,
                    product.price,
                    product.price,
                    "<a href=\"http://play.google.com/store/account/subscriptions\">Manage subscriptions.</a>"
            );
        } catch (Exception ignored) {
        }
    }

    private void updateMonthPrice(ProductDetails product) {
        try {
            setPriceOnUi(priceMonth, product.price);

            String raw = trialDaysFromPeriod(product.freeTrialPeriod);
            // E.g. period "P1W" gives "7" plus trialSuffix; an empty day count leaves no trial
            // text.
            monthTrialText = raw.length() > 0 ? raw + trialSuffix : "";
            // The label is only hidden here, never shown again, and only for the monthly plan.
            if (monthTrialText.isEmpty()) {
                textView5.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    private void updateYearPrice(ProductDetails product) {
        try {
            setPriceOnUi(priceYear, product.price);

            String raw = trialDaysFromPeriod(product.freeTrialPeriod);
            yearTrialText = raw.length() > 0 ? raw + trialSuffix : "";
        } catch (Exception ignored) {
        }
    }

    private void updateThreeMonthPrice(ProductDetails product) {
        try {
            setPriceOnUi(priceThreeMonth, product.price);

            String raw = trialDaysFromPeriod(product.freeTrialPeriod);
            threeMonthTrialText = raw.length() > 0 ? raw + trialSuffix : "";
        } catch (Exception ignored) {
        }
    }

    private void setPrice3MonthPlusText(String discountText) {
        price3MonthPlusMonth.setText(android.text.Html.fromHtml(discountText));
    }

    private static void setPriceText(TextView textView, String price) {
        textView.setText(price);
    }

    /**
     * Returning false lets MediaPlayer go on to call its completion listener after the error.
     */
    private static boolean onMediaError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("MediaplayerError", "Error==>");
        return false;
    }

    private static void onMediaCompletion(MediaPlayer mediaPlayer) {
        Log.e("OnCompletionListener", "OnComplete======>");
    }

    private static void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        Log.e("BufferingTest", "Buferring==>" + percent);
    }

    // Creates the fragment with its paywall flags stored in the arguments
    public static BePremiumSubscribe newInstance(boolean checkMinimumFeature, boolean isMainPaywall) {
        Bundle args = new Bundle();
        BePremiumSubscribe fragment = new BePremiumSubscribe();
        args.putBoolean(keyCheckMinimumFeature, checkMinimumFeature);
        args.putBoolean(keyIsMainPaywall, isMainPaywall);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes back-key presses while the root view has focus; key releases and other keys
        // pass through.
        rootView.setOnKeyListener((v, keyCode, event) -> isBackKeyDown(v, keyCode, event));
    }

    private void observePrices() {
        try {
            MainActivity activity = (MainActivity) getActivity();
            if (activity == null) return;

            // A missing manager skips all four requests, leaving the prices and trial texts empty.
            BillingManager billingManager = activity.purchaseManager;

            if (billingManager != null) {
                // Each callback writes only its own label and trial string, so callbacks may
                // arrive in any order; failures inside them are swallowed.
                billingManager.getProductDetails(AppConstants.monthlySku, product -> updateMonthPrice(product));

                billingManager.getProductDetails(AppConstants.yearlySku, product -> updateYearPrice(product));

                billingManager.getProductDetails(AppConstants.threeMonthsSku, product -> updateThreeMonthPrice(product));

                billingManager.getProductDetails(AppConstants.threePlusThreeMonthsSku, product -> updateThreeMonthPlusPrice(product));
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPurchasesUpdated(Boolean enable) {
        // The flag argument is ignored; only ttsEnabled decides whether to leave.
        if (AppConstants.ttsEnabled) {
            goBack();
        }
    }

    private void setPriceOnUi(TextView targetView, String price) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> setPriceText(targetView, price));
    }

    private void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: every bound view used below is null before it.
        ButterKnife.bind(this, view);
        rootView = view;

        // The root view needs focus to receive the key events that the listener set in onResume
        // consumes.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        surfaceView = view.findViewById(R.id.surfView);
        surfaceHolder = surfaceView.getHolder();
        // Registering the callback leads to surfaceCreated, which starts the video.
        surfaceHolder.addCallback(this);

        // The yearly plan is selected by default, but infoTrial stays unset until a tile is
        // tapped.
        oneMonthBt.setSelected(false);
        threeMonthBt.setSelected(false);
        oneYearBt.setSelected(true);
        threeMonthPlusBt.setSelected(false);

        // On API 24 and later, line separators become <br /> before parsing; the older path parses
        // the text as is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            infoSubscribe.setText(android.text.Html.fromHtml(infoText.replace(Objects.requireNonNull(System.getProperty("line.separator")), "<br />"), android.text.Html.FROM_HTML_MODE_LEGACY));
        } else {
            infoSubscribe.setText(android.text.Html.fromHtml(infoText));
        }

        // Makes the anchor tags in infoText respond to taps.
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());

        // Unlike the tile clicks, subscribe is not debounced.
        subscribeNow.setOnClickListener(view1 -> onSubscribeClick(view1));

        oneMonthBt.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Each tile handler selects its tile, deselects the other three and shows that
                // plan's trial text.
                oneMonthBt.setSelected(true);
                threeMonthBt.setSelected(false);
                oneYearBt.setSelected(false);
                threeMonthPlusBt.setSelected(false);
                infoTrial.setText(android.text.Html.fromHtml(monthTrialText));
            }
        });

        threeMonthBt.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                oneMonthBt.setSelected(false);
                threeMonthBt.setSelected(true);
                oneYearBt.setSelected(false);
                threeMonthPlusBt.setSelected(false);
                infoTrial.setText(android.text.Html.fromHtml(threeMonthTrialText));
            }
        });

        oneYearBt.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                oneMonthBt.setSelected(false);
                threeMonthBt.setSelected(false);
                oneYearBt.setSelected(true);
                threeMonthPlusBt.setSelected(false);
                infoTrial.setText(android.text.Html.fromHtml(yearTrialText));
            }
        });

        threeMonthPlusBt.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                oneMonthBt.setSelected(false);
                threeMonthBt.setSelected(false);
                oneYearBt.setSelected(false);
                threeMonthPlusBt.setSelected(true);
                infoTrial.setText(android.text.Html.fromHtml(threeMonthPlusTrialText));
            }
        });

        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                goBack();
            }
        });

        restoreLabel.setOnClickListener(view1 -> onRestoreClick(view1));

        // Called after binding because the price callbacks write into bound views.
        observePrices();
        updateBackButtonVisibility();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, both flags keep their default false.
        Bundle args = getArguments();
        if (args != null) {
            checkMinimumFeature = args.getBoolean(keyCheckMinimumFeature, false);
            isMainPaywall = args.getBoolean(keyIsMainPaywall, false);
        }

        // The mode is read before this screen's flags are stored in the config.
        PaywallConfig paywallConfig = new PaywallConfig(getContext());
        paywallMode = paywallConfig.getPaywallMode();
        paywallConfig.setPaywallFlags(checkMinimumFeature, isMainPaywall);

        // Turns three plain addresses in the renewal text into anchor tags; an address not found
        // in the text leaves it unchanged.
        infoText = LocalizedStrings.getString("subscription_automatically_renews")
                .replace(
                        "https://developer.example/terms",
                        "<a href=\"https://developer.example/terms\">Terms</a>"
                )
                .replace(
                        "https://developer.example/privacy",
                        "<a href=\"https://developer.example/privacy\">Privacy policy</a>"
                )
                .replace(
                        "http://support.apple.com/kb/ht4098",
                        "<a href=\"http://play.google.com/store/account/subscriptions\">Manage subscriptions.</a>"
                );
        Log.d("TestInfo", "info--->" + infoText);

        // Registers this fragment as the activity's premium listener.
        if (getActivity() != null) {
            MainActivity activity = (MainActivity) getActivity();
            activity.premiumListener = this;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_be_premium, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Starts playback only if the view still exists and the fragment is still attached.
        if (mediaPlayer != null && surfaceView != null) {
            if (getActivity() != null) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * The argument is ignored; the paywall closes only when ttsEnabled is true.
     */
    public void closePaywall(Boolean val) {
        if (AppConstants.ttsEnabled) {
            goBack();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        try {
            // A fresh player is made each time the surface appears and released in
            // surfaceDestroyed.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener((mediaPlayer, i, i1) -> onMediaError(mediaPlayer, i, i1));
            mediaPlayer.setDisplay(surfaceHolder);

            // If the asset cannot be opened, the catch logs the error and no video plays.
            AssetFileDescriptor afd = getContext().getAssets().openFd("videoSubscribe/colorOfferPromo.mp4");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

            afd.close();

            mediaPlayer.setOnCompletionListener(mediaPlayer -> onMediaCompletion(mediaPlayer));
            mediaPlayer.setOnBufferingUpdateListener((mediaPlayer, i) -> onBufferingUpdate(mediaPlayer, i));

            mediaPlayer.setOnPreparedListener(this);

            mediaPlayer.setLooping(true);
            // Preparation runs asynchronously; onPrepared starts playback once it finishes.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ErrorPlayer", "error===>" + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // Release then null, so a later surface creates a new player instead of reusing a
            // released one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void updatePurchaseStatus() {
        if (getActivity() != null) {
            MainActivity activity = (MainActivity) getActivity();
            // Any purchase at all counts as active; the SKU is not checked.
            boolean hasActivePurchase = activity.purchaseManager.getPurchases().size() > 0 ? true : false;
            if (hasActivePurchase) {
                AppConstants.ttsEnabled = true;
                AppConstants.notificationsEnabled = false;
            }
            // Called whether or not a purchase was found, so with no purchase the screen closes
            // only if ttsEnabled was already true.
            closePaywall(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
