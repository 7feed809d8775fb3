/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.rs.stoxkart_new.getset;

public class GetSetBotNews {

}
