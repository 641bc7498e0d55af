/*
 * Custom view that strokes one fixed red cubic curve, 10 pixels wide, at hard-coded pixel
 * coordinates on every draw, whatever the view's size.
 */
package com.ralvodor.shefit.fragment.poll.drawUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

//OUR CUSTOM/USER-DEFINED CLASS, extends View

public class DrawView extends View {
    Paint paint;
    Path path;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A fresh Path on each draw keeps segments from earlier frames from being added to the
        // same path again.
        path =  new Path();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(10);
        path.moveTo(34,259);
        path.cubicTo(68,151,286,350,336,252);
        canvas.drawPath(path,paint);
    }
}
