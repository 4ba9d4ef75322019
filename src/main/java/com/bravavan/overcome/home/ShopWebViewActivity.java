/*
 * Shows the mall page in a WebView whose address is fetched from the server on create. The
 * response is a JSON array; the first element's mallAddr is joined with the value nationalGet
 * returns for user_id to form the URL. Back presses step through the WebView history before
 * leaving the screen.
 */
package com.bravavan.overcome.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopWebViewActivity extends BaseActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_web);
		findViewsInit();
		getStoreUrl();
	}

	private void findViewsInit() {
		setTitles("商城");
		webView = (WebView) findViewById(R.id.webView);
		webView.setWebChromeClient(new WebChromeClient());
	}
	
	protected void getStoreUrl() {
		Map<String,String> map = new HashMap<String, String>();
		// No progress dialog and no query parameters are passed, and the body is parsed as a
		// JSONArray rather than an object.
		AsynHttpRequest.httpGet(null, this, "https://api.test.backend.example/api/v1/global/mallAddr", map, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {

			@Override
			public void onRequsetSuccess(final JSONArray obj, String descript) {
				if (obj!=null) {
					new Handler().post(new Runnable() {
						public void run() {
					        try {
					        	JSONObject jsonObject = obj.getJSONObject(0);
								// The two parts are joined with no separator, e.g. a mallAddr
								// ending in "uid=" and a user id of "42" give that address
								// followed by "42".
								storeUrl = jsonObject.getString("mallAddr")+nationalGet("user_id");
								webView.loadUrl(storeUrl);
						        WebSettings settings = webView.getSettings();
						        settings.setJavaScriptEnabled(true);
						        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
						        // Loading the URL in the same view and returning true keeps link
						        // navigation inside this WebView.
						        webView.setWebViewClient(new WebViewClient(){
						            @Override
						            public boolean shouldOverrideUrlLoading(WebView view, String url) {
						            	view.loadUrl(url);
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
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous web page while history exists; only without history does
        // the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	private String storeUrl;
	private WebView webView;
}
