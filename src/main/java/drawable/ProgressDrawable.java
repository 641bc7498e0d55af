package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Bar of numberOfSegments equal segments split by gaps, filled left to right by the drawable
 * level: the segments passed are drawn in the done colour, the one being filled in foreground
 * over background.
 */
public class ProgressDrawable extends Drawable
{
    private final Paint mPaint = new Paint();
    private final RectF mSegment = new RectF();

    private final int mForeground;
    private final int mBackground;
    private final int mDone;
    private int numberOfSegments;

    public ProgressDrawable(int foreground, int background, int done)
    {
        mForeground = foreground;
        mBackground = background;
        mDone = done;
    }

    @Override
    protected boolean onLevelChange(int level)
    {
        // Returning true tells the framework the drawable changed.
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The level runs 0 to 10000, so 2500 is 0.25 of the whole bar.
        float level = getLevel() / 10000f;
        Rect bounds = getBounds();
        float gap = bounds.height()/10f;
        // The gap is a tenth of the height. For width 300, height 20 and 3 segments, the gap is 2
        // and each segment is (300 - 4) / 3 ≈ 98.7. numberOfSegments of 0 gives a non-finite
        // width.
        float segmentWidth = (bounds.width() - gap * (numberOfSegments - 1)) / numberOfSegments;
        mSegment.set(0, 0, segmentWidth, bounds.height());

        mPaint.setColor(mDone);
        for (int i = 0; i <numberOfSegments; ++i)
        {
            float start = (float) i / numberOfSegments;
            float end = (float) (i+1) / numberOfSegments;

            // Only the segment holding level is split. Once the paint turns to background, every
            // later segment is drawn in background, and earlier ones stay in the done colour.
            if (start <= level && level <= end)
            {
                // (level - start) * numberOfSegments is the fraction of this segment that is
                // filled.
                float currentEnd = mSegment.left + numberOfSegments * segmentWidth * (level - start);
                mPaint.setColor(mForeground);
                canvas.drawRect(mSegment.left, mSegment.top, currentEnd, mSegment.bottom, mPaint);

                mPaint.setColor(mBackground);
                canvas.drawRect(currentEnd, mSegment.top, mSegment.right, mSegment.bottom, mPaint);
            }
            else
                canvas.drawRect(mSegment, mPaint);

            mSegment.offset(mSegment.width() + gap, 0);
        }
    }

    public void setSegmentCount(int numberOfSegments){
        this.numberOfSegments = numberOfSegments;
    }

    @Override
    public void setAlpha(int alpha)
    {
        // NO-OP
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        // NO-OP
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }
}
