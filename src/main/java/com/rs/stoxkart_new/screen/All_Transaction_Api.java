/*
 * Empty public class in the screen package that declares no members.
 */
package com.rs.stoxkart_new.screen;

public class All_Transaction_Api {
}
