/*
 * Declares an empty class in the adapter package, with no fields or methods.
 */
package com.rs.stoxkart_new.adapter;

public class ILBA_MarketStats  {
}
