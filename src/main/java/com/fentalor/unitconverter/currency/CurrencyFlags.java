package com.fentalor.unitconverter.currency;

import com.fentalor.unitconverter.R;

/**
 * The currencies of the exchange-rate screens, as parallel arrays: index i of every array is the
 * currency CURRENCY_CODES[i], and the rate lists of the rates JSON follow the same order.
 */
public interface CurrencyFlags {

    String[] CURRENCY_CODES = {
            "USD", "EUR", "GBP", "JPY", "CNY", "INR", "AUD", "CAD", "CHF", "HKD",
            "SGD", "SEK", "NOK", "DKK", "NZD", "KRW", "MXN", "BRL", "RUB", "ZAR",
            "TRY", "AED", "SAR", "PLN", "THB", "IDR", "MYR", "PHP", "PKR", "EGP"
    };

    String[] ENGLISH_NAMES = {
            "US Dollar", "Euro", "British Pound", "Japanese Yen", "Chinese Yuan",
            "Indian Rupee", "Australian Dollar", "Canadian Dollar", "Swiss Franc", "Hong Kong Dollar",
            "Singapore Dollar", "Swedish Krona", "Norwegian Krone", "Danish Krone", "New Zealand Dollar",
            "South Korean Won", "Mexican Peso", "Brazilian Real", "Russian Ruble", "South African Rand",
            "Turkish Lira", "UAE Dirham", "Saudi Riyal", "Polish Zloty", "Thai Baht",
            "Indonesian Rupiah", "Malaysian Ringgit", "Philippine Peso", "Pakistani Rupee", "Egyptian Pound"
    };

    /** Display names as string resources. */
    int[] NAME_IDS = {
            R.string.currency_usd, R.string.currency_eur, R.string.currency_gbp, R.string.currency_jpy,
            R.string.currency_cny, R.string.currency_inr, R.string.currency_aud, R.string.currency_cad,
            R.string.currency_chf, R.string.currency_hkd, R.string.currency_sgd, R.string.currency_sek,
            R.string.currency_nok, R.string.currency_dkk, R.string.currency_nzd, R.string.currency_krw,
            R.string.currency_mxn, R.string.currency_brl, R.string.currency_rub, R.string.currency_zar,
            R.string.currency_try, R.string.currency_aed, R.string.currency_sar, R.string.currency_pln,
            R.string.currency_thb, R.string.currency_idr, R.string.currency_myr, R.string.currency_php,
            R.string.currency_pkr, R.string.currency_egp
    };

    String[] CURRENCY_SYMBOLS = {
            "$", "€", "£", "¥", "¥", "₹", "A$", "C$", "Fr", "HK$",
            "S$", "kr", "kr", "kr", "NZ$", "₩", "Mex$", "R$", "₽", "R",
            "₺", "AED", "SAR", "zł", "฿", "Rp", "RM", "₱", "₨", "E£"
    };

    int[] FLAG_IDS = {
            R.drawable.flag_usd, R.drawable.flag_eur, R.drawable.flag_gbp, R.drawable.flag_jpy, R.drawable.flag_cny,
            R.drawable.flag_inr, R.drawable.flag_aud, R.drawable.flag_cad, R.drawable.flag_chf, R.drawable.flag_hkd,
            R.drawable.flag_sgd, R.drawable.flag_sek, R.drawable.flag_nok, R.drawable.flag_dkk, R.drawable.flag_nzd,
            R.drawable.flag_krw, R.drawable.flag_mxn, R.drawable.flag_brl, R.drawable.flag_rub, R.drawable.flag_zar,
            R.drawable.flag_try, R.drawable.flag_aed, R.drawable.flag_sar, R.drawable.flag_pln, R.drawable.flag_thb,
            R.drawable.flag_idr, R.drawable.flag_myr, R.drawable.flag_php, R.drawable.flag_pkr, R.drawable.flag_egp
    };
}
