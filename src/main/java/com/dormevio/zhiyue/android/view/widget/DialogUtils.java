/*
 * Builds and shows the app's AlertDialog-based dialogs and returns each one so callers can dismiss
 * it later. The confirm variants all go through the nine-argument showConfirmDialog. Every button
 * listener passes through forward, which turns the platform's dialog-and-which callback into the
 * app's single-view callback. The loading dialog alone is returned unshown.
 */
package com.dormevio.zhiyue.android.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import com.dormevio.zhiyue.android.utils.share.ShareChannel;
import com.dormevio.zhiyue.android.view.activity.community.ShareContent;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import java.util.List;

/** The app's dialogs; a confirm dialog hands its button to the listener when clicked. */
public final class DialogUtils {

    public interface DialogClickListener {
        void onClick(View view);
    }

    public interface PopupDismissListener {
        void onDismiss();
    }

    private DialogUtils() {
    }

    private static DialogInterface.OnClickListener forward(final DialogClickListener listener) {
        // A null listener gives the button no handler, so a click only closes the dialog, as
        // AlertDialog buttons do by default.
        return listener == null ? null : new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is a button constant such as BUTTON_POSITIVE, so getButton returns the
                // button view that was clicked.
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }

    /** Shows title and message with an ok and a cancel button; cancelable lets back close it. */
    public static Dialog showConfirmDialog(Context context, LayoutInflater inflater, String title, String message,
            String ok, String cancel, boolean cancelable, DialogClickListener okListener,
            DialogClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, forward(okListener))
                .setNegativeButton(cancel == null ? context.getString(android.R.string.cancel) : cancel,
                        forward(cancelListener))
                .setCancelable(cancelable)
                .create();
        dialog.show();
        return dialog;
    }

    public static Dialog showConfirmDialog(Context context, LayoutInflater inflater, String title, String message,
            String ok, boolean cancelable, DialogClickListener listener) {
        // No cancel label and no cancel listener: the negative button reads Cancel and only closes
        // the dialog.
        return showConfirmDialog(context, inflater, title, message, ok, null, cancelable, listener, null);
    }

    public static Dialog showConfirmDialog(Context context, LayoutInflater inflater, String title, String message,
            String ok, DialogClickListener listener, DialogClickListener cancelListener) {
        // Always cancelable; only the cancel label is left to the default.
        return showConfirmDialog(context, inflater, title, message, ok, null, true, listener, cancelListener);
    }

    public static Dialog showConfirm(Context context, LayoutInflater inflater, String title, String message,
            String ok, boolean cancelable, DialogClickListener listener) {
        // Same call as the cancelable overload above: cancelable is passed through and there is no
        // cancel listener.
        return showConfirmDialog(context, inflater, title, message, ok, null, cancelable, listener, null);
    }

    public static Dialog showTitleConfirmDialog(Context context, LayoutInflater inflater, String title,
            String message, String ok, boolean cancelable, DialogClickListener listener) {
        return showConfirmDialog(context, inflater, title, message, ok, null, cancelable, listener, null);
    }

    /** Like showConfirmDialog; without showCancel the dialog has the ok button alone. */
    public static Dialog showDialog(Context context, LayoutInflater inflater, String title, String message,
            String ok, boolean cancelable, boolean showCancel, DialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, forward(listener))
                .setCancelable(cancelable);
        if (showCancel) {
            // A negative button with no listener only closes the dialog.
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** A spinner with the message; the caller shows and dismisses it. */
    public static Dialog createLoadingDialog(Activity activity, LayoutInflater inflater, int messageRes) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(messageRes));
        // Not cancelable, so back cannot close it; the caller must dismiss it when the work ends.
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog createMessageDialog(Activity activity, LayoutInflater inflater, int messageRes) {
        // Returns the same dialog as createLoadingDialog.
        return createLoadingDialog(activity, inflater, messageRes);
    }

    /**
     * The share sheet: one row per channel; a tap shares content through it. anchor, type, the
     * null callbacks, source, fromChat, extra and weiboDesc tell where the share comes from.
     */
    public static Dialog showShareDialog(View anchor, final Activity activity, LayoutInflater inflater,
            final List<ShareChannel> channels,
            final ShareContent content, int type, Object callback,
            Object listener, int source, boolean fromChat, String extra, String weiboDesc) {
        // names[i] is the name of channels.get(i), so the tapped row index which maps straight
        // back to its channel.
        String[] names = new String[channels.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = channels.get(i).getName();
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(content.getTitle())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog closes itself after a plain item tap, so the sheet is gone
                        // once sharing starts.
                        channels.get(which).share(activity, content);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    /** Shows the image alone; a tap on it closes the dialog. */
    public static Dialog showImageDialog(Activity activity, Drawable drawable) {
        // The translucent theme without a title lets the image float over the screen with nothing
        // around it.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        ImageView image = new ImageView(activity);
        image.setImageDrawable(drawable);
        // The dialog is final so that this listener can dismiss it.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        dialog.show();
        return dialog;
    }

    /** Tells the points an action would earn; the button (text ok) signs in to claim them. */
    public static Dialog showRewardDialog(final Activity activity, String ok, int exp, int score) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("经验+" + exp + " 积分+" + score)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Opens the sign-in screen; the dialog itself closes, as AlertDialog
                        // buttons do.
                        VipLoginActivity.start(activity);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
