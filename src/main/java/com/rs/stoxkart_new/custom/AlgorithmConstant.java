/*
 * Each constant holds a cipher algorithm name that toString returns, so the constant can be passed
 * wherever that name string is needed.
 */
package com.rs.stoxkart_new.custom;

public enum AlgorithmConstant {

    RSAENCRYPTION("RSA/ECB/PKCS1Padding"),
    AESENCRYTPION("PBEWITHMD5AND256BITAES-CBC-OPENSSL");

    private String algorithm;

    AlgorithmConstant(String algorithm)
    {
        this.algorithm=algorithm;
    }

    @Override
    public String toString(){
        return algorithm;
    }
}
