/*
 * Converts density-independent and scale-independent sizes to pixels using the context's display
 * metrics. The int-returning overloads round to the nearest pixel.
 */
package app.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

  public static float dpToPx( Context context, float dp ) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return dp * metrics.density;
  }

  /** Rounded to whole pixels: 8 dp at density 2.5 gives 20 px. */
  public static int dpToPx( Context context, int dp ) {
    return Math.round( dpToPx( context, (float) dp ) );
  }

  public static int dpToPx( float dp, Context context ) {
    return Math.round( dpToPx( context, dp ) );
  }

  public static int spToPx( float sp, Context context ) {
    // scaledDensity includes the user's font-size setting; for example, 14 sp at 3.0 gives 42 px.
    return Math.round( sp * context.getResources().getDisplayMetrics().scaledDensity );
  }
}
