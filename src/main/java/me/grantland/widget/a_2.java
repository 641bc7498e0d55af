/*
 * Keeps a TextView's text as large as it can be, up to a maximum, while the text still fits the
 * view's inner width and line limit. Sizes are found by a recursive binary search over measured
 * StaticLayouts. The factory e builds the helper and applies attribute values. m then attaches a
 * text watcher and a layout listener, and both call c. c runs d with the in-progress flag i set,
 * then tells the registered listeners if the size changed. The size, line and precision setters
 * resize again whenever their value changes. v records a size set from outside as the size to
 * restore, except while a resize is running.
 */
package me.grantland.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import com.ralvodor.shefit.R;

public class a_2 {

   // Notified with the new and the old text size after a resize.
   public interface d_2 {
      public void a(float newSize, float oldSize);
   }

   // Layout listener and text watcher that trigger a resize.
   private View.OnLayoutChangeListener l;
   private TextWatcher k;

   // Resized view and the paint used for measuring.
   private TextView a;
   private TextPaint b;

   // Resize listeners, maximum and minimum text size in pixels.
   private ArrayList<d_2> j;
   private float f;
   private float e;

   // Search precision and line limit.
   private float g;
   private int d;

   // Enabled flag, resize-in-progress flag and the text size before resizing.
   private boolean h;
   private boolean i;
   private float c;

   // Creates a helper for the view, reading the autofit attributes when given.
   public static a_2 e(TextView textView, AttributeSet attrs, int defStyle) {
      a_2 autoSizingTextView = new a_2(textView);


      if (attrs != null) {
         Context context = textView.getContext();
         // The cast truncates the default minimum, which the constructor sets to 8sp in pixels.
         int minTextSize = (int)autoSizingTextView.j();
         float precision = autoSizingTextView.k();
         TypedArray typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);
         // Resizing is enabled unless the attribute sets sizeToFit to false.
         boolean sizeToFit = typedArray.getBoolean(R.styleable.AutofitTextView_sizeToFit, true);
         minTextSize = typedArray.getDimensionPixelSize(R.styleable.AutofitTextView_minTextSize, minTextSize);
         precision = typedArray.getFloat(R.styleable.AutofitTextView_precision, precision);
         typedArray.recycle();

         // q and r each run a resize at once if their value changes, because c does not check
         // whether resizing is enabled yet.
         autoSizingTextView
            .q(TypedValue.COMPLEX_UNIT_PX, minTextSize)
            .r(precision);
         autoSizingTextView.m(sizeToFit);

      } else {
         autoSizingTextView.m(true);
      }

