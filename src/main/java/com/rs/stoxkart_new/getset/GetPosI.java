/*
 * Callback interface that takes an int position and a book string from its caller.
 */
package com.rs.stoxkart_new.getset;

public interface GetPosI {
    public void getPosI(int position ,String book);
}
