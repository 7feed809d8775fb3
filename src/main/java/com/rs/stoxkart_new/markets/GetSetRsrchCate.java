package com.rs.stoxkart_new.markets;

/**
 * A research category, the item type of RsrchReccoP.RsrchReccoI.successCate. No code builds one or
 * reads a value from it, so it holds no fields.
 */
public class GetSetRsrchCate {
}
