// Stand-in for the DayNightSwitch library's com.mahfa.dnswitch.DayNightSwitch (not served). A
// clickable view drawn as a track with a knob: a click flips day/night and tells the listener;
// setIsNight sets the state without telling it. The knob position runs from 0 (day) to 1 (night).
package com.mahfa.dnswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DayNightSwitch extends View {
    private boolean isNight;
    private float knobPosition;

    private DayNightSwitchListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DayNightSwitch(Context context) {
        this(context, null);
    }

    public DayNightSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setListener(DayNightSwitchListener listener) {
        this.listener = listener;
    }

    public void setIsNight(boolean isNight) {
        this.isNight = isNight;
        // knobPosition jumps straight to 0 or 1, so this stub never animates between states,
        // unlike the library's switch, which animates the change.
        knobPosition = isNight ? 1f : 0f;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setIsNight(!isNight);
        if (listener != null) {
            listener.onSwitch(isNight);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (56 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        paint.setColor(isNight ? Color.rgb(0x1E, 0x27, 0x4D) : Color.rgb(0x7E, 0xC8, 0xF2));
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(isNight ? Color.rgb(0xE8, 0xE8, 0xE8) : Color.rgb(0xFF, 0xD5, 0x4F));
        canvas.drawCircle(r + knobPosition * (w - h), r, r * 0.8f, paint);
    }
}
