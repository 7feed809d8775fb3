/*
 * Declares the TopGainersP class, which has no fields or methods.
 */
package com.rs.stoxkart_new.presenters;

public class TopGainersP {

}
