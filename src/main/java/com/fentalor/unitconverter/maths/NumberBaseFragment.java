/*
 * Converts an integer typed in one base into another base: decimal, binary, octal or hexadecimal.
 * Two spinners share one adapter over baseNames, and their listeners store the chosen index in
 * inputBase and outputBase. The Convert button parses the text with Integer.parseInt in the input
 * radix and formats the result with Integer's toBinaryString, toOctalString, toHexString or
 * toString. Views are looked up through the host activity, and a banner ad is loaded unless the
 * "is_dg_uc_elite" preference is true.
 */
package com.fentalor.unitconverter.maths;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.androidapps.apptools.dialog.DialogUtils;
import com.androidapps.apptools.validation.ValidationUtils;
import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.ads.AdHelper;
import com.fentalor.unitconverter.fonts.FontHelper;

public class NumberBaseFragment extends Fragment implements View.OnClickListener {

  /**
   * Both fields are indices into baseNames (0 decimal, 1 binary, 2 octal, 3 hex); their defaults
   * match the spinner selections set in setupSpinners.
   */
  int inputBase = 0;
  int outputBase = 1;
  String inputValue;
  /**
   * Each holds the latest formatted result for its base, written just before it is shown.
   */
  String binaryValue;
  String octalValue;
  String hexValue;

  /**
   * The array order fixes what each spinner index means in onClick's switches.
   */
  String baseNames[] = new String[]{"Decimal - Base 10", "Binary - Base 2", "Octal - Base 8", "Hexadecimal - Base16"};

  SharedPreferences prefs;
  Spinner inputBaseSpinner;
  Spinner outputBaseSpinner;
  EditText inputField;
  EditText outputField;
  Button convertButton;
  Toolbar toolbar;

  ArrayAdapter<String> baseAdapter;

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.form_maths_num_conversion, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // findViews must come first, because initPrefsAndFont styles convertButton and setupSpinners
    // uses both spinners; prefs must be set before the check below.
    findViews();
    initPrefsAndFont();
    setupSpinners();
    setListeners();

