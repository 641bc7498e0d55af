/*
 * Fills nineteen view fields of WorkoutsVideoFr from the inflated layout, and unbind nulls the
 * same nineteen. These include two ExoPlayer PlayerView fields, one for the current video and one
 * for the next, two Lottie animation views, and the text, buttons and overlays around them. Each
 * lookup passes a text naming the field, and all of them except maskBackground ask for a concrete
 * widget class.
 */
package com.ralvodor.shefit.fragment.workouts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ralvodor.shefit.R;

import binding.ViewFinder;

public class WorkoutsVideoFr_ViewBinding implements Unbinder {
    private WorkoutsVideoFr target;

    /**
     * Each field's declared type must match the class passed to its lookup, so changing a widget
     * type in the layout means changing both places.
     */
    public WorkoutsVideoFr_ViewBinding(WorkoutsVideoFr target, View source) {
        this.target = target;

        target.tvSeconds = ViewFinder.findRequiredViewAsType(source, R.id.tv_seconds, "field 'tvSeconds'", TextView.class);
        target.tvNameExercise = ViewFinder.findRequiredViewAsType(source, R.id.tv_nameExercise, "field 'tvNameExercise'", TextView.class);
        target.tvNextExercise = ViewFinder.findRequiredViewAsType(source, R.id.tv_next_exercise, "field 'tvNextExercise'", TextView.class);
        target.btnStartStop = ViewFinder.findRequiredViewAsType(source, R.id.btn_start_stop, "field 'btnStartStop'", ImageView.class);
        target.btnPrevious = ViewFinder.findRequiredViewAsType(source, R.id.btn_previous, "field 'btnPrevious'", ImageView.class);
        target.btnNext = ViewFinder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", ImageView.class);
        target.btnDone = ViewFinder.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
        target.btnGoBack = ViewFinder.findRequiredViewAsType(source, R.id.btn_go_back, "field 'btnGoBack'", Button.class);
        // Several field names differ from their ids: rlFullDisplay is rl_nutrition_video,
        // viewOverlay is rl_overlay, vDone is rl_done and llProgressDrawable is
        // ll_horizontal_progress, so search by id when editing the layout.
        target.rlFullDisplay = ViewFinder.findRequiredViewAsType(source, R.id.rl_nutrition_video, "field 'rlFullDisplay'", RelativeLayout.class);
        target.viewOverlay = ViewFinder.findRequiredViewAsType(source, R.id.rl_overlay, "field 'viewOverlay'", RelativeLayout.class);
        target.vDone = ViewFinder.findRequiredViewAsType(source, R.id.rl_done, "field 'vDone'", RelativeLayout.class);
        target.rlNextVideoPreview = ViewFinder.findRequiredViewAsType(source, R.id.rl_next_video_preview, "field 'rlNextVideoPreview'", RelativeLayout.class);
        // playerView and playerViewNext are separate views, so the current and the next video each
        // have their own surface.
        target.playerView = ViewFinder.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
        target.playerViewNext = ViewFinder.findRequiredViewAsType(source, R.id.player_view_next, "field 'playerViewNext'", PlayerView.class);
        target.llProgressDrawable = ViewFinder.findRequiredViewAsType(source, R.id.ll_horizontal_progress, "field 'llProgressDrawable'", LinearLayout.class);
        // The two animation views are bound separately: one under the done id and one under the
        // players id.
        target.lottieAnimationViewDone = ViewFinder.findRequiredViewAsType(source, R.id.animation_view_done, "field 'lottieAnimationViewDone'", LottieAnimationView.class);
        target.lottieAnimationViewPlayers = ViewFinder.findRequiredViewAsType(source, R.id.animation_view_players, "field 'lottieAnimationViewPlayers'", LottieAnimationView.class);
        // maskBackground is declared as a plain View, so no type is passed.
        target.maskBackground = ViewFinder.findRequiredView(source, R.id.maskBackground, "field 'maskBackground'");
        target.textContainer = ViewFinder.findRequiredViewAsType(source, R.id.textContainer, "field 'textContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WorkoutsVideoFr target = this.target;
        // Unbind works once: target is cleared before the fields, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSeconds = null;
        target.tvNameExercise = null;
        target.tvNextExercise = null;
        target.btnStartStop = null;
        target.btnPrevious = null;
        target.btnNext = null;
        target.btnDone = null;
        target.btnGoBack = null;
        target.rlFullDisplay = null;
        target.viewOverlay = null;
        target.vDone = null;
        target.rlNextVideoPreview = null;
        target.playerView = null;
        target.playerViewNext = null;
        target.llProgressDrawable = null;
        target.lottieAnimationViewDone = null;
        target.lottieAnimationViewPlayers = null;
        target.maskBackground = null;
        target.textContainer = null;
    }
}
