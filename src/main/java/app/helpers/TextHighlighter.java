/*
 * Shows a string in a TextView with the first occurrence of a chosen substring padded by one space
 * on each side. That occurrence is drawn on a rounded colored background, and the view gets
 * padding. If the substring is absent, or anything throws, the plain source text is shown instead.
 */
package app.helpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LineBackgroundSpan;
import android.util.Log;
import android.widget.TextView;

import com.ralvodor.shefit.R;

import app.helpers.DensityUtils;

public class TextHighlighter implements LineBackgroundSpan {

    public static void highlightText(
            Context context,
            TextView textView,
            String srcText,
            String textToHighlight,
            int bgColor,
            boolean filter
    ) {
        try {
            // Both sizes are rounded to pixels; at density 2.0 the padding is 16 px and the corner
            // radius 10 px.
            int padding = DensityUtils.dpToPx( context, 8 );
            int roundRadius = DensityUtils.dpToPx( context, 5 );

            // Span positions come from srcText. For "Do 10 squats" and "10", the start is 3 and
            // the end is 3 + 2 + 2 = 7, covering " 10 " after the replacement.
            int indexStartText = srcText.indexOf( textToHighlight );
            if ( indexStartText != -1 ) {
                // the highlighted part is padded with one space on each side
                int indexEndText = indexStartText + textToHighlight.length() + 2;
                String source = filter ? TextFilter.apply( srcText ) : srcText;
                // replace pads every occurrence of the substring, but only the first one receives
                // the background span.
                String modifiedInputTxt = source.replace( textToHighlight, " " + textToHighlight + " " );
                Spannable textWithHighlight = new SpannableString( modifiedInputTxt );
                RoundedBackgroundSpan spanBg = new RoundedBackgroundSpan(
                        bgColor,
                        context.getResources().getColor( R.color.white ),
                        roundRadius );
                textView.setShadowLayer( padding, 0, 0, 0 );
                textView.setPadding( padding, padding, padding, padding );
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
                // highlight.
                textWithHighlight.setSpan( spanBg, indexStartText, indexEndText, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                Log.e( "TestSpanable", "spanable indexStartText-->" + indexStartText + " indexEndText--> " + indexEndText );
                textView.setText( textWithHighlight );
            } else {
                textView.setText( srcText );
            }
        } catch (Exception e) {
            Log.e( "TestSpanable", "error-->" + e.getMessage() );
            textView.setText( srcText );
        }
    }

    // The highlight itself is drawn by the span set in highlightText.
    @Override
    public void drawBackground( Canvas canvas, Paint paint, int left, int right, int top, int baseline,
                                int bottom, CharSequence text, int start, int end, int lineNumber ) {
    }

}
