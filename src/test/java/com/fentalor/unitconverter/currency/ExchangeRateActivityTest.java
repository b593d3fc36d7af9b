/*
 * Tests the exchange-rate screen against two rate sources: an address the fetch cannot reach,
 * where the built-in rates stay, and a local RatesServer, whose rates replace them. Each test
 * first stores the address in the screen's shared preferences and only then opens the screen, so
 * the fetch started when the screen is created uses that address. The second test also goes
 * through the currency picker and hands the picker's result back to the rate screen by hand.
 */
package com.fentalor.unitconverter.currency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.Screens;
import com.fentalor.unitconverter.home.UnitIntentFactory;
import com.sun.net.httpserver.HttpServer;

import exchangerates.RatesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExchangeRateActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ExchangeRateActivity open(String address) {
        // commit writes synchronously, so the address is stored before the activity opened below
        // reads it.
        context.getSharedPreferences("dgExchangeRateFile2148", 0).edit().putString("rates_address", address).commit();
        return Screens.open(UnitIntentFactory.createIntent(context, 4, 0, false, false, 0));
    }

    private static String rate(Activity activity, int row) {
        return Screens.rowText((RecyclerView) activity.findViewById(R.id.rec_exchange_rate), row, R.id.tv_row_currency_value);
    }

    private static String lastUpdate(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_last_update)).getText().toString();
    }

    @Test
    public void withoutServerTheDefaultRatesShow() {
        ExchangeRateActivity activity = open("http://127.0.0.1:1/");
        ((EditText) activity.findViewById(R.id.et_base_currency)).setText("2");
        assertEquals("EUR", Screens.rowText((RecyclerView) activity.findViewById(R.id.rec_exchange_rate), 1, R.id.tv_row_currency_code));
        // With 2 typed as the base amount, 1.840 for EUR means the default rate is 0.920 per unit
        // of the base.
        assertEquals("1.840", rate(activity, 1));
        assertEquals(true, lastUpdate(activity).contains("2024"));
    }

    @Test
    public void fetchedRatesReplaceTheDefaultsAndAnotherBaseRecomputes() throws Exception {
        // Port 0 lets the system choose a free port, and the real port is read back from the
        // server's address below.
        HttpServer server = RatesServer.start(0);
        try {
            final ExchangeRateActivity activity = open("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // The default rates are dated 2024, the server's the time of the request. The fetch may
            // already have ended while the screen opened.
            Screens.waitFor(() -> !lastUpdate(activity).contains("2024"));
            assertEquals("0.930", rate(activity, 1));

            activity.findViewById(R.id.ll_base_currency_change).performClick();
            CurrencySelectActivity select = Screens.openNext(activity);
            RecyclerView currencies = (RecyclerView) select.findViewById(R.id.rec_currency);
            assertEquals(CurrencyFlags.CURRENCY_CODES.length, currencies.getAdapter().getItemCount());
            select.onQueryTextChange("euro");
            assertEquals(1, currencies.getAdapter().getItemCount());
            select.onQueryTextChange("eu");
            assertEquals("EUR", Screens.rowText(currencies, 0, R.id.tv_currency_code));
            Screens.row(currencies, 0).findViewById(R.id.rl_currency_row_parent).performClick();

            // Robolectric does not pass results between activities by itself, so the picker's
            // result intent is delivered to the rate screen together with the request intent that
            // started the picker.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, shadowOf(select).getResultIntent());
            assertEquals("EUR", ((TextView) activity.findViewById(R.id.tv_base_currency_code)).getText().toString());
            // 1.075 matches the inverse of the fetched EUR rate, 1 / 0.930 ≈ 1.0753, rounded to
            // three places, once EUR is the base.
            assertEquals("1.075", rate(activity, 0));
        } finally {
            // Stopping the server in the finally block frees the port even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
