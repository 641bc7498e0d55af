/*
 * Shows a subscription paywall with a monthly and a yearly plan over a looping promo video, and
 * launches or restores purchases through the activity's billing manager. onCreate reads two flags
 * from the arguments, records them in PaywallConfig, registers the fragment as the activity's
 * billing listener and builds the HTML terms text. onViewCreated binds the views, renders that
 * text, wires the clicks and requests both products' prices and trial periods. The surface
 * callbacks own the MediaPlayer, creating and preparing it when the surface appears and releasing
 * it when the surface goes away. A purchase update or a restore closes the screen only when
 * AppConstants.ttsEnabled is set.
 */
package com.ralvodor.shefit.fragment.premium;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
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

import app.helpers.AppConstants;
import app.helpers.LocalizedStrings;
import app.helpers.PaywallConfig;

import billing.BillingListener;

import ui.util.DebouncedClickListener;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BePremiumSecondSubscribe extends Fragment
        implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, BillingListener {

    private static String checkKMinimumKey = "key_checkKMinimumFeature";
    private static String mainPaywallKey = "key_isMainPaywall";

    @BindView(R.id.backButton) ImageButton backButton;
    @BindView(R.id.infoSubscribe) TextView infoSubscribe;
    @BindView(R.id.priceMonth) TextView priceMonth;
    @BindView(R.id.priceYear) TextView priceYear;
    @BindView(R.id.textView6) TextView textView6;
    @BindView(R.id.oneMonthBt) ConstraintLayout oneMonthBt;
    @BindView(R.id.oneYearBt) ConstraintLayout oneYearBt;
    @BindView(R.id.subscribeNow) CardView subscribeNow;
    @BindView(R.id.restoreLabel) TextView restoreLabel;
    @BindView(R.id.infoTrial) TextView infoTrial;

    /**
     * Trial lines shown in infoTrial when a plan is tapped; each stays empty until its product
     * details arrive, and trialSuffix is appended only when a day count was found.
     */
    private String monthTrialText = "";
    private String yearTrialText = "";
    private String cancelNote =
            "<br/> <font face=\"verdana\" >\n" +
                    "🛡 No payment if canceled 24 hours before the trial ends </font>";
    /**
     * HTML appended after the day count, e.g. "7" becomes "7-Day FREE Trial" followed by the
     * cancel note on a new line.
     */
    private String trialSuffix = "-Day FREE Trial" + cancelNote;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;


    /**
     * Read from the arguments in onCreate; updateBackButton uses it together with paywallType.
     */
    private boolean checkKMinimumFeature;
    private int paywallType;
    private String termsText;
    private boolean isMainPaywall;
    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler();

    /**
     * Returns the first run of digits in input, or an empty string when there is none; e.g. "P1W"
     * gives "1".
     */
    private String extractDigits(String input) {
        Matcher m = Pattern.compile("\\d+").matcher(input);
        if (m.find()) return m.group();
        else return "";
    }

    // Длина пробного периода в днях (недели пересчитываются в дни)
    private String parseTrialDays(String rawText) {
        // Weeks are checked before days, so "P1W" gives "7" and "P3D" gives "3". Digits with
        // neither letter come back unchanged, and no digits yield "", so callers show no trial. If
        // the digits overflow int, parseInt fails, num stays -1 and the raw digits are returned.
        String digits = extractDigits(rawText);
        int num = -1;
        try {
            num = Integer.parseInt(digits);
        } catch (Exception ignored) {
        }

        if (num != -1 && rawText.contains("W")) {
            return String.valueOf(num * 7);
        } else if (num != -1 && rawText.contains("D")) {
            return String.valueOf(num);
        } else {
            return digits;
        }
    }


    private void updateBackButton() {
        // Acts only when checkKMinimumFeature is set; otherwise the button keeps its layout
        // visibility. INVISIBLE still keeps the button's space in the layout.
        if (checkKMinimumFeature) {
            if (paywallType != 2) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void onSubscribeClick(View v) {
        // Needs MainActivity.premiumChecked and an attached activity. The click handlers keep the
        // two plan buttons mutually exclusive, and the year plan starts selected, so normally one
        // SKU is launched.
        if (MainActivity.premiumChecked && this.getActivity() != null) {
            MainActivity main = (MainActivity) this.getActivity();
            if (oneMonthBt.isSelected()) {
                main.purchaseManager.launchPurchase(this.getActivity(), AppConstants.monthlySku);
            }
            if (oneYearBt.isSelected()) {
                main.purchaseManager.launchPurchase(this.getActivity(), AppConstants.yearlySku);
            }
        }
    }

    private void onRestoreClick(View v) {
        // Restore reuses the same check that follows a purchase.
        checkSubscriptionAndProceed();
    }

    private void onMonthPriceLoaded(ProductDetails d) {
        // The price is posted to the UI thread through setTextOnUi. When no trial is found, the
        // label under the price becomes "per month". Any exception, such as from missing product
        // details, is swallowed and the defaults stay.
        try {
            setTextOnUi(priceMonth, d.price);
            monthTrialText = parseTrialDays(d.freeTrialPeriod);
            if (monthTrialText.length() > 0) {
                monthTrialText = monthTrialText + trialSuffix;
            } else {
                textView6.setText("per month");
            }
        } catch (Exception ignored) {
        }
    }

    private void onYearPriceLoaded(ProductDetails d) {
        // Same as the monthly handler, except that no fallback label is set when there is no
        // trial.
        try {
            setTextOnUi(priceYear, d.price);
            yearTrialText = parseTrialDays(d.freeTrialPeriod);
            if (yearTrialText.length() > 0) {
                yearTrialText = yearTrialText + trialSuffix;
            }
            Log.d("testPrice", "priceYear-->" + d.price);
        } catch (Exception ignored) {
        }
    }

    private static void setTextSafe(TextView tv, String t) {
        tv.setText(t);
    }

    private static boolean onMediaError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("MediaplayerError", "Error==>");
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call the
        // completion listener.
        return false;
    }

    private static void onMediaComplete(MediaPlayer mediaPlayer) {
        Log.e("OnCompletionListener", "OnComplete======>");
    }

    private static void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        Log.e("BufferingTest", "Buferring==>" + percent);
    }

    /**
     * These keys must match the ones read in onCreate. Missing arguments read back as false.
     */
    public static BePremiumSecondSubscribe newInstance(boolean isPremiumFeatures, boolean isMainPaywall) {
        // Both flags go into the argument bundle so they survive fragment recreation.
        Bundle args = new Bundle();
        BePremiumSecondSubscribe fragment = new BePremiumSecondSubscribe();
        args.putBoolean(checkKMinimumKey, isPremiumFeatures);
        args.putBoolean(mainPaywallKey, isMainPaywall);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPurchasesUpdated(Boolean status) {
        // The status value is ignored; the screen closes only when ttsEnabled is already true, for
        // example after checkSubscriptionAndProceed has set it.
        if (AppConstants.ttsEnabled) {
            goBack();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The @BindView fields are null until this call, so everything below depends on it.
        ButterKnife.bind(this, view);

        surfaceView = view.findViewById(R.id.surfView);
        surfaceHolder = surfaceView.getHolder();
        // Registers the fragment for surfaceCreated and surfaceDestroyed, which create and release
        // the video player.
        surfaceHolder.addCallback(this);

        oneMonthBt.setSelected(false);
        // The year plan is selected by default, but infoTrial is filled only once a plan is
        // tapped.
        oneYearBt.setSelected(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // termsText must already be set by onCreate. Only this branch turns line separators into <br
            // />.
            infoSubscribe.setText(Html.fromHtml(termsText.replace(Objects.requireNonNull(System.getProperty("line.separator")), "<br />"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            infoSubscribe.setText(Html.fromHtml(termsText));
        }
        // Makes the <a> links built in onCreate clickable.
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());

        subscribeNow.setOnClickListener(this::onSubscribeClick);

        oneMonthBt.setOnClickListener(new ui.util.DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Each plan button selects itself, clears the other and shows its trial text,
                // which is still empty if the prices have not loaded.
                BePremiumSecondSubscribe.this.oneMonthBt.setSelected(true);
                BePremiumSecondSubscribe.this.oneYearBt.setSelected(false);
                BePremiumSecondSubscribe.this.infoTrial.setText(Html.fromHtml(BePremiumSecondSubscribe.this.monthTrialText));

            }
        });
        oneYearBt.setOnClickListener(new ui.util.DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                BePremiumSecondSubscribe.this.oneMonthBt.setSelected(false);
                BePremiumSecondSubscribe.this.oneYearBt.setSelected(true);
                BePremiumSecondSubscribe.this.infoTrial.setText(Html.fromHtml(BePremiumSecondSubscribe.this.yearTrialText));

            }
        });
        backButton.setOnClickListener(new ui.util.DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                BePremiumSecondSubscribe.this.goBack();
            }
        });


        restoreLabel.setOnClickListener(this::onRestoreClick);

        // Prices are requested only after the views are bound, since their callbacks write to
        // priceMonth, priceYear and textView6.
        observePrices();
        updateBackButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            // Missing arguments leave both flags false.
            checkKMinimumFeature = args.getBoolean(checkKMinimumKey, false);
            isMainPaywall = args.getBoolean(mainPaywallKey, false);
        }
        PaywallConfig paywallConfig = new PaywallConfig(getContext());
        // paywallType is read here and used later by updateBackButton.
        paywallType = paywallConfig.getPaywallType();
        paywallConfig.setPaywallFlags(checkKMinimumFeature, isMainPaywall);
        // Stores this fragment as the activity's billingListener, whose onPurchasesUpdated closes
        // the paywall.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).billingListener = this;
        }

        // Ссылки в локализованном тексте заменяются на HTML-ссылки
        termsText = LocalizedStrings.getString(
                "subscription_automatically_renews"
        ).replace("https://company.example/terms", "<a href=\"https://company.example/terms\">Terms</a>").replace("https://company.example/privacy", "<a href=\"https://company.example/privacy\">Privacy policy</a>");

        // A further link in the text is swapped for a store subscription-management link; replace
        // leaves the text unchanged when the link is absent.
        String paragraph1_bold_android = termsText.replace(
                "http://support.apple.com/kb/ht4098",
                "<a href=\"http://play.google.com/store/account/subscriptions\">Manage subscriptions.</a>"
        );
        termsText = paragraph1_bold_android;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void handlePurchaseUpdate(Boolean status) {
        // Same logic as onPurchasesUpdated, called from checkSubscriptionAndProceed.
        if (AppConstants.ttsEnabled) {
            goBack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void checkSubscriptionAndProceed() {
        if (this.getActivity() != null) {
            MainActivity main = (MainActivity) this.getActivity();
            // Any non-empty purchase list counts as an active subscription and sets ttsEnabled, so
            // handlePurchaseUpdate goes back. With no purchases, ttsEnabled keeps its earlier
            // value and decides on its own whether the screen closes.
            boolean hasSubs = main.purchaseManager.getPurchases().size() > 0;

            if (hasSubs) {
                AppConstants.ttsEnabled = true;
                AppConstants.notificationsEnabled = false;
            }
            handlePurchaseUpdate(true);
        }
    }

    // --- UI callbacks ---

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id bound by the binding class, plus surfView.
        return inflater.inflate(R.layout.fragment_be_premium_second, container, false);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // prepareAsync finishes later, so the view or activity may be gone by then; playback
        // starts only while both still exist.
        if (mediaPlayer != null && surfaceView != null && this.getActivity() != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // no-op
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // создание MediaPlayer + Surface + асинхронный старт
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener((mp, what, extra) -> onMediaError(mp, what, extra));
            mediaPlayer.setDisplay(surfaceHolder);

            AssetFileDescriptor afd = getContext().getAssets().openFd("videoSubscribe/lockOfferPromo.mp4");
            // MediaPlayer allows the caller to close the descriptor as soon as setDataSource
            // returns, so the asset is closed right away.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();

            mediaPlayer.setOnCompletionListener(mp -> onMediaComplete(mp));
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> onBufferingUpdate(mp, percent));

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setLooping(true);
            // Looping is set before the asynchronous prepare, and onPrepared starts playback.
            // Failures, such as a missing asset, are logged and leave no video.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ErrorPlayer", "error===>" + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Pairs with creation in surfaceCreated, so each new surface gets a fresh player and no
        // player outlives its surface.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // --- внутренние методы ---

    private void observePrices() {
        // Both requests are skipped without an activity or billing manager, which leaves the
        // layout's placeholder prices. Each callback writes only its own fields, so their arrival
        // order does not matter.
        try {
            if (this.getActivity() != null) {
                MainActivity main = (MainActivity) this.getActivity();
                BillingManager mgr = main.purchaseManager;
                if (mgr != null) {
                    mgr.fetchProduct(AppConstants.monthlySku, product -> {
                        this.onMonthPriceLoaded(product);
                    });
                    mgr.fetchProduct(AppConstants.yearlySku, product -> {
                        this.onYearPriceLoaded(product);
                    });
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void setTextOnUi(TextView tv, String text) {
        // The update is dropped if the fragment is detached.
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(() -> setTextSafe(tv, text));
        }
    }

    private void goBack() {
        // Closes the paywall through the activity's back handling, and does nothing when detached.
        if (this.getActivity() != null) this.getActivity().onBackPressed();
    }
}
