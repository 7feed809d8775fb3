// Stand-in for com.andrognito.patternlockview.utils.PatternLockUtils (PatternLockView library).
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Conversions of drawn patterns.
 */
public class PatternLockUtils {

    /**
     * The ids of the dots in drawing order, one digit each: for example "0125". A null pattern
     * gives "".
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            // patternLockView is ignored; ids assume 3x3.
            builder.append(dot.getId());
        }
        return builder.toString();
    }
}
