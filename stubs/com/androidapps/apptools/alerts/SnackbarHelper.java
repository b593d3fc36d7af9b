// Stand-in for the maker's helper library (com.androidapps.apptools): a design-library Snackbar
// with an action that dismisses it; the flag asks for it to stay until dismissed.
package com.androidapps.apptools.alerts;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarHelper {

    public static void show(View anchor, String message, String actionText, boolean indefinite) {
        final Snackbar snackbar = Snackbar.make(anchor, message, indefinite ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
        snackbar.setAction(actionText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }
}
