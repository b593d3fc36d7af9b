// Stand-in for the maker's helper library (com.androidapps.apptools): a message dialog with a
// title, a message and one button that dismisses it.
package com.androidapps.apptools.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    public static void showDialog(Context context, String title, String message, String buttonText) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, null).show();
    }

    public static void showMessageDialog(Context context, String title, String message, String buttonText) { showDialog(context, title, message, buttonText); }

    public static void showMessage(Context context, String title, String message, String buttonText) { showDialog(context, title, message, buttonText); }

    public static void showResultDialog(Context context, String title, String message, String buttonText) { showDialog(context, title, message, buttonText); }

    public static void showAlertDialog(Context context, String title, String message, String buttonText) { showDialog(context, title, message, buttonText); }
}
