// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK entry point).
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

/**
 * Starts the Fabric kits once per process. The stand-in kits need no setup, so this only keeps
 * the first instance and logs which kits it was given.
 */
public class Fabric {

    private static final String TAG = "Fabric";
    private static Fabric singleton;

    private Fabric() {
    }

    /**
     * Later calls return the instance made by the first call, as the kits start only once.
     */
    public static synchronized Fabric with(Context context, Crashlytics... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            Log.i(TAG, "Initialised with " + kits.length + " kit(s)");
        }
        return singleton;
    }
}
