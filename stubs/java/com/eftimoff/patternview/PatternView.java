// Stand-in for the pattern view library, which no registry here serves: a 3x3 grid of dots joined by
// the finger; when the finger lifts the pattern is reported, and it stays until cleared or redrawn.
package com.eftimoff.patternview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternView extends View {

    public interface OnPatternDetectedListener {
        void onPatternDetected();
    }

    private final List<Integer> cells = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tactileFeedback = true;
    private OnPatternDetectedListener listener;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(8);
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setOnPatternDetectedListener(OnPatternDetectedListener listener) {
        this.listener = listener;
    }

    /** The dots in the order joined, numbered 1 to 9 row by row. */
    public String getPatternString() {
        StringBuilder pattern = new StringBuilder();
        for (int cell : cells) pattern.append(cell + 1);
        return pattern.toString();
    }

    public void clearPattern() {
        cells.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cells.clear();
                // fall through: the first touch may already be on a dot
            case MotionEvent.ACTION_MOVE:
                join(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (!cells.isEmpty() && listener != null) listener.onPatternDetected();
                break;
        }
        invalidate();
        return true;
    }

    private void join(float x, float y) {
        float width = getWidth() / 3f, height = getHeight() / 3f;
        int column = (int) (x / width), row = (int) (y / height);
        if (x < 0 || y < 0 || column > 2 || row > 2) return;
        // Only near a dot's centre, so that a diagonal stroke does not pick up its neighbours.
        if (Math.hypot(x - (column + 0.5f) * width, y - (row + 0.5f) * height) > Math.min(width, height) / 3) return;
        int cell = row * 3 + column;
        if (cells.contains(cell)) return;
        cells.add(cell);
        if (tactileFeedback) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 3f, height = getHeight() / 3f;
        paint.setColor(Color.rgb(33, 150, 243));
        for (int i = 1; i < cells.size(); i++) {
            int from = cells.get(i - 1), to = cells.get(i);
            canvas.drawLine((from % 3 + 0.5f) * width, (from / 3 + 0.5f) * height, (to % 3 + 0.5f) * width, (to / 3 + 0.5f) * height, paint);
        }
        for (int cell = 0; cell < 9; cell++) {
            paint.setColor(cells.contains(cell) ? Color.rgb(33, 150, 243) : Color.GRAY);
            canvas.drawCircle((cell % 3 + 0.5f) * width, (cell / 3 + 0.5f) * height, Math.min(width, height) / 8, paint);
        }
    }
}
