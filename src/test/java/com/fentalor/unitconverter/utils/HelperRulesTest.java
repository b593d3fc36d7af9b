/*
 * Checks helper rules under Robolectric on a plain AppCompatActivity: the ValidationUtils readers
 * and InputValidator.parseDouble turn blank or bad text into 0, InputValidator.validateField sets
 * and clears a TextInputLayout error, and NetworkChecker follows the shadow ConnectivityManager's
 * active network.
 */
package com.fentalor.unitconverter.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.androidapps.apptools.network.NetworkChecker;
import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    /**
     * setup runs the activity through create, start and resume, so it can host views and hand out
     * system services.
     */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private EditText field(String text) {
        EditText field = new EditText(activity);
        field.setText(text);
        return field;
    }

    @Test
    public void fieldReadersTakeBlankOrUnparsableTextAsZero() {
        // Text is trimmed before parsing, so " " reads as 0 and " 2.5 " as 2.5.
        assertEquals(0, ValidationUtils.getDoubleValue(field(" ")), 0);
        // Integer parsing rejects "2.5", so getInt gives 0 rather than 2.
        assertEquals(0, ValidationUtils.getInt(field("2.5")));
        assertEquals(2.5, ValidationUtils.getDoubleValue(field(" 2.5 ")), 0);
        assertTrue(ValidationUtils.isEmpty(field(" ")));
        assertEquals(0, InputValidator.parseDouble("abc"), 0);
        assertEquals(1.087, InputValidator.parseDouble(" 1.087"), 0);
    }

    @Test
    public void validateFieldFailsOnBlankAndShowsTheMessage() {
        TextInputLayout layout = new TextInputLayout(activity);
        EditText blank = field("  ");
        layout.addView(blank);
        // Whitespace counts as blank: validation fails and the layout shows
        // field_empty_validation.
        assertFalse(InputValidator.validateField(activity, blank, layout));
        assertEquals(activity.getString(R.string.field_empty_validation), layout.getError().toString());

        blank.setText("m");
        // Any non-blank text passes, and the error is cleared to null.
        assertTrue(InputValidator.validateField(activity, blank, layout));
        assertEquals(null, layout.getError());
    }

    @Test
    public void networkCheckerFollowsTheActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with a connected active network, so the checker first reports
        // connected.
        assertTrue(new NetworkChecker(activity).isConnected());
        // Replacing the active network with a disconnected Wi-Fi one makes isOnline false.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(new NetworkChecker(activity).isOnline());
    }
}
