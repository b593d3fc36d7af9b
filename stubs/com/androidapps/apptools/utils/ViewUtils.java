// Stand-in for the maker's helper library (com.androidapps.apptools): focuses a field and asks for
// the soft keyboard.
package com.androidapps.apptools.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class ViewUtils {

    public static void requestFocus(Activity activity, View view) {
        if (view.requestFocus()) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