      return autoSizingTextView;
   }

   private a_2(TextView textView) {
      k = new c_2();
      l = new b_2();
      DisplayMetrics metrics = textView.getContext().getResources().getDisplayMetrics();

      this.a = textView;
      this.b = new TextPaint();

      // The view's text size at creation becomes both the restore size and, below, the maximum, so
      // by default text only ever shrinks from its original size.
      u(textView.getTextSize());
      // h returns 1 for single-line text and otherwise the view's maxLines value.
      this.d = h(textView);
      // For example, a scaledDensity of 2 gives a 16px minimum.
      this.e = 8f * metrics.scaledDensity;
      this.f = c;
      this.g = 0.5f;
   }

   // Searches between low and high for the largest size that fits the width and line limit.
   private static float f(CharSequence text, TextPaint textPaint, float targetWidth,
                          int maxLines, float low, float high, float precision, DisplayMetrics metrics) {
      // Each call halves the range. For example, with low 0, high 40 and precision 0.5, the first
      // probe is 20; too many lines narrows the range to 0..20, too few to 20..40.
      float mid = (low + high) / 2.0f;
      int lineCount = 1;
      StaticLayout layout = null;

      // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so mid is used directly
      // as pixels.
      textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics));

      // For single-line text no layout is built; lineCount stays 1, equal to maxLines, so only the
      // measured width decides the next step.
      if (maxLines != 1) {
         layout = new StaticLayout(text, textPaint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL,
            1.0f, 0.0f, true);
         lineCount = layout.getLineCount();
      }

      // High precision binary search
      // Low                 Mid                   High
      // |---------------------|---------------------|
      // small <----------------------------------> big
      if (lineCount > maxLines) {
         if (high - low < precision) {
            // Returning low, the smaller end, once the range is narrower than precision makes the
            // result err toward text that fits.
            return low;
         } else {
            return f(text, textPaint, targetWidth, maxLines, low, mid, precision, metrics);
         }

      } else if (lineCount < maxLines) {
         // Fewer lines than allowed means the text could be larger, so the search moves to the
         // upper half.
         return f(text, textPaint, targetWidth, maxLines, mid, high, precision, metrics);
      } else {
         float maxLineWidth = 0;

         // The widest line is what must fit: measured directly for one line, or as the largest
         // StaticLayout line width otherwise.
         if (maxLines == 1) {
            maxLineWidth = textPaint.measureText(text, 0, text.length());
         } else {
            for (int i = 0; i < lineCount; i++) {
               if (layout.getLineWidth(i) > maxLineWidth) {
                  maxLineWidth = layout.getLineWidth(i);
               }
            }
         }

         if (high - low < precision) {
            return low;
         } else if (maxLineWidth > targetWidth) {
            return f(text, textPaint, targetWidth, maxLines, low, mid, precision, metrics);
         } else if (maxLineWidth < targetWidth) {
            return f(text, textPaint, targetWidth, maxLines, mid, high, precision, metrics);
         } else {
            // Only an exact width match returns mid itself.
            return mid;
         }
      }
   }

   // Number of lines the text takes at the given size and width.
   private static int g(CharSequence text, TextPaint textPaint, float textSize, float targetWidth,
                        DisplayMetrics metrics) {
      int lineCount = 1;
      // Unlike f, this always builds a layout, even when the text is single-line.
      textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, metrics));
      StaticLayout layout = new StaticLayout(text, textPaint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL,
         1.0f, 0.0f, true);
      lineCount = layout.getLineCount();
      return lineCount;
   }

   private static int h(TextView view) {
      int maxlines = -1;
      TransformationMethod method = view.getTransformationMethod();
      if (method != null && method instanceof SingleLineTransformationMethod) {
         maxlines = 1;
      } else {
         maxlines = view.getMaxLines();
      }
      return maxlines;
   }

   // Shrinks the view's text size so the text fits its width and line limit.
   private static void d(TextView textView, TextPaint textPaint, float minTextSize, float maxTextSize,
                         int maxLines, float precision) {
      // A limit of zero or less, or Integer.MAX_VALUE, leaves the text size untouched.
      if (maxLines > 0 && maxLines != Integer.MAX_VALUE) {
         int targetWidth = textView.getWidth() -
                           textView.getPaddingLeft() -
                           textView.getPaddingRight();
         // Before the view is laid out its width is 0, so nothing is resized until a later layout
         // change calls c again.
         if (targetWidth <= 0) {
            return;
         }

         CharSequence text = textView.getText();
         TransformationMethod method = textView.getTransformationMethod();
         if (method != null) {
            // The displayed transformation, such as single-line or all caps, is what gets
            // measured.
            text = method.getTransformation(text, textView);
         }

         Context context = textView.getContext();
         Resources r;
         if (context != null) {
            r = context.getResources();
         } else {
            r = Resources.getSystem();
         }
         DisplayMetrics metrics = r.getDisplayMetrics();

         // Measuring starts at the maximum; if the text fits there, the view is set back to the
         // maximum, so text grows again after it shortens.
         float textSize = maxTextSize;

         // Copying the view's paint makes measurements use its typeface and style; b is a scratch
         // paint shared by every resize.
         textPaint.set(textView.getPaint());
         textPaint.setTextSize(textSize);

         // && binds tighter than ||, so a search runs when single-line text is too wide, or when
         // the wrapped text takes more lines than allowed.
         if (maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth
               || g(text, textPaint, textSize, targetWidth, metrics) > maxLines) {
            // The search runs between 0 and the maximum; the minimum is applied only afterwards.
            textSize = f(text, textPaint, targetWidth, maxLines, 0.0f, textSize, precision, metrics);
         }

         // Can not be smaller than any minimum size.
         textSize = textSize < minTextSize ? minTextSize : textSize;
         textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      }
   }

   // Resizes the text and notifies listeners when the size changed.
   private void c() {
      float oldSize = a.getTextSize();
      // While i is true, v returns early, so a size applied by d is not recorded as the restore
      // size.
      i = true;
      d(a, b, e, f,
         d, g);
      i = false;
      float newSize = a.getTextSize();
      // Listeners hear only about real changes, with the new size first and the old size second.
      if (newSize != oldSize) {
         l(newSize, oldSize);
      }
   }

   private void l(float newSize, float oldSize) {
      // The listener list is created only on the first call to b.
      if (j == null) {
         return;
      }
      for (d_2 listener : j) {
         listener.a(newSize, oldSize);
      }
   }

   // Sets the maximum text size in pixels.
   private void s(float maxSize) {
      float oldMax = f;
      f = maxSize;
      if (maxSize != oldMax) {
         c();
      }
   }

   // Sets the minimum text size in pixels.
   private void t(float minSize) {
      float oldMin = e;
      e = minSize;
      if (minSize != oldMin) {
         c();
      }
   }

   // Sets the text size restored when resizing is disabled.
   private void u(float initialSize) {
      if (this.c != initialSize) {
         this.c = initialSize;
      }
   }

   private class c_2 implements TextWatcher {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* No op */ }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
         // Every text change resizes at once, before the new text is drawn.
         c();
      }

      @Override
      public void afterTextChanged(Editable s) { /* No op */ }
   }

   private class b_2 implements View.OnLayoutChangeListener {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                 int oldRight, int oldBottom) {
         // Any layout change, including the first layout that gives the view a width, triggers a
         // resize.
         c();
      }
   }

   public a_2 b(d_2 listener) {
      if (j == null) {
         j = new ArrayList<d_2>();
      }
      // Duplicates are not checked, so a listener added twice is notified twice.
      j.add(listener);
      return this;
   }

   public float i() {
      return f;
   }

   public float j() {
      return e;
   }

   public float k() {
      return g;
   }

   // Turns automatic resizing on or off; off restores the initial text size.
   public a_2 m(boolean enabled) {
      // Only a real change does anything. Enabling attaches both listeners and resizes
      // immediately; disabling detaches them and restores size c.
      if (this.h != enabled) {
         this.h = enabled;
         if (enabled) {
            a.addTextChangedListener(k);
            a.addOnLayoutChangeListener(l);
            c();
         } else {
            a.removeTextChangedListener(k);
            a.removeOnLayoutChangeListener(l);
            a.setTextSize(TypedValue.COMPLEX_UNIT_PX, c);
         }
      }
      return this;
   }

   public a_2 n(int maxLines) {
      // The new line limit takes effect with an immediate resize when it differs from the current
      // one.
      if (this.d != maxLines) {
         this.d = maxLines;
         c();
      }
      return this;
   }

   public a_2 o(float size) {
      // For example, 20sp at a scaledDensity of 2 gives a 40px maximum.
      return p(TypedValue.COMPLEX_UNIT_SP, size);
   }

   public a_2 p(int unit, float size) {
      Context context = a.getContext();
      Resources r;

      // Without a context the system resources supply the display metrics.
      if (context == null) {
         r = Resources.getSystem();
      } else {
         r = context.getResources();
      }

      s(
         TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
      return this;
   }

   public a_2 q(int unit, float size) {
      Context context = a.getContext();
      Resources r;

      if (context == null) {
         r = Resources.getSystem();
      } else {
         r = context.getResources();
      }

      t(
         TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
      return this;
   }

   public a_2 r(float precision) {
      // A smaller precision makes f recurse more times before it stops.
      if (this.g != precision) {
         this.g = precision;
         c();
      }
      return this;
   }

   // Records a text size set from outside; ignored while a resize is running.
   public void v(int unit, float size) {
      // Sizes set while c is running are skipped; see c.
      if (i) {
         return;
      }
      Context context = a.getContext();
      Resources r;

      if (context == null) {
         r = Resources.getSystem();
      } else {
         r = context.getResources();
      }

      u(
         TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
   }
}
