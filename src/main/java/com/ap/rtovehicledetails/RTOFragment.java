/*
 * Looks up a vehicle registration by posting a search form to a remote page and showing the fields
 * it scrapes from the HTML reply. The user types the number into four boxes. Text watchers move
 * focus forward, uppercase boxes 1 and 3, and show or hide the clear button, while key listeners
 * move focus back after deletes in an empty box. The send handler checks the boxes, pads box 4 to
 * four digits into result_num and starts DatService. DatService posts the form on a worker thread
 * and hands the page to onPostExecute, which parses it with Jsoup into doc and fills the views.
 */
package com.ap.rtovehicledetails;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class RTOFragment extends Fragment {
    private EditText edt_regno, edt_regno2,edt_regno3,edt_regno4;
    /**
     * Last parsed reply, replaced each time a search completes.
     */
    Document doc;
    Button btn_send, btn_clear;
    /**
     * A new dialog is created in onPreExecute for each search and dismissed in onPostExecute.
     */
    ProgressDialog loading_progress;
    /**
     * Search key written by the send handler just before execute() and read by DatService on its
     * worker thread, so each task sees the value from the click that started it.
     */
    String result_num = "";
    Context context;

    TextView errormessage,disclaimer,ownername,regno,fueltype,vehicleclass,makersclass,makersname,vehiclecolor,
            mfgyear,engineno,chasisno,doreg,financier,prevregno,regAuth,status,aadhar,nodata;
    ScrollView scrollView;
    /**
     * Per-box counts of DEL events seen while boxes 2, 3 and 4 are empty. Each is 0 or 1 and goes
     * back to 0 when it triggers.
     */
    int c=0,c1=0,c2=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, binds the views and wires the listeners. Nothing is fetched until
        // send is pressed.
        View view=inflater.inflate(R.layout.vahansms_new,container,false);
        // Keeps the activity in the context field before it is passed on.
        AppConstants.getIPaddress(context=getActivity());

        // Created only for whatever its constructor does; the instance is not kept.
        new DataHelper(getActivity());

        btn_send = view.findViewById(R.id.send);
        btn_clear = view.findViewById(R.id.clear);

        edt_regno = view.findViewById(R.id.imageView1);
        edt_regno2 = view.findViewById(R.id.imageView2);
        edt_regno3 = view.findViewById(R.id.imageView3);
        edt_regno4 = view.findViewById(R.id.imageView4);

        errormessage = view.findViewById(R.id.txt_error_message);
        disclaimer = view.findViewById(R.id.disclaimer);

        ownername=view.findViewById(R.id.ownername);
        regno=view.findViewById(R.id.regno);
        fueltype=view.findViewById(R.id.fueltype);
        vehicleclass=view.findViewById(R.id.vehicleclass);
        makersclass=view.findViewById(R.id.makersclass);
        makersname=view.findViewById(R.id.makername);
        vehiclecolor=view.findViewById(R.id.vehiclecolor);
        mfgyear=view.findViewById(R.id.mfgyear);
        engineno=view.findViewById(R.id.engineno);
        chasisno=view.findViewById(R.id.chasisno);
        doreg=view.findViewById(R.id.doreg);
        financier=view.findViewById(R.id.financier);
        prevregno=view.findViewById(R.id.prevregno);
        regAuth=view.findViewById(R.id.regauth);
        status=view.findViewById(R.id.status);
        aadhar=view.findViewById(R.id.aadhar);
        nodata=view.findViewById(R.id.nodata);

        scrollView=view.findViewById(R.id.scrollview);

        // Html.fromHtml renders the font tag, so only the "Disclaimer:" prefix is shown in red.
        disclaimer.setText(Html.fromHtml("<font color='#ff0000'>Disclaimer: </font>This tool uses publicly available information. we are not responsible for the validity of the information."),TextView.BufferType.SPANNABLE);

        // Two characters in box 1 move focus to box 2. The clear button shows while any of the
        // four boxes holds text and hides only when all four are empty.
        edt_regno.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if(s.length()==2){
                    edt_regno2.requestFocus();
                }

                if (s.length() > 0){
                    btn_clear.setVisibility(View.VISIBLE);
                    errormessage.setVisibility(View.INVISIBLE);
                } else {
                    if(edt_regno2.getText().toString().equals("")&&edt_regno3.getText().toString().equals("")&&edt_regno4.getText().toString().equals(""))
                        btn_clear.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Two DEL events on an empty box 2 set c and then reset it; focus stays where it is. The
        // key action is not checked, so the key-down and key-up of one press count as two events.
        edt_regno2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_DEL ){
                    if (edt_regno2.getText().toString().length() == 0 && c > 0) {//no text in editText
                        c =0;
                        return false;
                    }

                    if(edt_regno2.getText().toString().length() == 0 && c==0){ ///set counter
                        c++;
                    }

                }
                return false;
            }
        });

        // Same rules for box 2: two characters move focus to box 3.
        edt_regno2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if(s.length()==2){
                    edt_regno3.requestFocus();
                }

                if (s.length() > 0){
                    btn_clear.setVisibility(View.VISIBLE);
                    errormessage.setVisibility(View.INVISIBLE);
                } else {
                    if(edt_regno.getText().toString().equals("")&&edt_regno3.getText().toString().equals("")&&edt_regno4.getText().toString().equals(""))
                        btn_clear.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // On an empty box 3 the first DEL event only sets c1, and the second moves focus back to
        // box 2 and resets c1. Returning false lets the box handle the key as usual.
        edt_regno3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_DEL ){
                    if (edt_regno3.getText().toString().length() == 0 && c1 > 0) {//no text in editText
                        edt_regno2.requestFocus();
                        c1 =0;
                        return false;
                    }

                    if(edt_regno3.getText().toString().length() == 0 && c1==0){ ///set counter
                        c1++;
                    }

                }
                return false;
            }
        });

        // Same rules for box 3: two characters move focus to box 4.
        edt_regno3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if(s.length()==2){
                    edt_regno4.requestFocus();
                }

                if (s.length() > 0){
                    btn_clear.setVisibility(View.VISIBLE);
                    errormessage.setVisibility(View.INVISIBLE);
                } else {
                    if(edt_regno.getText().toString().equals("")&&edt_regno2.getText().toString().equals("")&&edt_regno4.getText().toString().equals(""))
                        btn_clear.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same two-step rule as box 3: the second DEL event on an empty box 4 moves focus to box 3
        // and resets c2.
        edt_regno4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_DEL ){
                    if (edt_regno4.getText().toString().length() == 0 && c2 > 0) {//no text in editText
                        edt_regno3.requestFocus();
                        c2=0;
                        return false;
                    }

                    if(edt_regno4.getText().toString().length() == 0 && c2==0){ ///set counter
                        c2++;
                    }

                }
                return false;
            }
        });

        // Box 4 moves focus nowhere. It only updates the clear button and the error label.
        edt_regno4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                if (s.length() > 0){
                    btn_clear.setVisibility(View.VISIBLE);
                    errormessage.setVisibility(View.INVISIBLE);
                } else {
                    if(edt_regno.getText().toString().equals("")&&edt_regno2.getText().toString().equals("")&&edt_regno3.getText().toString().equals(""))
                        btn_clear.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Uppercases box 1 in place. setText reruns this watcher and the earlier one, but the
        // second pass finds the text already uppercase and stops, which keeps it from looping.
        // setSelection puts the cursor back at the end; for example, typing "a" gives "A" with the
        // cursor after it.
        edt_regno.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (s.length() > 0
                        && !str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    edt_regno.setText(str);
                    edt_regno.setSelection(edt_regno.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same uppercase-in-place rule for box 3.
        edt_regno3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (s.length() > 0
                        && !str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    edt_regno3.setText(str);
                    edt_regno3.setSelection(edt_regno3.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Empties boxes 2 to 4, hides the result area and returns focus to box 2; box 1 keeps its
        // text. The button is hidden here directly, whatever the watchers decide.
        btn_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                scrollView.setVisibility(View.GONE);
                btn_clear.setVisibility(View.GONE);
                edt_regno2.setText("");
                edt_regno3.setText("");
                edt_regno4.setText("");
                edt_regno2.requestFocus();

            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All four boxes empty gets the first message. Any empty box, or a box 1 shorter
                // than two characters, gets the second.
                if (edt_regno.getText().toString().equals("") && edt_regno2.getText().toString().equals("")&&edt_regno3.getText().toString().equals("")&&edt_regno4.getText().toString().equals("") ) {
                    errormessage.setText("Kindly enter Registration No.");
                    errormessage.setVisibility(View.VISIBLE);
                } else if (edt_regno.getText().toString().length() < 2
                        || edt_regno.getText().toString().equals("")||edt_regno2.getText().toString().equals("")||edt_regno3.getText().toString().equals("")||edt_regno4.getText().toString().equals("")) {
                    errormessage.setText("Kindly enter correct Registration No.");
                    errormessage.setVisibility(View.VISIBLE);
                } else {
                    // Left-pads box 4 with zeros to four characters: "7" becomes "0007" and "45"
                    // becomes "0045". Four or more characters are kept as they are.
                    String number = edt_regno4.getText().toString();
                    if(number.length()==1){
                        number = "000"+number;
                    }
                    else if(number.length()==2){
                        number = "00"+number;
                    }
                    else if(number.length()==3){
                        number = "0"+number;
                    }

                    // For example, "AB", "12", "CD" and "7" join to "AB12CD0007".
                    result_num = edt_regno.getText().toString()+edt_regno2.getText().toString()+edt_regno3.getText().toString()+number;

                    errormessage.setVisibility(View.INVISIBLE);

                    // Hide the Soft Keyboard on Submit
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


                    // Without a connection a toast is shown at once, instead of a request that
                    // could wait on the 90-second timeouts.
                    if (isConnectingToInternet()) {
                       new DatService().execute();
                    } else {
                        Toast.makeText(getActivity(),
                                "Kindly check your internet connection.",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        return  view;
    }


    /**
     * Returns true as soon as any network listed by the service is CONNECTED. Returns false when
     * the service or its list is null, or when none is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

        }
        return false;
    }

    /**
     * Runs one search round trip. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground on a worker, and the response string passes from one to the next. The task
     * reads result_num and writes doc and the fragment's views.
     */
    public class DatService extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * The dialog cannot be cancelled by the user, so it stays up until onPostExecute dismisses
         * it.
         */
        @Override
        protected void onPreExecute() {
            // Create Progress Dialog
            loading_progress = new ProgressDialog(getActivity());
            // Set Cancelable as False
            loading_progress.setCancelable(false);
            loading_progress.setMessage("Loading");
            // Show Progress Dialog
            loading_progress.show();
        }

        @SuppressLint("NewApi")
        @Override
        protected String doInBackground(Void... path) {
            URL url;
            String response = "";
            HashMap<String, String> hashMap = new HashMap<String, String>();

            try {

                url = new URL("https://aptransport.in/APCFSTONLINE/Reports/VehicleRegistrationSearch.aspx");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both limits are 90000 ms, so a stalled server can hold the dialog for up to 90 s
                // to connect and again up to 90 s to read.
                conn.setReadTimeout(90000);// milliseconds
                conn.setConnectTimeout(90000);// milliseconds

                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.103 Safari/537.36");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The form goes as a URL-encoded POST body. setDoOutput must be set before
                // getOutputStream is called.
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                // The keys are the page's form control names. txtInput carries result_num, and the
                // other values, including the fixed view state below, are sent unchanged on every
                // request.
                hashMap.put("ctl00$OnlineContent$ddlInput","R");
                hashMap.put("ctl00$OnlineContent$txtInput",result_num);
                hashMap.put("ctl00$OnlineContent$btnGetData","Get Data");
                hashMap.put("ctl00$OnlineContent$ScriptManager1","ctl00$OnlineContent$Updatepanel1|ctl00$OnlineContent$btnGetData");
                hashMap.put("__VIEWSTATE","/wEPDwUKMTQ2ODcyMzU1Mw9kFgJmD2QWAgIBD2QWBgIBDxYCHgNzcmMFF34vaW1hZ2VzL29ubGluZWxvZ28uanBnZAIDDw8WAh4EVGV4dAUoQS5QLlRyYW5zcG9ydCBEZXBhcnRtZW50IE9ubGluZSBTZXJ2aWNlc2RkAhUPZBYCAgUPZBYCZg9kFgQCAQ8PFgIfAWVkZAINDxYCHgdWaXNpYmxlZxYiAgEPFgIeCWlubmVyaHRtbAUJQVAyMUc1MDM1ZAIDDxYCHwMFBlBFVFJPTGQCBQ8WAh8DBQ1WRU5LQVRBUkFNICBLZAIHDxYCHwMFBUJMQUNLZAIJDxYCHwMFC01PVE9SIENZQ0xFZAILDxYCHwMFDkJBSkFKIEFVVE8gTFREZAINDxYCHwMFCjAxLzA2LzIwMDJkAg8PFgIfAwUOQkFKQUogQk9YRVIgQVRkAhEPFgIfAwULREZNQkpDNjA1NDZkAhMPFgIfAwUKMTYvMDcvMjAwMmQCFQ8WAh8DBQtERkZCSkMyNDU5NGQCFw8WAh8DZWQCGQ8WAh8DZWQCGw8WAh8DBQtSVEEgS1VSTk9PTGQCHQ8WAh8DZWQCHw8WAh8DBQZBQ1RJVkVkAiMPPCsADQBkGAEFG2N0bDAwJE9ubGluZUNvbnRlbnQkZ3ZkbHN1cw9nZN3WoyR/48Q83TPYKvbOPwTeXtQK");

                // The body is written as UTF-8, and both streams are closed before
                // getResponseCode, which completes the request and waits for the reply.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(hashMap));
                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                // Only HTTP 200 maps to "ok". For any other code the body is skipped and the task
                // returns an empty string.
                if (urlResultCode(responseCode).equals("ok")) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = "";
                    // Lines are joined with their line breaks dropped, so text split across lines
                    // runs together.
                    while ((line = br.readLine()) != null) {
                        response += line;
                    }
                    br.close();
                }
                conn.disconnect();

                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the activity check, so it closes even when nothing is
            // shown afterwards.
            if (loading_progress != null && loading_progress.isShowing())
                loading_progress.dismiss();


            // The task can finish after the fragment has left its activity; there is nothing to
            // show then.
            if (getActivity() == null)
                return;

            // Jsoup.parse returns a document even for an empty string, so the label lookup below
            // decides between a search answer and an error.
            doc = Jsoup.parse(result);

            // An empty result means a failed request, not an empty page. A page without the
            // message label, such as an error page, is no search answer either.
            if (doc.getElementById("ctl00_OnlineContent_lblMsg") != null) {

                // An empty message label means a record was found; otherwise the label text is
                // shown in place of the details. A cell missing from the page shows as empty.
                if(doc.getElementById("ctl00_OnlineContent_lblMsg").text().equals("")) {
                    ((MainActivity)getActivity()).giveRating();
                    // The result area appears and the no-data label hides only on this path.
                    scrollView.setVisibility(View.VISIBLE);
                    nodata.setVisibility(View.GONE);
                    // Each select takes the text of the cell with that id. When the id is absent,
                    // select gives an empty set, not null, so text() gives "".
                    ownername.setText(doc.select("#ctl00_OnlineContent_tdOwner").text());
                    regno.setText(doc.select("#ctl00_OnlineContent_tdRegnNo").text());
                    fueltype.setText(doc.select("#ctl00_OnlineContent_tdFuelType").text());
                    vehicleclass.setText(doc.select("#ctl00_OnlineContent_tdVehClass").text());
                    makersclass.setText(doc.select("#ctl00_OnlineContent_tdMkrClass").text());
                    makersname.setText(doc.select("#ctl00_OnlineContent_tdMkrName").text());
                    vehiclecolor.setText(doc.select("#ctl00_OnlineContent_tdColor").text());
                    mfgyear.setText(doc.select("#ctl00_OnlineContent_tdMfgYear").text());
                    engineno.setText(doc.select("#ctl00_OnlineContent_tdEngNo").text());
                    chasisno.setText(doc.select("#ctl00_OnlineContent_tdChassisno").text());
                    doreg.setText(doc.select("#ctl00_OnlineContent_tdDOR").text());
                    // An empty financier or previous-number cell shows "-". For example, a blank
                    // tdFin cell is displayed as "-".
                    financier.setText((doc.select("#ctl00_OnlineContent_tdFin").text().equals("")?"-":doc.select("#ctl00_OnlineContent_tdFin").text()));
                    prevregno.setText((doc.select("#ctl00_OnlineContent_tdPrevRegn").text().equals("")?"-":doc.select("#ctl00_OnlineContent_tdPrevRegn").text()));
                    regAuth.setText(doc.select("#ctl00_OnlineContent_tdAuthority").text());
                    status.setText(doc.select("#ctl00_OnlineContent_tdStatus").text());
                    // Same rule with the test reversed: non-empty text is shown and empty text
                    // shows "-".
                    aadhar.setText((!doc.select("#ctl00_OnlineContent_tdAadharNo").text().equals("")?doc.select("#ctl00_OnlineContent_tdAadharNo").text():"-"));
                }
                else {
                    // No record was found: the details are hidden and the label's message is shown
                    // instead.
                    scrollView.setVisibility(View.GONE);
                    nodata.setVisibility(View.VISIBLE);
                    nodata.setText(doc.getElementById("ctl00_OnlineContent_lblMsg").text());
                }

                // Runs after any search answer, whether or not a record was found.
                MyApplication.getInstance().showInterstitial();

            } else {
                // Reached when the body is empty, as after an exception or a non-200 reply, or
                // when the page lacks the message label.
                Toast.makeText(getActivity(),
                        "Something went wrong..please try again later",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the form body as key=value pairs, each URL-encoded as UTF-8 and joined with "&". Pair
     * order follows the HashMap's iteration order, which is unspecified. For example, key "a b"
     * with value "x&y" becomes "a+b=x%26y".
     */
    private String getPostDataString(HashMap<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            if (entry.getValue() != null) {
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }

        return result.toString();
    }

    /**
     * Maps six HTTP status codes to labels, and only 200 gives "ok". Unlisted codes return an
     * empty string, which the caller treats as a failure like any other non-"ok" label.
     */
    public static String urlResultCode(int u) {
        String urlresult = "";
        try {

            switch (u) {
                case HttpURLConnection.HTTP_BAD_GATEWAY:
                    urlresult = "http_bad_gateway";
                    break;
                case HttpURLConnection.HTTP_OK:
                    urlresult = "ok";
                    break;
                case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                    urlresult = "http_client_timeout";
                    break;
                case HttpURLConnection.HTTP_REQ_TOO_LONG:
                    urlresult = "http_req_too_long";
                    break;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    urlresult = "http_internal_error";
                    break;
                case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                    urlresult = "http_gateway_timeout";
                    break;
                default:
                    break;
            }
        } catch (Exception ee) {
        }
        return urlresult;
    }

}
