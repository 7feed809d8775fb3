/*
 * Wraps one boolean given at construction; it has no setter and is read through ismMessage.
 */
package com.rs.stoxkart_new.searchsymbol;

public class GetSetSelectedTab {
    public boolean ismMessage() {
        return mMessage;
    }

    private boolean mMessage = false;

    public GetSetSelectedTab(boolean mMessage) {
        this.mMessage = mMessage;
    }

}
