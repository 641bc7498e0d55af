package app.helpers;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtils {

  /**
   * No rounding: 8 dp at density 2.0 gives 16.0 px.
   */
  public static float dpToPx( Context context, float dp ) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return dp * metrics.density;
  }
}
