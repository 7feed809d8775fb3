package com.rs.stoxkart_new.global;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * Volley retry policy with a 30 second timeout and no retries, so a request is sent once and a
 * failure goes straight to the error listener.
 */
public class VolleyCustomRetryPolicy implements RetryPolicy {
    /**
     * No retries, so a request that times out after 30 seconds fails on its single attempt.
     */
    private static final int TIMEOUT_MS = 30000;

    @Override
    public int getCurrentTimeout() {
        return TIMEOUT_MS;
    }

    @Override
    public int getCurrentRetryCount() {
        // Zero matches retry below, which never schedules another attempt.
        return 0;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        // Rethrowing ends the request at its first failure, timeouts included.
        throw error;
    }
}
