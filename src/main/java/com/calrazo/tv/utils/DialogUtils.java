/*
 * Factories for centered dialogs sized as fractions of the screen. Each method follows the same
 * steps. It creates a Dialog with the shared style and inflates its own default layout when no
 * content view is given. It then turns off dismissal by touching outside, takes the window
 * attributes, and sets the width from the application's display metrics (and the height for the
 * tall and wide dialogs). Finally it writes the attributes back with setAttributes.
 */
package com.calrazo.tv.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calrazo.tv.LayoutRes;
import com.calrazo.tv.StyleRes;

public class DialogUtils {
    public static Dialog createTallDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context, StyleRes.dialog);

        // A null contentView selects this dialog's default layout; a non-null one is used as
        // given.
        if (contentView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(LayoutRes.tall_dialog_content, null);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        // Screen size comes from the application context's resources, not from the dialog's
        // context.
        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();

        // Integer math multiplies before dividing, so on 1920x1080 the tall dialog is 480 x 720
        // px.
        lp.width = displayMetrics.widthPixels * 1 / 4;
        lp.height = displayMetrics.heightPixels * 2 / 3;

        // The changed attributes take effect on the window through this call.
        window.setAttributes(lp);

        return dialog;
    }

    public static Dialog createWideDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context, StyleRes.dialog);

        if (contentView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(LayoutRes.wide_dialog_content, null);


        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();

        window.setGravity(Gravity.CENTER);

        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();

        // Half the width and three quarters of the height: 960 x 810 on 1920x1080.
        lp.width = displayMetrics.widthPixels * 1 / 2;
        lp.height = displayMetrics.heightPixels * 3 / 4;

        window.setAttributes(lp);

        return dialog;
    }

    public static Dialog createNarrowDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context, StyleRes.dialog);

        if (contentView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(LayoutRes.narrow_dialog_content, null);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setGravity(Gravity.CENTER);

        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();

        // Only the width is set, so the height keeps the window's default; 640 px on a 1920-wide
        // screen.
        lp.width = displayMetrics.widthPixels * 1 / 3;

        window.setAttributes(lp);

        return dialog;
    }

    public static Dialog createMediumDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context, StyleRes.dialog);

        if (contentView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(LayoutRes.medium_dialog_content, null);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setGravity(Gravity.CENTER);

        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();

        // Same one-third width as createNarrowDialog; only the default layout differs.
        lp.width = displayMetrics.widthPixels * 1 / 3;

        window.setAttributes(lp);

        return dialog;
    }

    public static Dialog createSmallDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context, StyleRes.dialog);

        if (contentView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(LayoutRes.small_dialog_content, null);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setGravity(Gravity.CENTER);

        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();

        // A quarter of the width like the tall dialog, but the height is left at the default.
        lp.width = displayMetrics.widthPixels * 1 / 4;

        window.setAttributes(lp);

        return dialog;
    }

    public static Dialog createWideSideDialog(Context context, View contentView) {
        Dialog dialog = new Dialog(context, StyleRes.dialog);

        if (contentView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            contentView = inflater.inflate(LayoutRes.wide_side_dialog_content, null);
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        window.setGravity(Gravity.CENTER);

        DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();

        // 7/24 of the width, e.g. 1920 * 7 = 13440, then / 24 = 560 px.
        lp.width = displayMetrics.widthPixels * 7 / 24;

        window.setAttributes(lp);

        return dialog;
    }

}
