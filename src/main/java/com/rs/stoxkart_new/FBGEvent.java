/*
 * Immutable event holding one boolean, fixed at construction and read back unchanged.
 */
package com.rs.stoxkart_new;

public class FBGEvent {
   private boolean isForeGround;

    public FBGEvent(boolean isForeGround){
        this.isForeGround = isForeGround;

    }

    public boolean isForeGround() {
        return isForeGround;
    }
}
