/*
 * Animates a view's layout width and height together. On each frame it sets them between the start
 * and end sizes, as far along as the animation's interpolated time, over a one-second run.
 */
package animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Grows or shrinks a view from one size to another over a second, through its layout size. */
public class BarAnimation extends Animation {

    private final View view;
    private final int fromWidth;
    private final int fromHeight;
    private final int toWidth;
    private final int toHeight;

    public BarAnimation(View view, int fromWidth, int fromHeight, int toWidth, int toHeight) {
        this.view = view;
        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;
        this.toWidth = toWidth;
        this.toHeight = toHeight;
        setDuration(1000);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Example: going from 100 to 300 wide at interpolatedTime 0.25 gives 100 + 200 * 0.25 =
        // 150. The int cast drops any fraction.
        params.width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
        params.height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        // The params are changed in place, so requestLayout is needed for the new size to be
        // measured and drawn.
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework that the bounds change on every frame, because the size comes from
        // layout and not from a transformation matrix.
        return true;
    }
}
