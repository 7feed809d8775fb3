package com.rs.stoxkart_new.custom.custompin;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * PIN keypad: digits 1-9 and 0 with a delete key, laid out as a phone keypad. Each key press
 * updates the attached IndicatorDots and reports to the PinLockListener: onPinChange while digits
 * are short of the PIN length, onComplete once it is reached and onEmpty when the last digit is
 * deleted or the view is reset.
 */
public class PinLockView extends LinearLayout implements View.OnClickListener
{
    /**
     * Also sets how many dots IndicatorDots draws.
     */
    static final int PIN_LENGTH = 4;
    private static final int KEY_HEIGHT_DP = 64;
    private static final int KEY_TEXT_SP = 26;
    /**
     * Tag of the delete key. It must differ from every digit and from the blank, or onClick cannot
     * tell the keys apart.
     */
    private static final char DELETE = '<';

    private String pin = "";
    private PinLockListener pinLockListener;
    private IndicatorDots indicatorDots;
    private ImageView deleteKey;

    public PinLockView(Context context)
    {
        super(context);
        init();
    }

    public PinLockView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public PinLockView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        setOrientation(VERTICAL);
        int keyHeight = Math.round(KEY_HEIGHT_DP * getResources().getDisplayMetrics().density);
        TypedValue pressed = new TypedValue();
        // Borderless ripple from the theme. Its resourceId is set as every key's background below.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, pressed, true);
        // Three keys a row; the blank leaves the cell left of 0 empty.
        String keys = "123456789 0" + DELETE;
        // Created on the first pass, since i % 3 is 0 at i = 0. The 12 keys give 4 rows of 3.
        LinearLayout row = null;
        for (int i = 0; i < keys.length(); i++)
        {
            if (i % 3 == 0)
            {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            char key = keys.charAt(i);
            View keyView;
            if (key == DELETE)
            {
                deleteKey = new ImageView(getContext());
                deleteKey.setImageResource(android.R.drawable.ic_input_delete);
                deleteKey.setScaleType(ImageView.ScaleType.CENTER);
                keyView = deleteKey;
            }
            else if (key == ' ')
            {
                // The spacer takes the same weight as a key, so 0 stays in the middle column.
                row.addView(new View(getContext()), new LayoutParams(0, keyHeight, 1f));
                // The spacer gets no tag and no click listener, so onClick never sees it.
                continue;
            }
            else
            {
                TextView digit = new TextView(getContext());
                digit.setText(String.valueOf(key));
                digit.setTextSize(TypedValue.COMPLEX_UNIT_SP, KEY_TEXT_SP);
                digit.setGravity(Gravity.CENTER);
                keyView = digit;
            }
            keyView.setTag(key);
            keyView.setBackgroundResource(pressed.resourceId);
            keyView.setOnClickListener(this);
            row.addView(keyView, new LayoutParams(0, keyHeight, 1f));
        }
    }

    @Override
    public void onClick(View v)
    {
        // Every view with this listener was tagged with its key character in init, so the cast
        // does not fail.
        char key = (Character) v.getTag();
        if (key == DELETE)
        {
            // Delete on an empty PIN changes nothing and reports nothing.
            if (pin.length() == 0)
                return;
            pin = pin.substring(0, pin.length() - 1);
            updateDots();
            if (pinLockListener != null)
            {
                // The deletion that removes the last digit reports onEmpty, not onPinChange with
                // length 0.
                if (pin.length() == 0)
                    pinLockListener.onEmpty();
                else
                    pinLockListener.onPinChange(pin.length(), pin);
            }
        }
        else
        {
            // A full PIN takes no more digits; it is reported again so a rejected PIN can be
            // resent.
            if (pin.length() < PIN_LENGTH)
            {
                pin = pin + key;
                updateDots();
            }
            if (pinLockListener != null)
            {
                // Also reached when a digit is pressed on a full PIN. The unchanged PIN is
                // reported as complete again.
                if (pin.length() == PIN_LENGTH)
                    pinLockListener.onComplete(pin);
                else
                    pinLockListener.onPinChange(pin.length(), pin);
            }
        }
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots)
    {
        this.indicatorDots = indicatorDots;
        // Brings the dots in line with digits already typed before they were attached.
        updateDots();
    }

    public void setPinLockListener(PinLockListener pinLockListener)
    {
        this.pinLockListener = pinLockListener;
    }

    /**
     * Colours the digits and the delete key.
     */
    public void setTextColor(int color)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            LinearLayout row = (LinearLayout) getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++)
            {
                // Only digit keys are TextViews. The spacer is a plain View, and the delete key is
                // coloured by filter below.
                if (row.getChildAt(j) instanceof TextView)
                    ((TextView) row.getChildAt(j)).setTextColor(color);
            }
        }
        // deleteKey is set in init, so it is present once any constructor has run.
        deleteKey.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Clears the typed PIN and its dots, and reports the PIN as empty.
     */
    public void resetPinLockView()
    {
        pin = "";
        updateDots();
        if (pinLockListener != null)
            pinLockListener.onEmpty();
    }

    private void updateDots()
    {
        // Dots are optional. Without them only the listener learns of changes.
        if (indicatorDots != null)
            indicatorDots.updateDot(pin.length());
    }
}
