/*
 * Fixed user-facing validation messages; the two "multiple of" messages end with a space so that a
 * value can be appended.
 */
package com.rs.stoxkart_new.global;

public class StatMsg {

	public static String msgPrcTickMultiple = "Price should be in multiple of ";
	public static String msgTrgPrcTickMultiple = "Trigger price should be in multiple of ";
	public static String msgFourDeciCheck = "Max four digits allowed after decimal!";
	public static String msgTwoDeciCheck = "Max two digits allowed after decimal!";

}
