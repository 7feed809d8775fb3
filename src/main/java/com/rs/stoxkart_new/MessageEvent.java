/*
 * Immutable event wrapping a single boolean that is given at construction and returned by its
 * getter.
 */
package com.rs.stoxkart_new;

public class MessageEvent {
    private boolean mMessage;

    public MessageEvent(boolean mMessage){
        this.mMessage = mMessage;
    }

    public boolean getMessage() {
        return mMessage;
    }
}
