/*
 * Shows a timed loading screen with a circular progress bar and four checkmark images, then
 * replaces itself with GraphProfileRedesignFragment. onViewCreated styles the bar and starts a
 * background thread that counts from 0 to 1000, sleeping between steps and posting every UI change
 * to a main-thread Handler. The thread stops once progressThread no longer points to it, and the
 * Handler drops messages once progressHandler points elsewhere, so onDestroyView can cut off both
 * sides. onResume and openGraphProfile toggle notificationPending, which onPause reads to decide
 * whether to post a return reminder.
 */
package com.ralvodor.shefit.fragment.userProfile;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.natasa.progressviews.CircleProgressBar;
import com.ralvodor.shefit.R;
import com.ralvodor.shefit.fragment.poll.graphProfile.GraphProfileRedesignFragment;
import com.ralvodor.shefit.FeatureFlags;

import prefs.PreferenceStore;
import app.helpers.DelayedTracker;
import app.helpers.NotificationHelper;
import app.helpers.DensityUtils;
import app.helpers.LocalizedStrings;

public class LoadingProfileFragment extends Fragment {

    @BindView(R.id.progressbar)
    CircleProgressBar progressBarCircle;
    @BindView(R.id.progressTxt)
    TextView progressTxt;
    @BindView(R.id.part1)
    ImageView part1;
    @BindView(R.id.part2)
    ImageView part2;
    @BindView(R.id.part3)
    ImageView part3;
    @BindView(R.id.part4)
    ImageView part4;
    private View rootView;
    private boolean lunchFirstTime;
    private PreferenceStore themePrefs;
    private NotificationHelper notifier;
    /**
     * True while the user is still on this screen. Only openGraphProfile clears it, and onResume
     * sets it again.
     */
    private boolean notificationPending = true;
    /**
     * Volatile because the worker thread compares it with itself on every step, while the main
     * thread nulls it in onDestroyView.
     */
    private volatile Thread progressThread;
    private Handler progressHandler;

    /**
     * Consumes the back key's down event so the key does not navigate away during loading. Other
     * keys pass through.
     */
    private static boolean isBackKeyDown(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    private void showPart1() {
        part1.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked_in_premium));
    }

    private void showPart2() {
        part2.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked_in_premium));
    }

    private void showPart3() {
        part3.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked_in_premium));
    }

    private void updateProgress(int i) {
        // Integer division scales the step count for the label: step 457 shows "45" and step 1000
        // shows "100". The bar itself gets the raw step.
        String progress = String.valueOf(i / 10);
        progressTxt.setText(progress);
        progressBarCircle.setProgress(i);
    }

    private void showPart4() {
        part4.setImageDrawable(getResources().getDrawable(R.drawable.ic_checked_in_premium));
    }

    private void runProgressLoop(Handler handler) {
        // Checking progressThread on every step lets onDestroyView, or a later
        // startProgressThread, stop this loop early.
        for (int i = 0; i <= 1000 && progressThread == Thread.currentThread(); i++) {
            try {
                // The phases by step are: 0–299 sleep about 3 ms; 301–499 check part1 and sleep
                // about 10 ms; 300 and 500–699 sleep about 3 ms, with 501–699 checking part2;
                // 700–1000 check part3 and sleep about 10 ms.
                if (i < 300) {
                    Thread.sleep(3);
                } else if (i > 300 && i < 500) {
                    handler.post(() -> showPart1());
                    Thread.sleep(10);
                } else if (i < 700) {
                    if (i > 500) {
                        handler.post(() -> showPart2());
                    }
                    Thread.sleep(3);
                } else {
                    handler.post(() -> showPart3());
                    Thread.sleep(10);
                }

            } catch (InterruptedException e) {
                // An interrupt during a sleep still asks to move on. When the interrupt comes from
                // onDestroyView, the guarded Handler discards the message.
                handler.post(this::openGraphProfile);
                e.printStackTrace();
            }
            final int i1 = i;
            handler.post(() -> updateProgress(i1));
            // At the last step the fourth check is shown, the thread waits about half a second,
            // and then the next fragment opens.
            if (1000 == i) {
                try {
                    handler.post(() -> showPart4());
                    Thread.sleep(500);
                    handler.post(this::openGraphProfile);
                } catch (Exception e) {
                    handler.post(this::openGraphProfile);
                }
            }
        }
    }

    public static LoadingProfileFragment newInstance(boolean param1) {
        LoadingProfileFragment fragment = new LoadingProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean("lunchFirstTime", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private void startProgressThread() {
        // The Handler is created on the main thread, so all posted work runs there.
        // dispatchMessage runs a message only while this Handler is still progressHandler, so any
        // post that slips in after onDestroyView is dropped.
        final Handler handler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                if (progressHandler == this) {
                    super.dispatchMessage(msg);
                }
            }
        };
        progressHandler = handler;
        progressThread = new Thread(() -> runProgressLoop(handler));
        progressThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        notificationPending = true;
        rootView.setOnKeyListener((v, keyCode, event) -> isBackKeyDown(v, keyCode, event));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // The root view must be focusable and focused for the key listener set in onResume to
        // receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        ButterKnife.bind(this, view);

        progressBarCircle.setStartPositionInDegrees(-90);
        progressBarCircle.setRoundEdgeProgress(true);
        progressBarCircle.setProgressColor(getResources().getColor(R.color.colorProgress));
        // themePrefs comes from onCreate, which runs first. Both gradient ends use one color, so
        // the fill is uniform in either branch.
        if (FeatureFlags.isFeatureEnabled(themePrefs)) {
            progressBarCircle.setLinearGradientProgress(true, Color.parseColor("#76B1FF"), Color.parseColor("#76B1FF"));

        } else {
            progressBarCircle.setLinearGradientProgress(true, Color.parseColor("#E86690"), Color.parseColor("#E86690"));
        }

        if (getContext() != null) {
            try {
                progressBarCircle.setTextSize(DensityUtils.dpToPx(60.0f, getContext()));
            } catch (Exception ignored) {
            }
        }
        startProgressThread();

    }

    public void openGraphProfile() {
        // Cleared before the transaction, so the onPause that follows the replacement posts no
        // reminder.
        notificationPending = false;
        GraphProfileRedesignFragment fragment = GraphProfileRedesignFragment.newInstance(lunchFirstTime);
        getParentFragmentManager().beginTransaction().replace(R.id.root_fragment, fragment).addToBackStack("frag_").commitAllowingStateLoss();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lunchFirstTime = getArguments().getBoolean("lunchFirstTime");
        }
        themePrefs = new PreferenceStore(getContext());
        notifier = new NotificationHelper(getContext());
        DelayedTracker.postEvent("[View] Loading Workout View appeared");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_loading, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        // progressThread is nulled before the interrupt so the loop's check fails at its next
        // step. The Handler's queue is emptied before the Handler reference is dropped.
        Thread thread = progressThread;
        progressThread = null;
        if (thread != null) {
            thread.interrupt();
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts the reminder only in the first-launch flow, and only if the screen was left
        // without reaching openGraphProfile.
        if (lunchFirstTime && notificationPending) {
            notifier.showNotification(LocalizedStrings.getString("return_to_app_notifications_body"));
        }
    }

}
