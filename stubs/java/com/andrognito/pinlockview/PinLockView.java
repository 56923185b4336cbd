// Stand-in for the PIN lock view library, which no registry here serves: a keypad of digit keys and a
// delete key that builds the PIN, shows it on the attached IndicatorDots and reports it to the listener.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class PinLockView extends LinearLayout implements View.OnClickListener {

    private static final String DELETE = "DEL";
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"0", DELETE}};

    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private IndicatorDots indicatorDots;
    private PinLockListener listener;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            for (String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(this);
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        showDots();
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        showDots();
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View key) {
        String text = ((Button) key).getText().toString();
        if (text.equals(DELETE)) {
            if (pin.length() == 0) return;
            pin.setLength(pin.length() - 1);
        } else {
            // A key after a complete PIN starts the next one.
            if (pin.length() == pinLength) pin.setLength(0);
            pin.append(text);
        }
        showDots();
        if (listener == null) return;
        listener.onPinChange(pin.length(), pin.toString());
        if (pin.length() == 0) listener.onEmpty();
        else if (pin.length() == pinLength) listener.onComplete(pin.toString());
    }

    private void showDots() {
        if (indicatorDots != null) indicatorDots.show(pinLength, pin.length());
    }
}
