// Stand-in for the maker's helper library (com.androidapps.apptools): the DialogUtils message
// dialog under this caller's name.
package com.androidapps.apptools.dialog;

import android.content.Context;

public class DialogHelper {

    public static void showDialog(Context context, String title, String message, String buttonText) { DialogUtils.showDialog(context, title, message, buttonText); }
}
