/*
 * Runs a subscription paywall screen that plays a looping asset video behind weekly and
 * weekly-trial purchase options and closes itself through the host activity. onCreate reads the
 * argument flags, the paywall type, fonts and localized texts, and registers the fragment as the
 * host's premium listener. onViewCreated binds the views, wires the buttons and back key, and asks
 * the host's purchase manager for both prices, whose callbacks fill the labels. The surface
 * callbacks create and release the MediaPlayer, and the lifecycle methods pause and restart it.
 * The host activity is cast to MainActivity throughout, so it must be one.
 */
package com.ralvodor.shefit.fragment.premium;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.shefit.MainActivity;
import com.ralvodor.shefit.R;

import ui.util.DebouncedClickListener;
import ui.util.DialogHelper;

import billing.BillingListener;

import java.util.Objects;

import app.helpers.AppConstants;
import app.helpers.DelayedTracker;
import app.helpers.LocalizedStrings;
import app.helpers.PaywallConfig;

import products.ProductDetails;

import prefs.PreferenceStore;

import utils.ViewUtils;

/**
 * Serves as its own surface callback, prepared listener and billing listener, so the surface, the
 * player and the host activity all call back into this one instance.
 */
public class SubscribeAccessStory extends Fragment implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, BillingListener {

    /**
     * Created in surfaceCreated and set back to null in surfaceDestroyed, so every user checks it
     * for null first.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private Typeface montserratMediumTypeface, montserratExtraBoldTypeface, montserratBoldTypeface;
    private boolean hasStarted = false;
    private Context context;
    private PreferenceStore preferences;
    private String runFirstTimeKey = "KEY_RUN_FIRST_TIME";
    private boolean runFirstTime, checkMinimumFeature, isMainPaywall;
    /**
     * Holds the 500 ms delay between ticking the checkbox and launching the trial purchase.
     */
    private Handler handler = new Handler();
    /**
     * Read from PaywallConfig in onCreate; the value 2 hides the back button when
     * checkMinimumFeature is set.
     */
    private int paywallType;
    private boolean enabled = true;
    /**
     * Keys shared by newInstance and onCreate; both must use the same strings or the flags read
     * back as false.
     */
    private static String checkMinimumFeatureKey = "key_checkKMinimumFeature",
            mainPaywallKey = "key_isMainPaywall";
    /**
     * Milliseconds of media buffered, derived in onBufferingUpdate.
     */
    private int bufferedPosition;
    /**
     * All are set in onCreate except priceText and trialPriceText, which are filled only when the
     * price callbacks run.
     */
    private String videoName, priceText, trialPriceText, startFreeTrialText, enableFreeTrialText, freeTrialEnabledText, renewalInfoHtml;
    private View rootView;
    private DialogHelper offerPresenter;

    @BindView(R.id.backButton)
    ImageButton backButton;

    @BindView(R.id.personalTraining)
    TextView personalTraining;

    @BindView(R.id.professionalWk)
    TextView professionalWk;

    @BindView(R.id.noAds)
    TextView noAds;

    @BindView(R.id.joinMillion)
    TextView joinMillion;

    @BindView(R.id.infoSubscribe)
    TextView infoSubscribe;

    @BindView(R.id.continueLabel)
    TextView continueLabel;

    @BindView(R.id.notSureLabel)
    TextView notSureLabel;

    @BindView(R.id.priceSubscribeLabel)
    TextView priceSubscribeLabel;

    @BindView(R.id.continueSubscribe)
    RelativeLayout continueSubscribe;

    @BindView(R.id.notSureSubscribe)
    RelativeLayout notSureSubscribe;

    @BindView(R.id.restoreLabel)
    TextView restoreLabel;

    @BindView(R.id.enabelFreeLabel)
    TextView enableFreeLabel;

    @BindView(R.id.checkBox2)
    CheckBox checkBox;

