package com.rs.stoxkart_new.screen;

import com.rs.stoxkart_new.snapquote.GetSetFutures;

/**
 * Futures rows of a symbol plus its spot values, as read by JsonReader.fetchSymFutData. It is the
 * same holder as GetSetFutures, whose members and inner GetSetFutData it inherits.
 */
public class GetSetFutSymbols extends GetSetFutures {
}
