/*
 * Drives the custom-unit screens end to end: a unit is added, converted, edited and deleted. Each
 * started screen is opened from the intent its opener queued, and its result is handed back by
 * hand. The list screen is kept in a field so the helpers can read its rows and its empty hint.
 * The list loads in the background, so the tests poll the hint's visibility instead of reading
 * rows at once. Intents are peeked when a screen is opened and taken later by returnTo, so screens
 * have to be returned in the order they were started.
 */
package com.fentalor.unitconverter.customunits;

import static com.fentalor.unitconverter.Screens.click;
import static com.fentalor.unitconverter.Screens.text;
import static com.fentalor.unitconverter.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Custom units added, converted, edited and deleted through the screens, as a user does. */
@RunWith(RobolectricTestRunner.class)
public class CustomUnitsTest {

    private CustomUnitDisplayActivity list;

    private RecyclerView rows() {
        return (RecyclerView) list.findViewById(R.id.rec_home_custom_units);
    }

    private void waitForList(boolean empty) {
        // A visible hint means the list has no rows, and a gone hint means it has at least one, so
        // a test can wait for either state after a reload.
        Screens.waitFor(() -> list.findViewById(R.id.tv_custom_unit_empty_hint).getVisibility() == (empty ? View.VISIBLE : View.GONE));
    }

