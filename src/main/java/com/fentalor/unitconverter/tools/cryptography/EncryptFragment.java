/*
 * Encrypt page of the cryptography pager. The user either generates a key, which is shown, saved
 * to the key_prefs preferences and restored on later visits, or types an existing key. A click
 * then encrypts the plain text with AesCbcWithIntegrity and passes the result to showResultDialog.
 * The generated or restored key is held in key with keyStored set, and the copy and share key
 * buttons act on that value, not on the typed field. The result dialog copies or shares
 * encryptedText.
 */
package com.fentalor.unitconverter.tools.cryptography;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tozny.crypto.android.AesCbcWithIntegrity;
import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.fonts.FontHelper;

public class EncryptFragment extends Fragment {

    EditText plainTextField;
    EditText keyField;

    Button generateKeyButton;
    Button encryptButton;
    Button copyKeyButton;
    Button shareKeyButton;

    SharedPreferences prefs;

    /**
     * Becomes true once a key is generated or restored and never returns to false in this
     * fragment; from then on the encrypt button ignores the typed key.
     */
    boolean keyStored = false;

    /**
     * Empty until a key is generated or loaded from preferences; a typed key is never stored here.
     */
    String key = "";
    String encryptedText = "";

    private void applyTypefaces(){
        plainTextField.setTypeface(FontHelper.textTypeface(getActivity()));
        keyField.setTypeface(FontHelper.textTypeface(getActivity()));

        generateKeyButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
        encryptButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
        copyKeyButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
        shareKeyButton.setTypeface(FontHelper.buttonTypeface(getActivity()));

        // Besides setting fonts, this restores a saved key and assigns prefs, which saveKey needs
        // later. It relies on bindViews having set keyField.
        try {
            prefs = getActivity().getSharedPreferences("key_prefs", Context.MODE_PRIVATE);
            key = prefs.getString("stored_key", "");
            // An empty stored value means no key was saved, so the field stays empty and keyStored
            // stays false.
            if(key != null && !key.equalsIgnoreCase("")){
                keyStored = true;
                keyField.setText(key);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindViews(){
        plainTextField = (EditText) getActivity().findViewById(R.id.et_encrypt);
        keyField = (EditText) getActivity().findViewById(R.id.et_existing_key);

        generateKeyButton = (Button) getActivity().findViewById(R.id.bt_generate_key);
        encryptButton = (Button) getActivity().findViewById(R.id.bt_encrypt_text);
        copyKeyButton = (Button) getActivity().findViewById(R.id.bt_copy_key);
        shareKeyButton = (Button) getActivity().findViewById(R.id.bt_share_key);

    }
    
    private void setupListeners(){

        generateKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click replaces the previous key both on screen and in preferences, so copy
                // or share a key first if earlier ciphertext must stay readable.
                key = generateKey();
                keyField.setText(key);
                keyStored = true;
                saveKey();
            }
        });

        encryptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Example: after generating key K, typing a different key L into the field still
               // encrypts with K, because keyStored selects this branch. The typed key is used
               // only while nothing was generated or restored.
               if(keyStored){
                   encryptedText = encrypt(key);
                   showResultDialog();
               }
               else if(hasExistingKey()){
                   encryptedText = encrypt(keyField.getText().toString());
                   showResultDialog();
               }
               else{
                   Toast.makeText(getActivity(), getResources().getString(R.string.existing_key_hint), Toast.LENGTH_SHORT).show();
               }
            }
        });

        copyKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the generated or restored key, or an empty string if there is none, never
                // the typed field text.
                copyText(key);
            }
        });

        shareKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               shareText(key);
            }
        });
    }

    private void saveKey(){
        // apply() writes to disk in the background, so the click is not blocked by the save.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("stored_key", key);
        editor.apply();
    }

    private String generateKey(){
        try {
            AesCbcWithIntegrity.SecretKeys key = AesCbcWithIntegrity.generateKey();
            // keyString gives the text form that AesCbcWithIntegrity.keys parses back, both in
            // encrypt and in DecryptFragment.decrypt.
            return AesCbcWithIntegrity.keyString(key);
        }
        catch (Exception e){
            e.printStackTrace();
            // On failure it returns null; copyText and shareText turn a null key into an empty
            // string.
            return null;
        }
    }

    private boolean hasExistingKey(){
        return (!isExistingKeyEmpty());
    }

    private boolean isExistingKeyEmpty(){
        if(ValidationUtils.isEmpty(keyField))
            return true;
        return false;
    }

    private void copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.encryption_text), text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), getResources().getString(R.string.copy_success_text), Toast.LENGTH_SHORT).show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void copyText(String text){
        // A null key is copied as an empty string.
        if(text == null)
            text = "";
        copyToClipboard(getActivity(), text);
    }

    private void shareText(String text){
        if(text == null)
            text = "";
        // A fixed trailer is appended after a blank line, and the text goes to a chooser so the
        // user picks the receiving app.
        text = text + "\n\nhttps://play.google.com/store/apps/details?id=com.example.unitconverter";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_result_text)));
    }

    /**
     * Returns null on any failure, including an unparsable typed key. The error is logged here and
     * shown by showResultDialog.
     */
    private String encrypt(String key){
        try {
            AesCbcWithIntegrity.SecretKeys cryptoKey = AesCbcWithIntegrity.keys(key);
            // The plain text is read at call time. text.toString() yields the string form that
            // DecryptFragment parses with the CipherTextIvMac constructor.
            AesCbcWithIntegrity.CipherTextIvMac text = AesCbcWithIntegrity.encrypt(plainTextField.getText().toString(), cryptoKey);
            return text.toString();
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_cryptography_encrypt,container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindViews must come first, since applyTypefaces and setupListeners use the bound fields.
        bindViews();
        applyTypefaces();
        setupListeners();

    }

    /**
     * The button handlers read encryptedText at click time, so it must be assigned before this is
     * called. A failed encryption (null) shows a toast instead of the dialog.
     */
    public void showResultDialog(){
        if (encryptedText == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.key_or_text_invalid_text), Toast.LENGTH_SHORT).show();
            return;
        }

        // Copy puts encryptedText on the clipboard with a success toast, and share sends it
        // through a chooser.
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

            alertDialogBuilder.setTitle(getActivity().getResources().getString(R.string.encrypted_text));
            alertDialogBuilder.setMessage(encryptedText);
            alertDialogBuilder.setPositiveButton(getActivity().getResources().getString(R.string.copy_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    copyText(encryptedText);
                }
            });
            alertDialogBuilder.setNegativeButton(getActivity().getResources().getString(R.string.share_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                   shareText(encryptedText);
                }
            });
            alertDialogBuilder.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
