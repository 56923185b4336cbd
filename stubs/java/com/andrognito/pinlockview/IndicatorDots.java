// Stand-in for the PIN lock view library, which no registry here serves: a row of dots, one for each
// digit of the PIN, filled as the digits are entered.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorDots extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pinLength = 4;
    private int entered;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(3);
    }

    void show(int pinLength, int entered) {
        this.pinLength = pinLength;
        this.entered = entered;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) pinLength;
        float radius = Math.min(step, getHeight()) / 4;
        for (int i = 0; i < pinLength; i++) {
            paint.setStyle(i < entered ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}
