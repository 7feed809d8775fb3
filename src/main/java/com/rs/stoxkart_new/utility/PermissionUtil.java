/*
 * Wraps Android runtime permission checks and requests for one Activity. hasPermission reports the
 * current grant. requestPermission either asks the system directly or first shows an explanation
 * dialog. The user's answer arrives in that activity's onRequestPermissionsResult under the given
 * requestCode.
 */
package com.rs.stoxkart_new.utility;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.rs.stoxkart_new.global.StatUI;

public class PermissionUtil {

    private Activity activity;

    public PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only when the permission is currently granted to the app.
     */
    public boolean hasPermission(String permission) {
        return (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED);
    }

    public void requestPermission(final String permission, String reason, final int requestCode) {
        // The system returns true when the user has denied this permission before without blocking
        // further prompts. In that case the reason is shown first, and the request is made only if
        // the user taps ALLOW.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            final AlertDialog.Builder dialog = new StatUI(activity).createTwoBtnDialog(true, reason, "ALLOW", "DENY");
            // Only this positive button triggers the request. The dialog itself, including its
            // DENY button, comes from StatUI.createTwoBtnDialog.
            dialog.setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
                }
            });

            dialog.create().show();

        } else {
            ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
        }
    }
}
