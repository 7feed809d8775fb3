package com.rs.stoxkart_new.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.widget.TextView;
import android.widget.Toast;

import com.rs.stoxkart_new.R;
import com.rs.stoxkart_new.login.Login;

/**
 * Common UI pieces: message dialogs, progress dialogs, toasts and the connection snackbar.
 * The dialogs are returned unshown; the caller shows them.
 */
public class StatUI {

    /**
     * One shared listener for every dialog. It holds no context and only dismisses.
     */
    private static final DialogInterface.OnClickListener DISMISS = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    private Context context;

    public StatUI(Context context) {
        this.context = context;
    }

    /**
     * A message with an OK button that closes it.
     */
    public AlertDialog createOneBtnDialog(boolean cancelable, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("OK", DISMISS)
                .create();
    }

    /**
     * A message with two buttons that close it; the caller sets its own positive action. A button
     * with empty text is not shown.
     */
    public android.support.v7.app.AlertDialog.Builder createTwoBtnDialog(boolean cancelable, String message,
                                                                          String positive, String negative) {
        // Returns the builder, not a dialog, so the caller can set the positive button again with
        // its own action. The later setPositiveButton replaces this one.
        return new android.support.v7.app.AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, DISMISS)
                .setNegativeButton(negative, DISMISS);
    }

    /**
     * The order-status dialog: the message, then the order's result and links to the order book,
     * the net positions and the watchlist, which the order screens wire once the reply comes.
     */
    public Dialog createLoadingDialog(String message, String title) {
        Dialog dialog = new Dialog(context);
        // The layout must be set before findViewById, or the message view is not found.
        dialog.setContentView(R.layout.order_status);
        dialog.setTitle(title);
        ((TextView) dialog.findViewById(R.id.tvMsg_SO)).setText(message);
        // The order-status dialog cannot be closed by back or outside touch, only by code.
        dialog.setCancelable(false);
        return dialog;
    }

    public Dialog progressDialog(String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Not cancelable either. The caller must dismiss it when the work ends.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Tells a guest that the action needs a login and offers the login screen.
     */
    public void showGuestLoginDialog() {
        // Unlike the other dialogs, this one is shown at once. The context must be one that can
        // show a dialog.
        new AlertDialog.Builder(context)
                .setMessage("Please login to use this feature")
                .setCancelable(true)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Starting an activity from a context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK. Without it this call fails.
                        context.startActivity(new Intent(context, Login.class));
                    }
                })
                .setNegativeButton("Cancel", DISMISS)
                .show();
    }

    public void showToast(String message, int gravity, int duration, int yOffset) {
        Toast toast = Toast.makeText(context, message, duration);
        // Offsets only vertically. The x offset is always 0.
        toast.setGravity(gravity, 0, yOffset);
        toast.show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the connection state (true = connected) in a snackbar on the view viewId.
     */
    public static void showSnack(boolean connected, Activity activity, int viewId) {
        // viewId must be in the activity's current layout, since Snackbar needs a view to attach
        // to.
        if (connected) {
            Snackbar.make(activity.findViewById(viewId), "Connected", Snackbar.LENGTH_SHORT).show();
        } else {
            // Loss of connection stays on screen longer than the connected message.
            Snackbar.make(activity.findViewById(viewId), "No internet connection", Snackbar.LENGTH_LONG).show();
        }
    }
}
