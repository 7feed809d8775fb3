// Stand-in for com.andrognito.patternlockview.listener.PatternLockViewListener (PatternLockView
// library).
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Told of the stages of drawing a pattern on a PatternLockView.
 */
public interface PatternLockViewListener {

    /** A new pattern has been started (finger down). */
    void onStarted();

    /** A dot has been added; the list holds the dots so far, in drawing order. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted; the list holds the whole pattern, in drawing order. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern has been cleared. */
    void onCleared();
}
