package com.rs.stoxkart_new.markets;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled text piece by piece: each appended piece carries its own spans, and build returns
 * the joined text.
 */
public class SimpleSpanBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimpleSpanBuilder append(String text, Object... spans) {
        // Each span covers only the text appended in this call, from start to the new length.
        int start = builder.length();
        builder.append(text);
        for (Object span : spans) {
            // Exclusive at both ends, so text appended later at either edge does not take these
            // spans.
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * Appends the text after a space, so it stands apart from the piece before it.
     */
    public SimpleSpanBuilder appendWithSpace(String text, Object... spans) {
        builder.append(" ");
        return append(text, spans);
    }

    /**
     * Returns the live builder, not a copy, so later appends also change text already returned.
     */
    public SpannableStringBuilder build() {
        return builder;
    }
}
