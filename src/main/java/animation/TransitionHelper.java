/*
 * Builds animators that slide a view sideways by animating its right margin, and pairs that slide
 * with alpha fades of two other views. prepare stores a third of the screen width. The two margin
 * animators read that value when they are built, resize the view to one part by two parts, and
 * return an unstarted set. showPreview and hidePreview play one of those sets together with the
 * fades.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class TransitionHelper {
    private Context context;
    /**
     * A third of the display width in pixels, written only by prepare. The view gets this height
     * and twice this width, and the margin travels twice this distance.
     */
    private int onePartSize;

    public TransitionHelper(Context context) {
        this.context = context;
    }

    /**
     * prepare must run first, or onePartSize is 0 and nothing moves. Example: a 1080 px
     * screen gives a 720 x 360 view, and the right margin animates from -720 to 0.
     */
    public Animator getViewScaleAnimatorBigger(View view) {
        AnimatorSet animation = new AnimatorSet();

        // Read when the animator is built, so calling prepare later does not change an animator
        // that already exists.
        int size = onePartSize * 2;

        // Sets the size straight on the layout params, so only the margin changes while the
        // animation runs. The first setLayoutParams call from the listener applies the new size.
        setSizes(view);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(size, 0);
        valueAnimator.addUpdateListener(animator -> {
            // The view's layout params must be MarginLayoutParams, or this cast throws on the
            // first frame.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, 0, -(Integer) animator.getAnimatedValue(), 0);
            view.setLayoutParams(layoutParams);
        });

        animation.play(valueAnimator);

        return animation;
    }

    private void setSizes(View view) {
        view.getLayoutParams().height = onePartSize;
        view.getLayoutParams().width = onePartSize * 2;
    }


    public Animator getViewScaleAnimatorSmaller(View view) {
        AnimatorSet animation = new AnimatorSet();

        int size = onePartSize * 2;

        setSizes(view);

        // Mirror of the bigger animator: the right margin goes from 0 down to minus two parts, for
        // example from 0 to -720 on a 1080 px screen.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, size);
        valueAnimator.addUpdateListener(animator -> {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, 0, -(Integer) animator.getAnimatedValue(), 0);
            view.setLayoutParams(layoutParams);
        });

        animation.play(valueAnimator);

        return animation;
    }

    /**
     * Slides the next exercise's preview in from the right and fades its mask and text in.
     */
    public Animator showPreview(View preview, View mask, View text) {
        return slideAndFade(getViewScaleAnimatorBigger(preview), mask, text, 0f, 1f);
    }

    /**
     * The reverse of showPreview.
     */
    public Animator hidePreview(View preview, View mask, View text) {
        return slideAndFade(getViewScaleAnimatorSmaller(preview), mask, text, 1f, 0f);
    }

    /**
     * Puts the slide and both alpha animators in one set that starts them at the same time; mask
     * and text share the same fromAlpha and toAlpha.
     */
    private Animator slideAndFade(Animator slide, View mask, View text, float fromAlpha, float toAlpha) {
        AnimatorSet animation = new AnimatorSet();
        animation.playTogether(slide,
                ObjectAnimator.ofFloat(mask, View.ALPHA, fromAlpha, toAlpha),
                ObjectAnimator.ofFloat(text, View.ALPHA, fromAlpha, toAlpha));
        return animation;
    }

    public void prepare() {
        // Integer division, so a width of 1080 gives 360, and 1081 also gives 360.
        onePartSize = context.getResources().getDisplayMetrics().widthPixels / 3;
    }
}
