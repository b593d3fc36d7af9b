/*
 * Translates between text and Morse with two parallel tables, CHARACTERS and CODES, plus a reverse
 * map built from them once when the class loads. Each button trims the input and calls encode or
 * decode; either throws IllegalArgumentException carrying the character or code it could not
 * translate, and translate shows that after a fixed message.
 */
package com.fentalor.unitconverter.tools.morse;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.ToolbarActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Text to Morse code and back. In Morse, letters are separated by spaces and words by " / ". A
 * character or code with no translation is reported instead of a result.
 */
public class MorseActivity extends ToolbarActivity {

    /**
     * Character i here is sent as CODES[i]; both tables must keep the same order and length.
     */
    static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,?'!/()&:;=+-_\"$@";
    static final String[] CODES = {".-", "-...", "-.-.", "-..", ".", "..-.", "--.", "....", "..", ".---", "-.-", ".-..", "--",
            "-.", "---", ".--.", "--.-", ".-.", "...", "-", "..-", "...-", ".--", "-..-", "-.--", "--..",
            "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----.",
            ".-.-.-", "--..--", "..--..", ".----.", "-.-.--", "-..-.", "-.--.", "-.--.-", ".-...", "---...", "-.-.-.",
            "-...-", ".-.-.", "-....-", "..--.-", ".-..-.", "...-..-", ".--.-."};
    /**
     * Reverse lookup from code to character, filled by the static block below.
     */
    static final Map<String, Character> DECODE = new HashMap<>();

    static {
        for (int i = 0; i < CODES.length; i++) {
            DECODE.put(CODES[i], CHARACTERS.charAt(i));
        }
    }

    EditText input;
    TextView result;

    @Override
    protected int layoutId() {
        return R.layout.form_tools_morse;
    }

    @Override
    protected int titleId() {
        return R.string.morse_converter_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.indigo, R.color.indigo_dark};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input = (EditText) findViewById(R.id.et_morse_input);
        result = (TextView) findViewById(R.id.tv_morse_result);
        findViewById(R.id.bt_to_morse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translate(true);
            }
        });
        findViewById(R.id.bt_to_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translate(false);
            }
        });
    }

    private void translate(boolean toMorse) {
        try {
            // Trimming drops leading and trailing blanks, which would otherwise produce an empty
            // first word from the splits.
            String text = input.getText().toString().trim();
            result.setText(toMorse ? encode(text) : decode(text));
        } catch (IllegalArgumentException e) {
            // The exception's message is the untranslated character or code itself.
            result.setText(getString(R.string.untranslatable_text) + " " + e.getMessage());
        }
    }

    static String encode(String text) {
        StringBuilder morse = new StringBuilder();
        // Uppercasing with a fixed locale keeps device language rules out of the lookup, and any
        // run of whitespace ends a word; e.g. "sos hi" gives "... --- ... / .... ..", while empty
        // input gives an empty result.
        for (String word : text.toUpperCase(Locale.US).split("\\s+")) {
            if (morse.length() > 0) {
                morse.append(" / ");
            }
            for (int i = 0; i < word.length(); i++) {
                int index = CHARACTERS.indexOf(word.charAt(i));
                if (index < 0) {
                    throw new IllegalArgumentException(String.valueOf(word.charAt(i)));
                }
                morse.append(i > 0 ? " " : "").append(CODES[index]);
            }
        }
        return morse.toString();
    }

    static String decode(String morse) {
        StringBuilder text = new StringBuilder();
        // Words split on a slash with any spaces around it, letters on runs of whitespace; e.g.
        // "... --- ... / .... .." gives "SOS HI", always uppercase, while empty input reaches the
        // lookup as an empty code and is reported.
        for (String word : morse.split("\\s*/\\s*")) {
            if (text.length() > 0) {
                text.append(' ');
            }
            for (String code : word.trim().split("\\s+")) {
                Character character = DECODE.get(code);
                if (character == null) {
                    throw new IllegalArgumentException(code);
                }
                text.append(character);
            }
        }
        return text.toString();
    }
}