    /**
     * Does nothing unless checkMinimumFeature is set, leaving the layout's own visibility;
     * INVISIBLE still keeps the button's space in the layout.
     */
    private void updateBackButton() {
        if (checkMinimumFeature) {
            backButton.setVisibility(paywallType != 2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Consumes only the ACTION_DOWN of the back key. When runCounter is 2 that press is consumed
     * without closing, so back does nothing on this screen; the ACTION_UP and every other key
     * return false and pass on.
     */
    private boolean handleKeyDown(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (AppConstants.runCounter != 2) {
                    closeScreen();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A tap is ignored when the fragment is detached or the host has not set premiumChecked.
     */
    private void onContinueClicked(View v) {
        if (getActivity() != null && MainActivity.premiumChecked) {
            ((MainActivity) getActivity()).purchaseManager.launchPurchase(getActivity(), AppConstants.weeklySku);
        }
    }

    private void onRestoreClicked(View v) {
        onPurchasesRestored();
    }

    private void onBackClicked(View v) {
        closeScreen();
    }

    /**
     * Builds the price plus a localized week suffix, e.g. "4.99" gives "4.99/" followed by the
     * week text. Any exception, such as a null price, is swallowed and the label keeps its text.
     */
    private void onPriceLoaded(ProductDetails price) {
        try {
            String formattedPrice = price.formattedPrice;
            priceText = formattedPrice + "/" + LocalizedStrings.getString("week");
            if (priceSubscribeLabel != null) {
                setTextOnUiThread(priceSubscribeLabel, priceText);
            }
        } catch (Exception e) {

        }
    }

    private void onTrialPriceLoaded(ProductDetails price) {
        try {
            String formattedPrice = price.formattedPrice;
            // The replace turns every '7' in the localized trial text into '3', so "7 days free
            // trial" becomes "3 days free trial".
            trialPriceText = formattedPrice + "/" + LocalizedStrings.getString("week") + " " + LocalizedStrings.getString("7_days_free_trial").replace("7", "3");
            if (enableFreeLabel != null) {
                setTextOnUiThread(enableFreeLabel, trialPriceText);
            }
        } catch (Exception e) {

        }
    }

    private static boolean onMediaError(MediaPlayer mediaPlayer, int arg, int arg1) {
        Log.e("MediaplayerError", "Error==>");
        // Returning false makes MediaPlayer go on to call the completion listener after an error.
        return false;
    }

    private static void onMediaCompletion(MediaPlayer mp) {
        Log.e("OnCompletionListener", "OnComplete======>");
    }

    /**
     * Dividing by 100.0 keeps the fraction as a double; integer division would give 0 below 100%.
     * Example: 40% of a 10000 ms video gives 4000.
     */
    private void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferedPosition = (int) ((percent / 100.0) * mp.getDuration());
        Log.e("BufferingTest", "Buferring==>" + percent);
    }

    /**
     * Storing the flags in the arguments Bundle lets them survive fragment recreation; onCreate
     * reads them back with the same keys.
     */
    public static SubscribeAccessStory newInstance(boolean checkMinimumFeature, boolean isMainPaywall) {
        Bundle args = new Bundle();

        SubscribeAccessStory fragment = new SubscribeAccessStory();
        args.putBoolean(checkMinimumFeatureKey, checkMinimumFeature);
        args.putBoolean(mainPaywallKey, isMainPaywall);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts two product lookups whose callbacks update labels through setTextOnUiThread. Any
     * exception here, including a failed cast to MainActivity, is swallowed and the labels keep
     * their current text.
     */
    private void observePurchaseEvents() {
        try {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).purchaseManager.fetchProduct(AppConstants.weeklySku,
                        this::onPriceLoaded);
                ((MainActivity) getActivity()).purchaseManager.fetchProduct(AppConstants.weeklyTrialSku,
                        this::onTrialPriceLoaded);
            }
        } catch (Exception e) {

        }
    }

    private void applyViewPadding(View view) {
        if (getContext() != null && view != null) {
            ViewUtils.applyPadding(getContext(), view, true);
        }
    }

    /**
     * If a trial price was already written to enableFreeLabel before this runs, this call replaces
     * it with the enable-free-trial text.
     */
    private void setLocalizedTexts() {
        personalTraining.setText(LocalizedStrings.getString("personal_training_plan"));
        professionalWk.setText(LocalizedStrings.getString("professional_workout_programms"));
        noAds.setText(LocalizedStrings.getString("no_annoining_ads"));
        joinMillion.setText(LocalizedStrings.getString("in_premium"));
        continueLabel.setText(LocalizedStrings.getString("continue"));
        notSureLabel.setText(startFreeTrialText);
        enableFreeLabel.setText(enableFreeTrialText);
        restoreLabel.setText(LocalizedStrings.getString("restore_purchase"));
    }

    /**
     * Drops the update when the fragment is detached, since there is no activity to post to.
     */
    private void setTextOnUiThread(TextView textView, String text) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> setTextSafely(textView, text));
        }
    }

