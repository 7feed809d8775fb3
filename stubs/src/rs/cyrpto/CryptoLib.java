// Stand-in for rs.cyrpto.CryptoLib, part of the app maker's own crypto library (served by no
// registry), built on the JDK and spongycastle.
package rs.cyrpto;

import android.util.Log;

import org.spongycastle.jce.provider.BouncyCastleProvider;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key exchange and message crypto for the server's encrypted calls: a 2048-bit RSA key pair
 * whose public half goes to the server, RSA decryption (PKCS#1 v1.5) of the AES key the server
 * sends back, AES/CBC/PKCS7Padding with a random 16-byte IV, and salted SHA-256 hashing. Keys, IVs
 * and cipher text are Base64 strings (see Utils). The spongycastle provider is registered on
 * construction, since a plain JVM has no PKCS7Padding. RSA failures return null; with debug on
 * they are also logged.
 */
public class CryptoLib {

    private static final String TAG = "CryptoLib";
    private static final String AES_ALGORITHM = "AES/CBC/PKCS7Padding";
    private static final String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final int RSA_KEY_SIZE = 2048;
    private static final int IV_SIZE = 16;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final boolean debug;
    private final Utils utils = new Utils();

    public CryptoLib(boolean debug) {
        this.debug = debug;
        // Adding a provider that is already registered does nothing.
        Security.addProvider(new BouncyCastleProvider());
    }

    /** A random 16-byte IV as Base64. */
    public String createIV() {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        return utils.getBase64FromStr(iv);
    }

    /** An AES key from its Base64 form. */
    public SecretKey stringToAESKey(String key) {
        return new SecretKeySpec(utils.getStrFromBase64(key), "AES");
    }

    /** Decrypts Base64 cipher text with the key and the Base64 IV, giving UTF-8 text. */
    public String decryptStringAES(SecretKey key, String data, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(utils.getStrFromBase64(iv)));
        return new String(cipher.doFinal(utils.getStrFromBase64(data)), UTF_8);
    }

    public KeyPair genRSAKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(RSA_KEY_SIZE);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime has RSA.
            throw new IllegalStateException(e);
        }
    }

    /** The key's encoded form (X.509 for a public key, PKCS#8 for a private one) as Base64. */
    public String keyToBase64String(Key key) {
        return utils.getBase64FromStr(key.getEncoded());
    }

    /** Decrypts Base64 cipher text with the private key, giving UTF-8 text, or null on failure. */
    public String decryptStringRSA(PrivateKey key, String data) {
        try {
            Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(utils.getStrFromBase64(data)), UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            if (debug) {
                Log.e(TAG, "decryptStringRSA", e);
            }
            return null;
        }
    }

    /** SHA-256 of the salt followed by the text (UTF-8), as lowercase hex. */
    public String hashString(String salt, String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + text).getBytes(UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime has SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