    if (!prefs.getBoolean("is_dg_uc_elite", false)) {
      showBannerAd();
    }
  }

  private void initPrefsAndFont() {
    prefs = getActivity().getSharedPreferences("dgUcNewInAppAdPrefsFile", Context.MODE_PRIVATE);
    convertButton.setTypeface(FontHelper.buttonTypeface(getActivity()));
  }

  private void showBannerAd() {
    try {
      // If loading the banner throws, the catch hides the banner container instead.
      LinearLayout adBannerLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
      AdHelper.loadBannerAd(getActivity(), adBannerLayout);
    } catch (Exception ex) {
      ex.printStackTrace();
      LinearLayout adBannerLayout = (LinearLayout) getActivity().findViewById(R.id.ll_banner_ad);
      adBannerLayout.setVisibility(View.GONE);
    }
  }

  private void setListeners() {
    convertButton.setOnClickListener(this);
  }

  private void findViews() {
    // These lookups search the host activity's view hierarchy rather than the fragment's own
    // inflated view.
    toolbar=(Toolbar)getActivity().findViewById(R.id.tool_bar);
    inputField = (EditText) getActivity().findViewById(R.id.et_input_number);
    outputField = (EditText) getActivity().findViewById(R.id.et_output_number);
    inputBaseSpinner = (Spinner) getActivity().findViewById(R.id.spinner_input_base);
    outputBaseSpinner = (Spinner) getActivity().findViewById(R.id.spinner_output_base);
    convertButton = (Button) getActivity().findViewById(R.id.bt_convert);
  }

  private void setupSpinners() {
    populateSpinners();

    // The preset pair is decimal to binary; the selection listeners later report these same
    // positions.
    inputBaseSpinner.setSelection(0);
    outputBaseSpinner.setSelection(1);

    inputBaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each position maps to the same number; a position outside 0–3 would leave inputBase
        // unchanged.
        switch (position) {
          case 0: {
            inputBase = 0;
            break;
          }
          case 1: {
            inputBase = 1;
            break;
          }
          case 2: {
            inputBase = 2;
            break;
          }
          case 3: {
            inputBase = 3;
            break;
          }

        }

      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    outputBaseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Same mapping as the input spinner, stored in outputBase.
        switch (position) {
          case 0: {
            outputBase = 0;
            break;
          }
          case 1: {
            outputBase = 1;
            break;
          }
          case 2: {
            outputBase = 2;
            break;
          }
          case 3: {
            outputBase = 3;
            break;
          }

        }

      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
  }

  private void populateSpinners() {
    // One adapter serves both spinners: textviewspinner draws the closed spinner and the
    // platform's simple dropdown item draws the open list.
    baseAdapter = new ArrayAdapter<String>(getActivity(), R.layout.textviewspinner, baseNames);
    baseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    inputBaseSpinner.setAdapter(baseAdapter);
    outputBaseSpinner.setAdapter(baseAdapter);

  }


  /**
   * The only check is that the field is non-empty; whether the digits fit the base is found out by
   * parseInt in onClick.
   */
  private boolean isInputValid() {
    if (isInputEmpty())
      return false;
    else
      return true;

  }

  private boolean isInputEmpty() {
    if (ValidationUtils.isEmpty(inputField))
      return true;
    else
      return false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's home button closes the whole activity, not just this fragment.
    if (item.getItemId() == android.R.id.home) {
      getActivity().finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.bt_convert) {
      try {
        // The text is read before validation, so inputValue is updated even when the field is
        // empty.
        inputValue = ValidationUtils.getText(inputField);
        if (isInputValid()) {
          // The outer switch picks the input base and the inner one picks the output base; when
          // both match, the text is copied unchanged without parsing, so binary "12" to binary
          // shows "12".
          switch (inputBase) {
            case 0: {
              switch (outputBase) {
                case 0: {
                  // Decimal to decimal also skips parsing, so any non-empty text is echoed as
                  // typed.
                  outputField.setText(inputValue);
                  break;
                }
                case 1: {
                  // Decimal input has no inner try, so a parse failure reaches the outer catch and
                  // shows the alert dialog rather than a Toast; for example, "10" becomes "1010",
                  // and "-1" becomes 32 ones because toBinaryString prints the two's-complement
                  // bits.
                  binaryValue = Integer.toBinaryString(Integer.parseInt(inputValue));
                  outputField.setText(binaryValue);
                  break;
                }
                case 2: {
                  octalValue = Integer.toOctalString(Integer.parseInt(inputValue));
                  outputField.setText(octalValue);
                  break;
                }
                case 3: {
                  // For example, "255" becomes "ff"; hex output is lower case.
                  hexValue = Integer.toHexString(Integer.parseInt(inputValue));
                  outputField.setText(hexValue);
                  break;
                }
              }


              break;
            }
            case 1: {
              switch (outputBase) {
                case 0: {
                  try {
                    // Radix 2: "101" gives 5 and shows "5"; a digit other than 0 or 1, or a value
                    // beyond int range, throws and shows the binary Toast.
                    int decimalValue = Integer.parseInt(inputValue, 2);
                    String decimal = Integer.toString(decimalValue);
                    outputField.setText(decimal);
                  } catch (Exception e) {
                    Toast.makeText(getActivity(), "Invalid Input, Expecting Binary number 0-1", Toast.LENGTH_LONG).show();
                  }
                  break;
                }
                case 1: {
                  try {
                    outputField.setText(inputValue);
                  } catch (Exception e) {
                    Toast.makeText(getActivity(), "Invalid Input, Expecting Binary number 0-1", Toast.LENGTH_LONG).show();
                  }
                  break;
                }
                case 2: {
                  try {
                    int decimalValue = Integer.parseInt(inputValue, 2);
                    // For example, "1111" is 15, which prints as octal "17".
                    octalValue = Integer.toOctalString(decimalValue);
                    outputField.setText(octalValue);
                  } catch (Exception e) {
                    Toast.makeText(getActivity(), "Invalid Input, Expecting Binary number 0-1", Toast.LENGTH_LONG).show();
                  }
                  break;
                }
                case 3: {
                  try {
                    int decimalValue = Integer.parseInt(inputValue, 2);
                    // For example, "11111111" is 255, which prints as "ff".
                    hexValue = Integer.toHexString(decimalValue);
                    outputField.setText(hexValue);
                  } catch (Exception e) {
                    Toast.makeText(getActivity(), "Invalid Input, Expecting Binary number 0-1", Toast.LENGTH_LONG).show();
                  }
                  break;
                }
              }
              break;
            }
            case 2: {
              switch (outputBase) {
                case 0: {
                  try {
                    // Radix 8: "17" gives 15; an 8 or 9 digit throws and shows the octal Toast.
                    int decimalValue = Integer.parseInt(inputValue, 8);
                    String decimal = Integer.toString(decimalValue);
                    outputField.setText(decimal);
                  } catch (Exception e) {
                    Toast.makeText(getActivity(), "Invalid Input, Expecting Octal number 0-7", Toast.LENGTH_LONG).show();
                  }
                  break;
                }
                case 1: {
                  try {
                    int decimalValue = Integer.parseInt(inputValue, 8);
                    // For example, octal "7" is 7, which prints as "111".
                    binaryValue = Integer.toBinaryString(decimalValue);
                    outputField.setText(binaryValue);
                  } catch (Exception e) {
                    Toast.makeText(getActivity(), "Invalid Input, Expecting Octal number 0-7", Toast.LENGTH_LONG).show();
                  }
                  break;
                }
                case 2: {
                  try {
                    outputField.setText(inputValue);
                  } catch (Exception e) {
                    Toast.makeText(getActivity(), "Invalid Input, Expecting Octal number 0-7", Toast.LENGTH_LONG).show();
                  }
                  break;
                }
                case 3: {
                  try {
                    int decimalValue = Integer.parseInt(inputValue, 8);
                    hexValue = Integer.toHexString(decimalValue);
                    outputField.setText(hexValue);
                  } catch (Exception e) {
                    Toast.makeText(getActivity(), "Invalid Input, Expecting Octal number 0-7", Toast.LENGTH_LONG).show();
                  }
                  break;
                }
              }
              break;
            }
            case 3: {
              switch (outputBase) {
                case 0: {
                  try {
                    // Radix 16 accepts upper- and lower-case digits, so "1F" and "1f" both give
                    // 31; "ffffffff" exceeds int range and shows the hex Toast.
                    int decimalValue = Integer.parseInt(inputValue, 16);
                    String decimal = Integer.toString(decimalValue);
                    outputField.setText(decimal);
                  } catch (Exception e) {
                    Toast.makeText(getActivity(), "Invalid Input, Expecting Hex number 0-10,A,B,C,D,E,F", Toast.LENGTH_LONG).show();
                  }
                  break;
                }
                case 1: {
                  try {
                    int decimalValue = Integer.parseInt(inputValue, 16);
                    binaryValue = Integer.toBinaryString(decimalValue);
                    outputField.setText(binaryValue);
                  } catch (Exception e) {
                    Toast.makeText(getActivity(), "Invalid Input, Expecting Hex number 0-10,A,B,C,D,E,F", Toast.LENGTH_LONG).show();
                  }
                  break;
                }
                case 2: {
                  try {
                    int decimalValue = Integer.parseInt(inputValue, 16);
                    // For example, hex "1F" is 31, which prints as octal "37".
                    octalValue = Integer.toOctalString(decimalValue);
                    outputField.setText(octalValue);
                  } catch (Exception e) {
                    Toast.makeText(getActivity(), "Invalid Input, Expecting Hex number 0-10,A,B,C,D,E,F", Toast.LENGTH_LONG).show();
                  }
                  break;
                }
                case 3: {
                  try {
                    outputField.setText(inputValue);
                  } catch (Exception e) {
                    Toast.makeText(getActivity(), "Invalid Input, Expecting Hex number 0-10,A,B,C,D,E,F", Toast.LENGTH_LONG).show();
                  }
                  break;
                }
              }
              break;
            }
          }
        } else {
          // Reached only for an empty field.
          DialogUtils.showAlertDialog(getActivity(), getResources().getString(R.string.
                  validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
        }
      } catch (Exception ex) {
        // Catches anything not handled by the inner try blocks, such as a bad decimal input, and
        // shows the same dialog as for an empty field.
        DialogUtils.showAlertDialog(getActivity(), getResources().getString(R.string.
                validation_finance_title), getResources().getString(R.string.validation_finance_hint), getResources().getString(R.string.common_go_back_text));
      }

    }
  }

}