    private static void setTextSafely(TextView textView, String text) {
        textView.setText(text);
    }

    private void applyTypeface() {
        infoSubscribe.setTypeface(montserratMediumTypeface);
    }

    // Enlarges the surface so the video covers the screen while keeping its aspect ratio
    private void resizeVideoView() {
        try {
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();

            Log.e("VideoTest", "videoHeight==>" + videoHeight);
            Log.e("VideoTest", "videoWidth==>" + videoWidth);

            float videoRatio = (float) videoWidth / videoHeight;

            // Uses the whole display size, not the view size; onPrepared has already checked that
            // the activity is attached.
            int initialSurfaceWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            int initialSurfaceHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            float surfaceRatio = (float) initialSurfaceWidth / initialSurfaceHeight;

            ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();

            // Example: a 1920x1080 video (ratio 1.78) on a 1080x2340 screen (0.46) takes this
            // branch, giving width 4160 and height 2340.
            if (videoRatio > surfaceRatio) {
                layoutParams.width = (int) (videoRatio * initialSurfaceHeight);
                layoutParams.height = initialSurfaceHeight;
            } else {
                layoutParams.width = initialSurfaceWidth;
                layoutParams.height = (int) (initialSurfaceWidth / videoRatio);
            }

            // Any exception in the sizing is swallowed and the surface keeps its layout size.
            surfaceView.setLayoutParams(layoutParams);
        } catch (Exception e) {

        }
    }

