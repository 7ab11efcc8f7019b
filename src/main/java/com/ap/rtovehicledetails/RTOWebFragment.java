/*
 * Shows the stored lookup address in an embedded browser with JavaScript, zoom and a wide
 * viewport. A progress dialog the user cannot cancel appears when each page starts, and is
 * dismissed when the page finishes or the view is destroyed. Every link loads in the same WebView,
 * and each finished page increments MainActivity.count. When no network reports a connected state,
 * nothing is loaded and a short toast is shown instead.
 */
package com.ap.rtovehicledetails;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

@SuppressLint({"SetJavaScriptEnabled"})
public class RTOWebFragment extends Fragment {

    View view;
    private ProgressDialog loading_progress;
    private WebView webview;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.rtoweb, container, false);
          webview = view.findViewById(R.id.irctc);
        loading_progress = new ProgressDialog(getActivity());
        // Not cancelable, so only onPageFinished or onDestroyView closes it.
        loading_progress.setCancelable(false);
        loading_progress.setMessage("Loading");
        WebSettings settings = this.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Sends a fixed user agent text in place of the WebView default.
        settings.setUserAgentString("user-agent-string");
        this.webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        this.webview.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loading_progress.show();
                super.onPageStarted(view, url, favicon);
            }

            public void onPageFinished(WebView view, String url) {
                if (loading_progress != null && loading_progress.isShowing()) {
                    loading_progress.dismiss();
                }
                // Every finished page raises MainActivity.count by one.
                MainActivity.count = MainActivity.count +1;


                super.onPageFinished(view, url);
            }

            // Loading the URL here and returning true keeps navigation inside this WebView rather
            // than handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url) {
            }

            // Replaces the failing page by loading an empty address.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadUrl("");
            }
        });
        // Loads the address setUrl stored, or the default from getUrl.
        loadWebUrl(MyApplication.getUrl(getActivity()));
        return view;
    }

    // The toast is shown only while the activity is not finishing; an IllegalArgumentException
    // from loading is printed and otherwise ignored.
    public void loadWebUrl(String url) {
        try {
            if (!isConnectingToInternet()) {
                if (!RTOWebFragment.this.getActivity().isFinishing()) {
                    Toast.makeText(RTOWebFragment.this.getActivity(), "Please check your internet connectivity and try again!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            this.webview.loadUrl(url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    // Returns true as soon as any network reports CONNECTED; a null manager or a null list gives
    // false.
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) RTOWebFragment.this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    // A page still loading when the view goes would leave its dialog on the old window.
    @Override
    public void onDestroyView() {
        if (loading_progress != null && loading_progress.isShowing()) {
            loading_progress.dismiss();
        }
        super.onDestroyView();
    }
}
