/*
 * Encrypts a text message with an RSA public key built from a fixed Base64 modulus and exponent,
 * using OAEP padding with SHA-1 and MGF1 from the SpongyCastle "BC" provider. The result is
 * returned as Base64 text. Both methods run the same steps with the same key, so their outputs are
 * interchangeable. Any failure is passed to StatMethod.sendCrashlytics and the method returns
 * null. Callers must therefore check for null before sending the result.
 */
package com.rs.stoxkart_new.utility;

import android.util.Base64;

import com.rs.stoxkart_new.global.StatMethod;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class Encrypt {

    /**
     * Rebuilds the key and cipher on every call, so nothing is cached between calls. A null msg
     * makes getBytes throw NullPointerException, which the catch turns into a null return.
     */
    public String encrypt(String msg) {
        try {
            byte[] modulusByte = Base64.decode("lnLDMeWvTgO17E50M5DQ1dbMLMKfOv2YclgyJIs+6Bls+/0ngDiLtROdMYBftJwQYD8g9OSJ5p2uMxVFucSFOG9Cwjy2g5+yw910TIYIVrmB3mHV8U9yoVNYq8ZXoc/r/MnCNDsnJv4HBeP4HcSM7IlyIYFX64HPJDztuimqUFs=", Base64.DEFAULT);
            byte[] exponentByte = Base64.decode("AQAB", Base64.DEFAULT);

            // Signum 1 reads the bytes as an unsigned magnitude. Without it, a first byte of 0x80
            // or more would give a negative modulus that KeyFactory rejects.
            BigInteger modulus = new BigInteger(1, modulusByte);
            BigInteger exponent = new BigInteger(1, exponentByte);

            System.getProperties().setProperty("com.ibm.crypto.provider.DoRSATypeChecking", "false");
            RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, exponent);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);

            // Registers the provider so that the "BC" lookup on the next line resolves.
            // Security.addProvider returns -1 and changes nothing when a provider of that name is
            // already installed, so repeated calls do not pile up providers.
            Security.addProvider(new BouncyCastleProvider());
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // OAEP with SHA-1 limits the input to the modulus length in bytes minus 42. A longer
            // UTF-8 message throws, so the method returns null.
            byte[] cipherData = cipher.doFinal(msg.getBytes("UTF-8"));
            // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the returned
            // text contains line breaks.
            return Base64.encodeToString(cipherData, Base64.DEFAULT);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return null;
        }
    }

    /**
     * Runs the same key, padding and encoding as encrypt, with the same null-on-failure contract.
     */
    public String encryptSession(String msg) {
        try {
            byte[] modulusByte = Base64.decode("lnLDMeWvTgO17E50M5DQ1dbMLMKfOv2YclgyJIs+6Bls+/0ngDiLtROdMYBftJwQYD8g9OSJ5p2uMxVFucSFOG9Cwjy2g5+yw910TIYIVrmB3mHV8U9yoVNYq8ZXoc/r/MnCNDsnJv4HBeP4HcSM7IlyIYFX64HPJDztuimqUFs=", Base64.DEFAULT);
            byte[] exponentByte = Base64.decode("AQAB", Base64.DEFAULT);

            BigInteger modulus = new BigInteger(1, modulusByte);
            BigInteger exponent = new BigInteger(1, exponentByte);

            System.getProperties().setProperty("com.ibm.crypto.provider.DoRSATypeChecking", "false");
            RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, exponent);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);

            Security.addProvider(new BouncyCastleProvider());
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] cipherData = cipher.doFinal(msg.getBytes("UTF-8"));
            return Base64.encodeToString(cipherData, Base64.DEFAULT);
        } catch (Exception e) {
            StatMethod.sendCrashlytics(e);
            return null;
        }

    }
}
