// Stand-in for rs.cyrpto.Utils, part of the app maker's own crypto library (served by no registry).
package rs.cyrpto;

import android.util.Base64;

/**
 * Base64 conversions for keys, IVs and cipher text. Output has no line breaks; input may have
 * them.
 */
public class Utils {

    /** Bytes to Base64 text. */
    public String getBase64FromStr(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Base64 text back to bytes. */
    public byte[] getStrFromBase64(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
