/*
 * Default failure callback that shows one fixed short toast through the Context given to its
 * constructor.
 */
package com.bravavan.overcome.net;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

public class DefaultHttpRepErrorListener implements JsonHttpRepFailListener {
    private Context mContext;

    public DefaultHttpRepErrorListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
                        Map<String, String> httpHeaders) {
        // All four arguments are ignored, so no network and an HTTP error status look the same to
        // the user.
        Toast.makeText(mContext, "网络不稳定，操作失败", Toast.LENGTH_SHORT).show();
    }

}
