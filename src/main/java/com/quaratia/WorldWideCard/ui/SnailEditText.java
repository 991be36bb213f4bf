/*
 * An EditText that keeps its normal text rendering and adds a one-pixel black stroke along its
 * bottom edge, using one Paint created with the view.
 */
package com.quaratia.WorldWideCard.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class SnailEditText extends EditText {
    private Paint mPaint = new Paint();

    public SnailEditText(Context context, AttributeSet attrs) {
        super(context, attrs); mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
    }
    @Override
    public void onDraw(Canvas canvas) { super.onDraw(canvas);
        // super.onDraw runs first, so the line sits over the text; y is height minus 1, the last
        // row inside the view, so a 100-pixel-tall view draws at y 99.
        canvas.drawLine( 0, this.getHeight() - 1, this.getWidth() - 1, this.getHeight() - 1, mPaint); }
}
