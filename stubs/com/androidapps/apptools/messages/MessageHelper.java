// Stand-in for the maker's helper library (com.androidapps.apptools): SnackbarHelper's message
// under this caller's name.
package com.androidapps.apptools.messages;

import android.view.View;

import com.androidapps.apptools.alerts.SnackbarHelper;

public class MessageHelper {

    public static void showMessage(View anchor, String message, String actionText, boolean indefinite) { SnackbarHelper.show(anchor, message, actionText, indefinite); }
}
