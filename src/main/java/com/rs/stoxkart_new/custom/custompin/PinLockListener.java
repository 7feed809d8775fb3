package com.rs.stoxkart_new.custom.custompin;

/**
 * Receives the PIN typed on a PinLockView: each change, the full PIN once all digits are in, and
 * the moment it becomes empty again.
 */
public interface PinLockListener
{
    /**
     * pin holds exactly PIN_LENGTH digits.
     */
    void onComplete(String pin);

    void onEmpty();

    /**
     * pinLength is always intermediatePin.length(). PinLockView calls this only for 1 to
     * PIN_LENGTH - 1 digits.
     */
    void onPinChange(int pinLength, String intermediatePin);
}
