/*
 * Computes three independent percentage results live as the user types into six fields, taken in
 * pairs. One TextWatcher is attached to every field; on any edit it rereads all six and recomputes
 * all three answers, so each answer label follows its pair's current text. If either field of a
 * pair is empty, that pair's label is cleared. The up arrow closes the hosting activity, and a
 * banner ad loads unless the elite preference flag is set.
 */
package com.fentalor.unitconverter.finance.percentage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.androidapps.apptools.text.TextViewMedium;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;

import java.text.DecimalFormat;

public class PercentageFragment extends Fragment{

    EditText input1,input2,input3,input4,input5,input6;
    TextViewMedium answerLabel,answerLabel1,answerLabel2;
    TextViewMedium marginLabel1,marginLabel2,marginLabel3;
    TextViewMedium perOfLabel,ofLabel,toLabel;
    DecimalFormat formatter = new DecimalFormat("0.00");
    /**
     * Hold the latest value of each calculation. Only the watcher writes them, and each is
     * formatted into its label right after being set.
     */
    double result1=0.0,result2=0.0, result3=0.0;
    Toolbar toolbar;
    SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.form_finance_percentage,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        findViews();
        initPrefs();
        // Must run after findViews, since it attaches the watcher to the inputs found there.
        watchInputs();

        // Elite users get no banner ad
        if(!prefs.getBoolean("is_dg_uc_elite",false)) {
            loadBannerAd();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow closes the hosting activity. The item is still passed on to super.
            case android.R.id.home:
                getActivity().finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initPrefs(){
        prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
    }

    private void loadBannerAd(){
        try {
            LinearLayout adLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            AdHelper.loadBannerAd(getActivity(), adLayout);
        }catch (Exception e){
            e.printStackTrace();
            final LinearLayout adLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
            // Hides the ad container when loading throws, so no empty banner space remains.
            adLayout.setVisibility(View.GONE);
        }

    }

    private void findViews(){
        toolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        input1 = (EditText) getActivity().findViewById(R.id.et_Inp1);
        input2 = (EditText) getActivity().findViewById(R.id.et_Inp2);
        input3 = (EditText) getActivity().findViewById(R.id.et_Inp3);
        input4 = (EditText) getActivity().findViewById(R.id.et_Inp4);
        input5 = (EditText) getActivity().findViewById(R.id.et_Inp5);
        input6 = (EditText) getActivity().findViewById(R.id.et_Inp6);
        marginLabel1 = (TextViewMedium) getActivity().findViewById(R.id.tvm_percentage_margin);
        marginLabel2 = (TextViewMedium) getActivity().findViewById(R.id.tvm_percentage_margin2);
        marginLabel3 = (TextViewMedium) getActivity().findViewById(R.id.tvm_percentage_margin3);
        perOfLabel = (TextViewMedium) getActivity().findViewById(R.id.tvm_per_of);
        ofLabel = (TextViewMedium) getActivity().findViewById(R.id.tvm_of);
        toLabel = (TextViewMedium) getActivity().findViewById(R.id.tvm_to);
        answerLabel = (TextViewMedium) getActivity().findViewById(R.id.tvm_answer);
        answerLabel1 = (TextViewMedium) getActivity().findViewById(R.id.tvm_answer1);
        answerLabel2 = (TextViewMedium) getActivity().findViewById(R.id.tvm_answer2);
    }

    private void watchInputs(){
        TextWatcher inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // All six fields are reread rather than only the edited one, because this one
                // watcher instance serves every field and the Editable alone does not say which
                // field changed.
                String inputString1 = input1.getText().toString();
                String inputString2 = input2.getText().toString();
                String inputString3 = input3.getText().toString();
                String inputString4 = input4.getText().toString();
                String inputString5 = input5.getText().toString();
                String inputString6 = input6.getText().toString();

                // Text such as "." or "-" makes Double.valueOf throw NumberFormatException. The
                // catch then skips the rest of this pass, so labels already updated keep their new
                // text and later ones keep their old text.
                try {
                    if (!inputString1.equals("") && !inputString2.equals("")) {
                        // First pair: input1 percent of input2, so 20 and 50 give 0.2 × 50 =
                        // 10.00.
                        result1 = (Double.valueOf(inputString1) / 100) * Double.valueOf(inputString2);
                        String finalResult1 = inputString1 + getResources().getText(R.string.condition1_text) + " " + inputString2 + " = " + formatter.format(result1);
                        answerLabel.setText(finalResult1);
                    } else
                        answerLabel.setText("");

                    if (!inputString3.equals("") && !inputString4.equals("")) {
                        // Second pair: input3 as a percentage of input4, so 25 and 200 give
                        // 12.50%. A zero input4 yields an infinite or NaN double rather than an
                        // exception, so the label is still set.
                        result2 = (Double.valueOf(inputString3) / Double.valueOf(inputString4)) * 100;
                        String finalResult2 = inputString3 + " " + getResources().getText(R.string.condition2_text) + " " + inputString4 + " = " + formatter.format(result2) + "%";
                        answerLabel1.setText(finalResult2);
                    } else
                        answerLabel1.setText("");

                    if (!inputString5.equals("") && !inputString6.equals("")) {
                        // Third pair: the change from input5 to input6 as a percentage of input5,
                        // with the sign dropped. So 80 and 100 give |−20 / 80| × 100 = 25.00, and
                        // 100 then 80 gives 20.00.
                        result3 = Math.abs((Double.valueOf(inputString5) - Double.valueOf(inputString6)) / Double.valueOf(inputString5)) * 100;
                        String finalResult3 = getResources().getText(R.string.case4_text) + " " + inputString5 + " " + getResources().getText(R.string.case5_text) + " " + inputString6 + " = " + formatter.format(result3);
                        answerLabel2.setText(finalResult3);
                    } else
                        answerLabel2.setText("");
                }catch (Exception e){

                }
            }
        };
        // Listeners are attached only here, so text already in a field before watchInputs runs
        // produces no result until the next edit.
        input1.addTextChangedListener(inputWatcher);
        input2.addTextChangedListener(inputWatcher);
        input3.addTextChangedListener(inputWatcher);
        input4.addTextChangedListener(inputWatcher);
        input5.addTextChangedListener(inputWatcher);
        input6.addTextChangedListener(inputWatcher);
    }
}
