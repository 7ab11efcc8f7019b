/*
 * Shows a form for a vehicle registration number split over four fields, a chassis number and a
 * captcha, then looks the vehicle up through the app's Retrofit client and fills a scrollable card
 * with the returned record. onCreateView binds the views, wires the input listeners and fetches
 * the first captcha. getCaptchaCall stores the captcha id that getSubmitCall later sends along
 * with result_num, which the send button builds from the four fields. Each successful lookup is
 * written to history through DataHelper and collected into share_txt, which the share button sends
 * as plain text. Every lookup response that reaches the success callback ends by fetching a new
 * captcha.
 */
package com.ap.rtovehicledetails;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ap.rtovehicledetails.pojo.Result;
import com.ap.rtovehicledetails.retrofit.APIResponse;
import com.ap.rtovehicledetails.retrofit.RetrofitClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the platform android.app.Fragment, so getActivity() supplies the context for system
 * services, toasts, the Retrofit calls and the history helper.
 */
public class RTONewFragment extends Fragment {

    /**
     * The four registration fields are read left to right on send: the first needs at least two
     * characters, and the last is zero-padded to four characters before being joined.
     */
    private EditText edt_regno, edt_regno2, edt_regno3, edt_regno4, chasis_no_et, captcha_text;
    ImageView refresh, captcha;
    Button btn_send, btn_clear;
    TextView errormessage, ownername, regno, fueltype, vehicleclass, makersclass, makersname, vehiclecolor, mfgyear, engineno, chasisno, doreg,
            financier, prevregno, errormessage_chasis, regAuth, status, aadhar, nodata, registrationValidUpto,
            taxamount, taxpaiddate, taxvalidupto, bodytype, insvalidfrom, insvalidto, permitnumber, permittype,
            permitissueddate, permitValidUpto, fcIssuedDate, fcValidUpto, disclaimer;
    /**
     * Rows for the optional permit and FC values; each row is hidden when its value is null or
     * empty in the response.
     */
    LinearLayout permitnumberll, permittypell, permitissueddatell, permitvalidupto_ll, fcIssueddate_ll, fcValidUptoll;
    ScrollView scrollView;
    TextView captchaerrormessage;
    FloatingActionButton fab_share;
    Context context;
    /**
     * Used only in the lookup success path, to store each returned record as a history row.
     */
    DataHelper helper;
    /**
     * Id of the captcha currently shown. getCaptchaCall sets it and getSubmitCall sends it, so a
     * submit pairs the typed text with the last image that was fetched successfully.
     */
    String captcha_id;
    /**
     * result_num holds the padded registration number joined from the four fields; it is built on
     * a send click and read by getSubmitCall. captcha_img keeps the last Base64 image text.
     */
    String captcha_img, result_num = "";
    /**
     * Per-field delete counters for edt_regno2, edt_regno3 and edt_regno4, used by their key
     * listeners to tell a delete that only arms from one that acts.
     */
    int c = 0, c1 = 0, c2 = 0;
    /**
     * Plain text of the last successful record. It is reset to empty at the start of each submit,
     * on a false status and by the clear button.
     */
    String share_txt = "";


