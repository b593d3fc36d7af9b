/*
 * Opens a converter screen for every unit index below the length of UnitResources.unitNameTexts,
 * built by UnitIntentFactory.createIntent with the other arguments at 0 or false. For each index
 * it checks that the screen stays open and is the expected activity class.
 */
package com.fentalor.unitconverter.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fentalor.unitconverter.currency.ExchangeRateActivity;
import com.fentalor.unitconverter.Screens;
import com.fentalor.unitconverter.units.UnitConverterActivity;
import com.fentalor.unitconverter.units.catalog.UnitResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnitIntentFactoryTest {

    @Test
    public void everyUnitIdStartsItsScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the stored rates address already points at the loopback
        // host on port 1 when the first screen opens.
        context.getSharedPreferences("dgExchangeRateFile2148", 0).edit().putString("rates_address", "http://127.0.0.1:1/").commit();
        for (int id = 0; id < UnitResources.unitNameTexts.length; id++) {
            Intent intent = UnitIntentFactory.createIntent(context, id, 0, false, false, 0);
            Activity screen = Screens.open(intent);
            assertFalse(screen.isFinishing());
            // Index 4 alone must open ExchangeRateActivity; every other index opens
            // UnitConverterActivity.
            assertEquals(id == 4 ? ExchangeRateActivity.class : UnitConverterActivity.class, screen.getClass());
        }
    }
}
