package com.fentalor.unitconverter.home;

import android.content.Context;
import android.content.Intent;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.currency.ExchangeRateActivity;
import com.fentalor.unitconverter.units.UnitConverterActivity;

/**
 * Intents for the unit tiles and the unit search. Currency (unit id 4) opens the exchange-rate
 * screen; every other id opens its converter with unitPosition as the unit to convert from.
 * fromSearch and the last two arguments change nothing in the screen that opens.
 */
public class UnitIntentFactory {

    public static final int CURRENCY_ID = 4;

    public static Intent createIntent(Context context, int unitId, int unitPosition, boolean fromSearch, boolean flag, int extra) {
        Intent intent;
        if (unitId == CURRENCY_ID) {
            intent = new Intent(context, ExchangeRateActivity.class);
            intent.putExtra("tool_bar_color", R.color.unit_primary_currency);
            intent.putExtra("status_color", R.color.unit_dark_currency);
        } else {
            intent = new Intent(context, UnitConverterActivity.class);
            intent.putExtra(UnitConverterActivity.EXTRA_UNIT_ID, unitId);
            intent.putExtra(UnitConverterActivity.EXTRA_UNIT_POSITION, unitPosition);
        }
        return intent;
    }
}
