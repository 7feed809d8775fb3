package com.rs.stoxkart_new.screen;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Input filter for prices: rejects any edit that would leave more than the given number of digits
 * before the decimal point or after it.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final Pattern pattern;

    public DecimalDigitsInputFilter(int digitsBeforePoint, int digitsAfterPoint) {
        // Both parts may be empty, so "", "12." and ".5" all pass. With (5, 2), "12345.67"
        // matches, while "123456" and "1.234" do not.
        pattern = Pattern.compile("[0-9]{0," + digitsBeforePoint + "}(\\.[0-9]{0," + digitsAfterPoint + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the text as it would read after the edit, so pasted and deleted text are checked
        // as well.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // An empty string drops the edit; null keeps it as typed.
        return pattern.matcher(result).matches() ? null : "";
    }
}
