/*
 * Shows a store page in a WebView whose address is fetched from the server. The layout is inflated
 * once, and then getStoreUrl requests a JSON array. On success a runnable posted through a Handler
 * builds the URL from the first element's mallAddr plus the user id from nationalGet, loads it and
 * configures the WebView. A static field exposes the live instance so other code can reach its
 * webView.
 */
package com.bravavan.overcome.reward;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravavan.overcome.BaseFragment;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class RewardFragment extends BaseFragment {

    public WebView webView;
    /**
     * Holds the most recently created instance; any instance's onDestroy sets it back to null, so
     * readers must check for null.
     */
    public static RewardFragment instance;
    private View view;
    private String storeUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_reward2, null);
            findViewsInit(view);
            getStoreUrl();
        }

        return view;
    }

    private void findViewsInit(View view) {

        setTitles(view, "商城");

        // INVISIBLE hides the back arrow but keeps its space in the title layout.
        view.findViewById(R.id.iv_view_title_back).setVisibility(View.INVISIBLE);
        webView = (WebView) view.findViewById(R.id.webView);
        // Only the chrome client is set here; the WebViewClient that keeps link navigation inside
        // the view is added once the URL arrives.
        webView.setWebChromeClient(new WebChromeClient());

    }

    protected void getStoreUrl() {
        Map<String, String> map = new HashMap<>();
        // Passes null as the first argument, where the list fragments pass pd, and sends no query
        // parameters.
        AsynHttpRequest.httpGet(null, activity, "https://api.sample-host.example/api/v1/global/mallAddr", map, JSONArray.class,
                new JsonHttpRepSuccessListener<JSONArray>() {
                    @Override
                    public void onRequsetSuccess(final JSONArray obj, String descript) {

                        if (obj != null) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // An empty array or a missing mallAddr key throws a
                                        // JSONException here; it is caught below and printed, and
                                        // nothing is loaded.
                                        JSONObject jsonObject = obj.getJSONObject(0);
                                        // The user id is appended straight onto the mall address
                                        // string, with no separator added.
                                        storeUrl = jsonObject.getString("mallAddr") + nationalGet("user_id");
                                        webView.loadUrl(storeUrl);
                                        WebSettings webSettings = webView.getSettings();
                                        webSettings.setJavaScriptEnabled(true);
                                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                                        webView.setWebViewClient(new WebViewClient() {
                                            @Override
                                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                //显示新的页面
                                                view.loadUrl(url);
                                                // Loading the URL in the same view and returning
                                                // true keeps every clicked link inside this WebView
                                                // instead of passing it to another app.
                                                return true;
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onRequestFail(int status, String descript) {
                        showToast(descript);
                    }

                }, new JsonHttpRepFailListener() {

                    @Override
                    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
                                        Map<String, String> httpHeaders) {
                        showToast(R.string.requesterror);

                    }
                });
    }
}