    /**
     * Finds every view, wires the listeners and starts the first captcha fetch, then returns the
     * inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the returned view is attached by the fragment
        // system.
        View v = inflater.inflate(R.layout.vahansms_latest, container, false);
        context = getActivity();

        AppConstants.getIPaddress(context);

        helper = new DataHelper(getActivity());

        btn_send = v.findViewById(R.id.send);
        btn_clear = v.findViewById(R.id.clear);

        edt_regno = v.findViewById(R.id.imageView1);
        edt_regno2 = v.findViewById(R.id.imageView2);
        edt_regno3 = v.findViewById(R.id.imageView3);
        edt_regno4 = v.findViewById(R.id.imageView4);
        captcha_text = v.findViewById(R.id.captchaET);
        chasis_no_et = v.findViewById(R.id.chasisno_et);
        errormessage = v.findViewById(R.id.txt_error_message);
        errormessage_chasis = v.findViewById(R.id.txt_error_message_chasis);

        disclaimer = v.findViewById(R.id.disclaimer);

        captchaerrormessage = v.findViewById(R.id.captcha_error_message);
        captcha = v.findViewById(R.id.captcha);
        refresh = v.findViewById(R.id.refresh);
        fab_share = v.findViewById(R.id.fab_share);

        ownername = v.findViewById(R.id.ownername);
        regno = v.findViewById(R.id.regno);
        fueltype = v.findViewById(R.id.fueltype);
        vehicleclass = v.findViewById(R.id.vehicleclass);
        makersclass = v.findViewById(R.id.makersclass);
        makersname = v.findViewById(R.id.makername);
        vehiclecolor = v.findViewById(R.id.vehiclecolor);
        mfgyear = v.findViewById(R.id.mfgyear);
        engineno = v.findViewById(R.id.engineno);
        chasisno = v.findViewById(R.id.chasisno);
        doreg = v.findViewById(R.id.doreg);
        financier = v.findViewById(R.id.financier);
        prevregno = v.findViewById(R.id.prevregno);
        regAuth = v.findViewById(R.id.regauth);
        status = v.findViewById(R.id.status);
        aadhar = v.findViewById(R.id.aadhar);
        nodata = v.findViewById(R.id.nodata);
        registrationValidUpto = v.findViewById(R.id.registrationValidUpto);
        taxamount = v.findViewById(R.id.taxamount);
        taxpaiddate = v.findViewById(R.id.taxpaiddate);
        taxvalidupto = v.findViewById(R.id.taxvalidupto);
        bodytype = v.findViewById(R.id.bodytype);
        insvalidfrom = v.findViewById(R.id.insvalidfrom);
        insvalidto = v.findViewById(R.id.insvalidto);
        permitnumber = v.findViewById(R.id.permitnumber);
        permittype = v.findViewById(R.id.permittype);
        permitissueddate = v.findViewById(R.id.permitissueddate);
        permitValidUpto = v.findViewById(R.id.permitValidUpto);
        fcIssuedDate = v.findViewById(R.id.fcIssuedDate);
        fcValidUpto = v.findViewById(R.id.fcValidUpto);

        permitnumberll = v.findViewById(R.id.permitnumberll);
        permittypell = v.findViewById(R.id.permittypell);
        permitissueddatell = v.findViewById(R.id.permitissueddatell);

        permitvalidupto_ll = v.findViewById(R.id.permitvalidupto_ll);
        fcIssueddate_ll = v.findViewById(R.id.fcIssueddate_ll);
        fcValidUptoll = v.findViewById(R.id.fcValidUptoll);

        scrollView = v.findViewById(R.id.scrollview);

        String disclaimer_text = "This tool uses publicly available information. we are not responsible for the validity of the information.";
        // Only the label is wrapped in a font tag, so only the label turns red and the rest keeps
        // the view's own color.
        disclaimer.setText(Html.fromHtml("<font color='#ff0000'>Disclaimer: </font>" + disclaimer_text), TextView.BufferType.SPANNABLE);

        edt_regno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Two characters in the first field move focus to the second. The second and third
                // fields use the same rule to move on to the next field.
                if (editable.length() == 2) {
                    edt_regno2.requestFocus();
                }
                // Any text shows the clear button and hides the number error. The button is hidden
                // again only when this field becomes empty while the other three are also empty.
                if (editable.length() > 0) {
                    btn_clear.setVisibility(View.VISIBLE);
                    errormessage.setVisibility(View.INVISIBLE);
                } else {
                    if (edt_regno2.getText().toString().equals("") && edt_regno3.getText().toString().equals("") && edt_regno4.getText().toString().equals(""))
                        btn_clear.setVisibility(View.GONE);
                }
            }
        });


        // The first delete on an empty field arms the counter, the next one resets it
        edt_regno2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // The key action is not checked, so a key down and its key up count as two
                // events. Returning false lets the EditText still handle the delete.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Traced for one press on an empty field: the key down sets c from 0 to 1, and
                    // the key up takes this branch and puts it back to 0. Unlike the third and
                    // fourth fields, focus never moves from here.
                    if (edt_regno2.getText().toString().length() == 0) {
                        if (c > 0) {
                            c = 0;
                            return false;
                        }
                    }
                    if (edt_regno2.getText().toString().length() == 0 && c == 0) {
                        c++;
                    }
                }
                return false;
            }
        });

        edt_regno2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 2) {
                    edt_regno3.requestFocus();
                }
                if (editable.length() > 0) {
                    btn_clear.setVisibility(View.VISIBLE);
                    errormessage.setVisibility(View.INVISIBLE);
                } else {
                    if (edt_regno.getText().toString().equals("") && edt_regno3.getText().toString().equals("") && edt_regno4.getText().toString().equals(""))
                        btn_clear.setVisibility(View.GONE);
                }
            }
        });

        // A second delete on an empty field moves focus back to the previous field
        edt_regno3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Deleting the last character: the key down sees one character and does
                    // nothing, the EditText removes it, and the key up sees an empty field and
                    // sets c1 to 1. The next press's key down then takes this branch and focuses
                    // edt_regno2.
                    if (edt_regno3.getText().toString().length() == 0) {
                        if (c1 > 0) {
                            edt_regno2.requestFocus();
                            c1 = 0;
                            return false;
                        }
                    }
                    if (edt_regno3.getText().toString().length() == 0 && c1 == 0) {
                        c1++;
                    }
                }
                return false;
            }
        });

        edt_regno3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 2) {
                    edt_regno4.requestFocus();
                }
                if (editable.length() > 0) {
                    btn_clear.setVisibility(View.VISIBLE);
                    errormessage.setVisibility(View.INVISIBLE);
                } else {
                    if (edt_regno.getText().toString().equals("") && edt_regno2.getText().toString().equals("") && edt_regno4.getText().toString().equals(""))
                        btn_clear.setVisibility(View.GONE);
                }
            }
        });

        edt_regno4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Same counting as edt_regno3, using c2 and moving focus back to edt_regno3.
                    if (edt_regno4.getText().toString().length() == 0) {
                        if (c2 > 0) {
                            edt_regno3.requestFocus();
                            c2 = 0;
                            return false;
                        }
                    }
                    if (edt_regno4.getText().toString().length() == 0 && c2 == 0) {
                        c2++;
                    }
                }
                return false;
            }
        });

        edt_regno4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This field has no focus jump because it ends the chain. Its text is padded on
                // send only when shorter than four characters.
                if (editable.length() > 0) {
                    btn_clear.setVisibility(View.VISIBLE);
                    errormessage.setVisibility(View.INVISIBLE);
                } else {
                    if (edt_regno.getText().toString().equals("") && edt_regno2.getText().toString().equals("") && edt_regno3.getText().toString().equals(""))
                        btn_clear.setVisibility(View.GONE);
                }
            }
        });

        // A second watcher on the same field forces upper case. setText re-enters
        // afterTextChanged, but the text is already upper case by then, so the branch is skipped
        // and the calls stop.
        edt_regno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (!str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    edt_regno.setText(str);
                    // After setText the cursor is moved to the end, so typing continues after the
                    // converted text.
                    edt_regno.setSelection(edt_regno.getText().length());
                }
            }
        });

        // Only the first and third fields get this upper-case watcher.
        edt_regno3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (!str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    edt_regno3.setText(str);
                    edt_regno3.setSelection(edt_regno3.getText().length());
                }
            }
        });

        chasis_no_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in the chassis field hides its error at once.
                errormessage_chasis.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        captcha_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a captcha answer hides the captcha error at once.
                captchaerrormessage.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCaptchaCall also empties this field, and it replaces the image and id only
                // when a successful response arrives.
                captcha_text.setText("");
                getCaptchaCall();
            }
        });

        btn_clear.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                // Hides the result card and the share button, clears share_txt, and empties the
                // second to fourth fields and the captcha text. The first field and the chassis
                // field keep their text, and focus goes to the second field.
                scrollView.setVisibility(View.GONE);
                btn_clear.setVisibility(View.GONE);
                edt_regno2.setText("");
                edt_regno3.setText("");
                edt_regno4.setText("");
                captcha_text.setText("");
                edt_regno2.requestFocus();
                captchaerrormessage.setVisibility(View.INVISIBLE);
                errormessage.setVisibility(View.INVISIBLE);
                share_txt = "";
                fab_share.setVisibility(View.GONE);
            }
        });

        // The first captcha is fetched while the view is being built, so an id is normally in
        // place before the first send.
        getCaptchaCall();

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation order: all four fields empty gives one error. A first field of two or
                // more characters with the other three non-empty goes on to the chassis and
                // captcha checks. Anything else counts as an incorrect number.
                if (edt_regno.getText().toString().equals("") && edt_regno2.getText().toString().equals("") && edt_regno3.getText().toString().equals("") && edt_regno4.getText().toString().equals("")) {
                    errormessage.setText("Kindly enter Registration No.");
                    errormessage.setVisibility(View.VISIBLE);
                } else if (edt_regno.getText().toString().length() >= 2 && !edt_regno.getText().toString().equals("") && !edt_regno2.getText().toString().equals("") && !edt_regno3.getText().toString().equals("") && !edt_regno4.getText().toString().equals("")) {

                    // The chassis number is checked before the captcha, so only one of the two
                    // errors appears per click.
                    if (chasis_no_et.getText().toString().equals("")) {
                        errormessage_chasis.setText("Kindly enter chasis No.");
                        errormessage_chasis.setVisibility(View.VISIBLE);
                    } else if (captcha_text.getText().toString().length() == 0) {
                        captchaerrormessage.setText("Kindly Enter Captcha");
                        captchaerrormessage.setVisibility(View.VISIBLE);
                    } else {
                        // The fourth field is left-padded with zeros to four characters. For
                        // example, AP, 09, BC and 7 give 0007 and a result_num of AP09BC0007. Four
                        // or more characters are used as typed.
                        String number = edt_regno4.getText().toString();

                        if (number.length() == 1)
                            number = "000" + number;
                        else if (number.length() == 2)
                            number = "00" + number;
                        else if (number.length() == 3)
                            number = "0" + number;

                        result_num = edt_regno.getText().toString() + edt_regno2.getText().toString() + edt_regno3.getText().toString()
                                + number;

                        errormessage.setVisibility(View.INVISIBLE);

                        // The keyboard is hidden using the send button's window token before the
                        // network check, so it closes even when no request is sent.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        // Without a connected network only a toast is shown and no request goes
                        // out, though result_num has already been updated.
                        if (isConnectingToInternet())
                            getSubmitCall();
                        else
                            Toast.makeText(getActivity(), "Kindly check your internet connection.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached when some field is empty, or when the first field has fewer than two
                    // characters.
                    errormessage.setText("Kindly enter correct Registration No.");
                    errormessage.setVisibility(View.VISIBLE);
                }
            }
        });

        fab_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shares share_txt as plain text through the system send chooser. The button is
                // made visible only after a successful lookup.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "AP Vehicle Info");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, share_txt);
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            }
        });

        return v;
    }

    /**
     * method to get captcha*/
    public void getCaptchaCall() {

        // Empties the captcha answer at the start of each fetch, so text typed for an older image
        // is not sent with the new id.
        captcha_text.setText("");

        // Called without a request body, unlike the lookup in getSubmitCall.
        RetrofitClient.getInstance().apiCall(getActivity(), new APIResponse() {
            @Override
            public void onSuccess(String res) {
                try {
                    JSONObject object = new JSONObject(res);
                    // A response without a status or result field throws JSONException, which is
                    // only printed. The old image and captcha_id then stay.
                    boolean status = object.getBoolean("status");
                    if (status) {

                        JSONObject jsonObject = object.getJSONObject("result");

                        captcha_id = jsonObject.getString("capchaId");
                        captcha_img = jsonObject.getString("capchaEncodedImg");

                        // The image arrives as Base64 text. BitmapFactory returns null for bytes
                        // it cannot decode, which leaves the ImageView without an image.
                        byte[] decodedString = Base64.decode(captcha_img, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                        captcha.setImageBitmap(decodedByte);
                    } else {
                        Toast.makeText(getActivity(), "Something went wrong..please try again later", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed captcha request changes nothing, so the previous image and captcha_id stay
            // in use.
            @Override
            public void onFailure(String str) {

            }
        });
    }

    /**
     * method to check network connection*/
    public boolean isConnectingToInternet() {
        // Returns true as soon as any network listed by the ConnectivityManager is in the
        // CONNECTED state. A null manager, a null list or an empty list gives false.
        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
        }
        return false;
    }

    /**
     * method to fetch the vehicle details for the entered number*/
    public void getSubmitCall() {

        // The request body keys are sent exactly as written. result_num comes from the last send
        // click and captcha_id from the last successful captcha response.
        Map<String, String> map = new HashMap<>();
        map.put("prNo", result_num);
        map.put("captchaId", captcha_id);
        map.put("captchaValue", captcha_text.getText().toString());
        map.put("chassisNo", chasis_no_et.getText().toString());

        Gson gson = new Gson();

        // Cleared before the request, so sharing while the request runs or after it fails sends
        // empty text rather than the earlier record.
        share_txt = "";
        String json = gson.toJson(map);

        RetrofitClient.getInstance().apiCall(getActivity(), json, new APIResponse() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onSuccess(String res) {
                try {
                    JSONObject object = new JSONObject(res);

                    boolean status = object.getBoolean("status");
                    if (status) {
                        JSONObject jsonObject = object.getJSONObject("result");
                        // Gson maps the result object onto the Result POJO, and fields missing
                        // from the JSON come back null.
                        Result result = new Gson().fromJson(jsonObject.toString(), Result.class);

                        scrollView.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);

                        // History is stored before any view is filled. A null or empty financier name
                        // is stored as "No Finance" and a null TR number as "-".
                        helper.insert_history(result.getRegistraionNumber(), result.getOwnerName(), result.getClassOfVehicle(), result.getMakerClass(), result.getMakerName(), result.getFuelType(), result.getColor(), result.getMonthAndYear(),
                                result.getDateOfRegistration(), result.getEngineNumber(), result.getChassisnumber(), (result.getFinancierName() == null || result.getFinancierName().equals("")) ? "No Finance" : result.getFinancierName(), (result.getTrNo() == null) ? "-" : result.getTrNo(),
                                result.getRegistrationAuthority(), "-", result.getStatus(), result.getRegistrationValidUpto(), result.getTaxAmount(), result.getTaxPaidDate(), result.getTaxValidUpto(), result.getBodyType(),
                                result.getInsuranceValidFrom(), result.getInsuranceValidTill(), result.getPermitNumber(), result.getPermitType(), result.getPermitIssuedDate(), result.getPermitValidUpto(), result.getFcIssuedDate(), result.getFcValidUpto());

                        // share_txt is built line by line alongside the views and in the same
                        // order, starting with the number as it was sent.
                        share_txt = "AP Vehicle Info " + result_num + "\n";

                        regno.setText(result.getRegistraionNumber());
                        share_txt = share_txt + "Reg Num: " + result.getRegistraionNumber() + "\n";

                        ownername.setText(result.getOwnerName());
                        share_txt = share_txt + "Owner Name: " + result.getOwnerName() + "\n";

                        makersclass.setText(result.getMakerClass());
                        share_txt = share_txt + "Maker Class: " + result.getMakerClass() + "\n";

                        makersname.setText(result.getMakerName());
                        share_txt = share_txt + "Maker Name: " + result.getMakerName() + "\n";

                        vehicleclass.setText(result.getClassOfVehicle());
                        share_txt = share_txt + "Vehicle Class: " + result.getClassOfVehicle() + "\n";

                        vehiclecolor.setText(result.getColor());
                        share_txt = share_txt + "Color: " + result.getColor() + "\n";

                        mfgyear.setText(result.getMonthAndYear());
                        share_txt = share_txt + "Mfg year: " + result.getMonthAndYear() + "\n";

                        fueltype.setText(result.getFuelType());
                        share_txt = share_txt + "Fuel: " + result.getFuelType() + "\n";

                        engineno.setText(result.getEngineNumber());
                        share_txt = share_txt + "Engine No: " + result.getEngineNumber() + "\n";

                        chasisno.setText(result.getChassisnumber());
                        share_txt = share_txt + "Chasis No: " + result.getChassisnumber() + "\n";

                        doreg.setText(result.getDateOfRegistration());
                        share_txt = share_txt + "Date Of Reg: " + result.getDateOfRegistration() + "\n";

                        registrationValidUpto.setText(result.getRegistrationValidUpto());
                        share_txt = share_txt + "Registration ValidUpto: " + result.getRegistrationValidUpto() + "\n";

                        // The view and the share text both show No Finance for a null or empty
                        // financier, which is the same value history stores.
                        financier.setText(result.getFinancierName() == null || result.getFinancierName().equalsIgnoreCase("") ? "No Finance" : result.getFinancierName());
                        share_txt = share_txt + "Financier Name: " + (result.getFinancierName() != null && !result.getFinancierName().equalsIgnoreCase("") ? result.getFinancierName() : "No Finance") + "\n";

                        prevregno.setText(result.getTrNo());
                        share_txt = share_txt + "TR Number: " + result.getTrNo() + "\n";

                        taxamount.setText(result.getTaxAmount());
                        share_txt = share_txt + "Tax Amount: " + result.getTaxAmount() + "\n";

                        taxpaiddate.setText(result.getTaxPaidDate());
                        share_txt = share_txt + "Tax PaidDate: " + result.getTaxPaidDate() + "\n";

                        taxvalidupto.setText(result.getTaxValidUpto());
                        share_txt = share_txt + "Tax ValidUpto: " + result.getTaxValidUpto() + "\n";

                        bodytype.setText(result.getBodyType());
                        share_txt = share_txt + "Body Type: " + result.getBodyType() + "\n";

                        insvalidfrom.setText(result.getInsuranceValidFrom());
                        share_txt = share_txt + "Insurance Valid From: " + result.getInsuranceValidFrom() + "\n";

                        insvalidto.setText(result.getInsuranceValidTill());
                        share_txt = share_txt + "Insurance Valid Till: " + result.getInsuranceValidTill() + "\n";

                        // The six permit and FC rows follow one rule: a non-empty value shows its
                        // row and adds a share line, and otherwise the row is hidden and the line
                        // is left out.
                        if (result.getPermitNumber() != null && !result.getPermitNumber().equalsIgnoreCase("")) {
                            permitnumberll.setVisibility(View.VISIBLE);
                            permitnumber.setText(result.getPermitNumber());
                            share_txt = share_txt + "Permit Number: " + result.getPermitNumber() + "\n";
                        } else {
                            permitnumberll.setVisibility(View.GONE);
                        }

                        if (result.getPermitType() != null && !result.getPermitType().equalsIgnoreCase("")) {
                            permittypell.setVisibility(View.VISIBLE);
                            permittype.setText(result.getPermitType());
                            share_txt = share_txt + "Permit Type: " + result.getPermitType() + "\n";
                        } else {
                            permittypell.setVisibility(View.GONE);
                        }

                        if (result.getPermitIssuedDate() != null && !result.getPermitIssuedDate().equalsIgnoreCase("")) {
                            permitissueddatell.setVisibility(View.VISIBLE);
                            permitissueddate.setText(result.getPermitIssuedDate());
                            share_txt = share_txt + "Permit Issued Date: " + result.getPermitIssuedDate() + "\n";
                        } else {
                            permitissueddatell.setVisibility(View.GONE);
                        }

                        if (result.getPermitValidUpto() != null && !result.getPermitValidUpto().equalsIgnoreCase("")) {
                            permitvalidupto_ll.setVisibility(View.VISIBLE);
                            permitValidUpto.setText(result.getPermitValidUpto());
                            share_txt = share_txt + "Permit Valid Upto: " + result.getPermitValidUpto() + "\n";
                        } else {
                            permitvalidupto_ll.setVisibility(View.GONE);
                        }

                        if (result.getFcIssuedDate() != null && !result.getFcIssuedDate().equalsIgnoreCase("")) {
                            fcIssueddate_ll.setVisibility(View.VISIBLE);
                            fcIssuedDate.setText(result.getFcIssuedDate());
                            share_txt = share_txt + "Fc Issued Date: " + result.getFcIssuedDate() + "\n";
                        } else {
                            fcIssueddate_ll.setVisibility(View.GONE);
                        }

                        if (result.getFcValidUpto() != null && !result.getFcValidUpto().equalsIgnoreCase("")) {
                            fcValidUptoll.setVisibility(View.VISIBLE);
                            fcValidUpto.setText(result.getFcValidUpto());
                            share_txt = share_txt + "Fc Valid Upto: " + result.getFcValidUpto() + "\n";
                        } else {
                            fcValidUptoll.setVisibility(View.GONE);
                        }

                        regAuth.setText(result.getRegistrationAuthority());
                        // Two newlines separate the record from the closing line of the share
                        // text.
                        share_txt = share_txt + "Reg Auth: " + result.getRegistrationAuthority() + "\n \n";

                        // Inside this callback the local boolean status shadows the TextView
                        // field, so the field is reached through the outer instance.
                        RTONewFragment.this.status.setText(result.getStatus());

                        // The aadhar row always shows a dash, and no response value is used for
                        // it.
                        aadhar.setText("-");

                        // The closing invitation line ends the share text, and only then does the
                        // share button appear.
                        share_txt = share_txt + "Please click here to use this application https://rtoapp.example/get \n";
                        fab_share.setVisibility(View.VISIBLE);
                    } else {
                        // A false status shows the server message in place of the card and in a
                        // toast, and it hides sharing.
                        share_txt = "";
                        scrollView.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                        fab_share.setVisibility(View.GONE);
                        nodata.setText(object.getString("message"));
                        Toast.makeText(getActivity(), object.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                    // Runs after either status branch, but it is skipped if parsing threw earlier.
                    MyApplication.getInstance().showInterstitial();

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally, so a new captcha is fetched after every lookup response
                    // that reaches onSuccess, even when parsing fails. That fetch also clears the
                    // typed answer.
                    getCaptchaCall();
                }

            }

            // A failed request hides any earlier record and its share button and says so, unless
            // the fragment has left its activity by then. No new captcha is fetched.
            @Override
            public void onFailure(String str) {
                if (getActivity() == null)
                    return;
                scrollView.setVisibility(View.GONE);
                fab_share.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Something went wrong..please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