    /**
     * Leaves through the activity's own back handling; does nothing when detached.
     */
    private void closeScreen() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && mediaPlayer != null) {
            // Restarts a player that onPause paused; before surfaceCreated the field is null and
            // nothing happens.
            mediaPlayer.start();
        }
        // The key listener is attached on every resume; it only gets events because onViewCreated
        // made the root view focusable and focused.
        rootView.setOnKeyListener((View v, int keyCode, KeyEvent event) -> handleKeyDown(v, keyCode, event));
    }

    @Override
    public void onPurchasesUpdated(Boolean purchaseFailed) {
        // The purchaseFailed flag is ignored; the screen closes only when ttsEnabled has been set,
        // which onPurchasesRestored does when purchases exist.
        if (AppConstants.ttsEnabled) {
            closeScreen();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // The root view must hold focus for the back key listener set in onResume to receive
        // events.
        view.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Fills every @BindView field; the steps below read those fields, so binding must come
        // first.
        ButterKnife.bind(this, view);
        applyViewPadding(view);

        // The surface is looked up by hand because it has no bound field.
        surfaceView = view.findViewById(R.id.surfView);
        surfaceHolder = surfaceView.getHolder();
        // Registering here makes surfaceCreated build the player once the surface exists.
        surfaceHolder.addCallback(this);

        // On API 24 and newer, line separators become <br /> tags, because HTML collapses plain
        // newlines; older versions parse the text unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            infoSubscribe.setText(Html.fromHtml(renewalInfoHtml.replace(Objects.requireNonNull(System.getProperty("line.separator")), "<br />"), Html.FROM_HTML_MODE_LEGACY));
        } else {
            infoSubscribe.setText(Html.fromHtml(renewalInfoHtml));
        }

        // Without this movement method the anchor links in the renewal text would not respond to
        // taps.
        infoSubscribe.setMovementMethod(LinkMovementMethod.getInstance());

        // The trial button ticks the checkbox at once and launches the trial purchase 500 ms
        // later; the delayed runnable checks attachment again, since the fragment may have left by
        // then.
        notSureSubscribe.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                checkBox.setChecked(true);
                handler.postDelayed(() -> {
                    if (getActivity() != null && MainActivity.premiumChecked) {
                        ((MainActivity) getActivity()).purchaseManager.launchPurchase(getActivity(), AppConstants.weeklyTrialSku);
                    }
                }, 500);
            }
        });

        continueSubscribe.setOnClickListener(this::onContinueClicked);
        restoreLabel.setOnClickListener(this::onRestoreClicked);

        Log.e("TestFeaturesAndroid", "Constant.minimumFeaturesAndroid==>" + AppConstants.runCounter);
        backButton.setOnClickListener(this::onBackClicked);

        // Runs after all listeners are set; updateBackButton depends on paywallType and
        // checkMinimumFeature from onCreate.
        observePurchaseEvents();
        setLocalizedTexts();
        applyTypeface();
        updateBackButton();
    }

    /**
     * The purchaseFailed argument is ignored; offerPresenter is created in onCreate, so this must
     * not run before it.
     */
    public void finishOffer(Boolean purchaseFailed) {
        offerPresenter.dismissDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        if (getArguments() != null) {
            checkMinimumFeature = getArguments().getBoolean(checkMinimumFeatureKey, false);
            isMainPaywall = getArguments().getBoolean(mainPaywallKey, false);
        }
        // The fragment's argument flags are passed into the paywall config after its type is read.
        PaywallConfig paywallConfig = new PaywallConfig(context);
        paywallType = paywallConfig.getPaywallType();
        paywallConfig.applyFlags(checkMinimumFeature, isMainPaywall);
        preferences = new PreferenceStore(context);
        runFirstTime = preferences.getBoolean(runFirstTimeKey, true);
        videoName = "premiumVideo";

        // Dereferences getActivity() without a check, so this relies on the fragment being
        // attached during onCreate.
        montserratMediumTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + "Montserrat-Medium.ttf");
        montserratExtraBoldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + "Montserrat-ExtraBold.ttf");
        montserratBoldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + "Montserrat-Bold.ttf");

        startFreeTrialText = LocalizedStrings.getString("start_free_trial");
        enableFreeTrialText = LocalizedStrings.getString("enable_free_trial");
        freeTrialEnabledText = LocalizedStrings.getString("free_trial_enabled");
        // Registering itself lets the host's billing callbacks reach onPurchasesUpdated.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).premiumListener = this;
        }
        offerPresenter = new DialogHelper();

        // Turns the plain URLs of the renewal text into links
        renewalInfoHtml = LocalizedStrings
                .getString("subscription_automatically_renews")
                .replace("https://company.example/terms", "<a href=\"https://company.example/terms\">Terms</a>")
                .replace("https://company.example/privacy", "<a href=\"https://company.example/privacy\">Privacy policy</a>")
                .replace("http://support.apple.com/kb/ht4098", "<a href=\"http://play.google.com/store/account/subscriptions\">Manage subscriptions.</a>");

        // Posted on every onCreate, so a recreated fragment records the view again.
        DelayedTracker.postEvent("[View] Main Weekly offer view appeared");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.subscribe_access_story, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("TestOnDestroy", "Activate On Destroy Offer");
    }

    /**
     * Any purchase at all counts as a restore. The dialog is dismissed whether or not one was
     * found, and the host is cast without a null check.
     */
    public void onPurchasesRestored() {
        boolean purchased = ((MainActivity) getActivity()).purchaseManager.getPurchases().size() > 0;
        if (purchased) {
            AppConstants.ttsEnabled = true;
            AppConstants.notificationsEnabled = false;
        }
        finishOffer(true);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Skips start if the surface went away or the fragment detached before preparation
        // finished.
        if (mediaPlayer != null && surfaceView != null && getActivity() != null) {
            resizeVideoView();
            mediaPlayer.start();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        try {
            // A new player is made each time the surface is created; surfaceDestroyed released the
            // previous one.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(SubscribeAccessStory::onMediaError);
            mediaPlayer.setDisplay(surfaceHolder);
            // Passing the asset's start offset and length selects the video's bytes within the
            // descriptor that openFd returns.
            AssetFileDescriptor afd = getContext().getAssets().openFd("videoSubscribe/" + videoName + ".mp4");
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setOnCompletionListener(SubscribeAccessStory::onMediaCompletion);
            mediaPlayer.setOnBufferingUpdateListener(this::onBufferingUpdate);
            mediaPlayer.setOnPreparedListener(this);
            // With looping on, the video replays instead of stopping at its end.
            mediaPlayer.setLooping(true);

            // Preparation runs asynchronously; onPrepared then sizes the surface and starts
            // playback.
            mediaPlayer.prepareAsync();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("ErrorPlayer", "error===>" + ex.getMessage());
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Releasing frees the decoder; nulling the field makes onResume, onPause and onPrepared
        // skip the dead player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused here and resumed in onResume, so the video keeps its position across the pause.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
}
