/*
 * Opens the h5_url of a Banner passed in the "banner" extra in a WebView, titled with its b_title
 * or an empty title when that is null. The page runs with JavaScript and can call backClick
 * through the object named androidObj to close the screen, while the back key walks the web
 * history first.
 */
package com.bravavan.overcome.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.model.Banner;

public class WebViewActivity extends BaseActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_web);
		findViewsInit();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void findViewsInit() {
		Banner banner = (Banner) getIntent().getSerializableExtra("banner");
		if (banner.b_title!=null) {
			setTitles(banner.b_title);
		}else {
			setTitles("");
		}
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		// Page scripts see this activity as androidObj; only methods marked @JavascriptInterface,
		// here backClick, can be called from them.
		webView.addJavascriptInterface(this, "androidObj");
		webView.loadUrl(banner.h5_url);
	}
	
	@JavascriptInterface
	public void backClick() {
		// Result code 1 differs from the default result left when the screen closes through the
		// back key.
		setResult(1);
		finish();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	private Context context;
	private WebView webView;
}
