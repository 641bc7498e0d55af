package app.helpers;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Builds two scale-and-fade sets; a play method does nothing until its matching prepare method has
 * run.
 */
public class AnimationHelper {

    private final long scaleDuration = 500;
    private final long fadeDuration = 250;

    private AnimationSet zoomInSet;
    private AnimationSet zoomOutSet;

    private ScaleAnimation zoomInAnimation;
    private ScaleAnimation zoomOutAnimation;
    private Animation fadeAnimation;


    /**
     * Despite its name, builds zoomOutSet, the shrink from 1.1x to 1.0x about the center that
     * playZoomOut plays.
     */
    public void prepareZoomIn() {
        // The fade lasts 250 ms, half of the 500 ms scale; both start together, and the fade ends
        // at full opacity.
        fadeAnimation = new AlphaAnimation( 0.5f, 1.0f );
        fadeAnimation.setDuration( fadeDuration );

        zoomOutAnimation = new ScaleAnimation(
                1.1f, 1.0f, //Start and end values for the X axis scaling
                1.1f, 1.0f, //Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, //Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f ); //Pivot point of Y scaling
        zoomOutAnimation.setDuration( scaleDuration );

        // fillAfter keeps the final frame after the set ends instead of snapping back.
        zoomOutSet = new AnimationSet( true );
        zoomOutSet.addAnimation( zoomOutAnimation );
        zoomOutSet.addAnimation( fadeAnimation );
        zoomOutSet.setFillAfter( true );
    }

    /**
     * Despite its name, builds zoomInSet, 1.0x to 1.1x, for playZoomIn; it also replaces the
     * shared fadeAnimation field.
     */
    public void prepareZoomOut() {
        fadeAnimation = new AlphaAnimation( 0.5f, 1.0f );
        fadeAnimation.setDuration( fadeDuration );

        zoomInAnimation = new ScaleAnimation(
                1.0f, 1.1f, //Start and end values for the X axis scaling
                1.0f, 1.1f, //Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, //Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f ); //Pivot point of Y scaling
        zoomInAnimation.setDuration( scaleDuration );

        zoomInSet = new AnimationSet( true );
        zoomInSet.addAnimation( zoomInAnimation );
        zoomInSet.addAnimation( fadeAnimation );
        zoomInSet.setFillAfter( true );
    }

    public void playZoomOut(View v){
        if (zoomOutSet != null) v.startAnimation(zoomOutSet);
    }
    public void playZoomIn(View v){
        if (zoomInSet != null) v.startAnimation(zoomInSet);
    }

}
