/*
 * Decrypt page of the cryptography pager. The user pastes a ciphertext string and a key string. A
 * button click checks that both fields are filled, decrypts with AesCbcWithIntegrity and stores
 * the result in decryptedText. showResultDialog then shows either an error toast, when decryption
 * returned null, or a dialog whose buttons copy the text to the clipboard or send it through a
 * share chooser. Views are bound in onViewCreated, once the fragment's view exists.
 */
package com.fentalor.unitconverter.tools.cryptography;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class DecryptFragment extends Fragment {

    EditText pasteField;
    EditText keyField;

    Button decryptButton;

    /**
     * Overwritten by each decrypt() before showResultDialog reads it, with null marking a failed
     * decryption. The dialog buttons read whatever value it holds at click time.
     */
    String decryptedText = "Welcome";

    private void applyTypefaces(){
        pasteField.setTypeface(FontHelper.textTypeface(getActivity()));
        keyField.setTypeface(FontHelper.textTypeface(getActivity()));

        decryptButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
    }

    private void bindViews(){
        // Views are found through the activity rather than the inflated view, so each ID must be
        // unique across both pager pages, which share the same activity.
        pasteField = (EditText) getActivity().findViewById(R.id.et_paste_encrypt);
        keyField = (EditText) getActivity().findViewById(R.id.et_decryption_key);
        decryptButton = (Button) getActivity().findViewById(R.id.bt_decryption_text);
    }

    private void setupListeners(){

        decryptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field gives a hint toast. A filled but wrong key or text passes this
                // check and fails inside decrypt().
                if(canDecrypt()){
                    decryptedText = decrypt();
                    showResultDialog();
                }
                else{
                    Toast.makeText(getActivity(), getResources().getString(R.string.decryption_hint), Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private String decrypt(){
        try {
            // The pasted text must be the string EncryptFragment got from
            // CipherTextIvMac.toString(), and the key must be in the form
            // AesCbcWithIntegrity.keyString produces. decryptString also checks integrity, so
            // tampered or mismatched input throws.
            AesCbcWithIntegrity.CipherTextIvMac text = new AesCbcWithIntegrity.CipherTextIvMac(pasteField.getText().toString());
            AesCbcWithIntegrity.SecretKeys key = AesCbcWithIntegrity.keys(keyField.getText().toString());
            return AesCbcWithIntegrity.decryptString(text, key);
        }
        catch (Exception e){
            e.printStackTrace();
            // null is the failure signal that showResultDialog turns into the invalid key or text
            // toast.
            return null;
        }
    }

    private boolean canDecrypt(){
        return (!isPasteEmpty() && !isKeyEmpty());
    }

    private boolean isPasteEmpty(){
        if(ValidationUtils.isEmpty(pasteField))
            return true;
        return false;
    }

    private boolean isKeyEmpty(){
        if(ValidationUtils.isEmpty(keyField))
            return true;
        return false;
    }

    private void copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The success toast appears only after setPrimaryClip returns; failures are logged
            // with no message to the user.
            ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.decryption_text), text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getActivity(), getResources().getString(R.string.copy_success_text), Toast.LENGTH_SHORT).show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void copyText(String text){
        copyToClipboard(getActivity(), text);
    }

    private void shareText(String text){
        // A fixed trailer is appended after a blank line, and the text goes to a chooser so the
        // user picks the receiving app.
        text = text + "\n\nhttps://play.google.com/store/apps/details?id=com.example.tools";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_result_text)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_cryptography_decrypt,container, false);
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
     * Any error while building or showing the dialog is logged and swallowed. A failed decryption
     * (null) shows a toast instead of the dialog.
     */
    public void showResultDialog(){
        if (decryptedText == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.key_or_text_invalid_text), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

            alertDialogBuilder.setTitle(getActivity().getResources().getString(R.string.decryption_text_hint));
            alertDialogBuilder.setMessage(decryptedText);
            alertDialogBuilder.setPositiveButton(getActivity().getResources().getString(R.string.copy_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    copyText(decryptedText);
                }
            });
            alertDialogBuilder.setNegativeButton(getActivity().getResources().getString(R.string.share_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                   shareText(decryptedText);
                }
            });
            alertDialogBuilder.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