    /** Types the value into the open value dialog and presses proceed. */
    private static AlertDialog enterValue(String value) {
        // The value dialog is the latest dialog shown. The proceed click runs its validation, so a
        // refused value leaves the dialog open, as the zero-value test checks.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_custom_unit_value)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** Passes the started screen's result back to the screen that started it. */
    private static void returnTo(Activity opener, Activity opened) {
        // Taking the opener's next started intent consumes the one peeked when the screen was
        // opened, which keeps the queue of intents in step with the screens.
        shadowOf(opener).receiveResult(shadowOf(opener).getNextStartedActivityForResult().intent,
                shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    private CustomUnitCalculationActivity openRow() {
        Screens.row(rows(), 0).findViewById(R.id.rl_custom_unit).performClick();
        return Screens.open(shadowOf(list).peekNextStartedActivityForResult().intent);
    }

    @Test
    public void addConvertEditAndDelete() {
        list = Robolectric.buildActivity(CustomUnitDisplayActivity.class).setup().get();
        waitForList(true);

        click(list, R.id.fab_home_custom);
        CustomUnitAddActivity add = Screens.open(shadowOf(list).peekNextStartedActivityForResult().intent);
        type(add, R.id.et_from_unit_name, "Crate", R.id.et_from_unit_symbol, "cr", R.id.et_to_unit_name, "Bottle", R.id.et_to_unit_symbol, "bt",
                R.id.et_custom_unit_notes, "Lemonade");
        shadowOf(add).clickMenuItem(R.id.action_accept);
        // A value of 3 makes one crate three bottles, which the calculation below checks: 2 cr
        // gives 6 bt.
        enterValue("3");
        returnTo(list, add);
        waitForList(false);
        assertEquals("Crate", Screens.rowText(rows(), 0, R.id.tv_custom_from_unit_name));
        assertEquals("bt", Screens.rowText(rows(), 0, R.id.tv_custom_to_unit_symbol));

        CustomUnitCalculationActivity calculation = openRow();
        type(calculation, R.id.et_custom_from_value, "2", R.id.et_custom_to_value, "6");
        assertEquals("6 bt", text(calculation, R.id.tv_custom_to_result));
        assertEquals("2 cr", text(calculation, R.id.tv_custom_from_result));
        assertEquals("Lemonade", text(calculation, R.id.tv_custom_unit_notes));

        click(calculation, R.id.fab_custom_unit_edit);
        CustomUnitEditActivity edit = Screens.open(shadowOf(calculation).peekNextStartedActivityForResult().intent);
        shadowOf(edit).clickMenuItem(R.id.action_accept);
        enterValue("4");
        returnTo(calculation, edit);
        assertEquals(Activity.RESULT_OK, shadowOf(calculation).getResultCode());
        returnTo(list, calculation);
        // After receiving the calculation's OK result, the list has started the calculation screen
        // again, and that newly queued intent is the one opened here.
        CustomUnitCalculationActivity reopened = Screens.open(shadowOf(list).peekNextStartedActivityForResult().intent);
        type(reopened, R.id.et_custom_from_value, "2");
        // After the edit sets the value to 4, 2 cr converts to 8 bt.
        assertEquals("8 bt", text(reopened, R.id.tv_custom_to_result));
        reopened.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(reopened).getResultCode());

        click(reopened, R.id.fab_custom_unit_edit);
        CustomUnitEditActivity delete = Screens.open(shadowOf(reopened).peekNextStartedActivityForResult().intent);
        shadowOf(delete).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The edit screen finishes only after the delete, which may end later than the confirm
        // click, so the test polls isFinishing before taking its result.
        Screens.waitFor(() -> delete.isFinishing());
        returnTo(reopened, delete);
        returnTo(list, reopened);
        waitForList(true);
    }

    @Test
    public void theShownRowsStayUntilAReloadEnds() throws InterruptedException {
        list = Robolectric.buildActivity(CustomUnitDisplayActivity.class).setup().get();
        waitForList(true);
        CustomUnit unit = new CustomUnit();
        unit.setFromName("Crate");
        new CustomUnitManager(list).addCustomUnit(unit);
        // Calling onActivityResult directly with an OK result makes the list reload from the
        // stored units, without any add screen.
        list.onActivityResult(13, Activity.RESULT_OK, null);
        waitForList(false);
        // The same unit is stored a second time, so the next reload finds two entries.
        new CustomUnitManager(list).addCustomUnit(unit);
        list.onActivityResult(13, Activity.RESULT_OK, null);
        // The load runs on AsyncTask's serial executor, so a task queued after it runs once it has read.
        CountDownLatch read = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(read::countDown);
        // The latch counts down only when the serial executor reaches it, which is after the
        // reload's read. The main looper has not been idled yet, so the loaded result is still
        // queued and the adapter still shows the one old row.
        assertTrue(read.await(10, TimeUnit.SECONDS));
        assertEquals(1, rows().getAdapter().getItemCount());
        // waitFor idles the main looper, which delivers the reload's result and brings the count
        // to 2.
        Screens.waitFor(() -> rows().getAdapter().getItemCount() == 2);
    }

    @Test
    public void anEmptyNameOrAZeroValueIsRefused() {
        CustomUnitAddActivity add = Robolectric.buildActivity(CustomUnitAddActivity.class).setup().get();
        // A name of only a space counts as empty. The symbol cr typed here stays in its field for
        // the second attempt below.
        type(add, R.id.et_from_unit_name, " ", R.id.et_from_unit_symbol, "cr");
        shadowOf(add).clickMenuItem(R.id.action_accept);
        assertEquals(add.getString(R.string.field_empty_validation),
                ((TextInputLayout) add.findViewById(R.id.tip_from_unit_name)).getError().toString());

        type(add, R.id.et_from_unit_name, "Crate", R.id.et_to_unit_name, "Bottle", R.id.et_to_unit_symbol, "bt");
        shadowOf(add).clickMenuItem(R.id.action_accept);
        AlertDialog dialog = enterValue("0");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The zero-value message is a snackbar inside the dialog's own window, so it is looked up
        // through the dialog's decor view rather than the activity.
        TextView message = (TextView) dialog.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(add.getString(R.string.field_zero_validation), message.getText().toString());
        assertTrue(dialog.isShowing());
        // A new manager on the same activity reads the store, showing that the refused value saved
        // nothing.
        assertTrue(new CustomUnitManager(add).getAll().isEmpty());
    }
}
