/*
 * Callback for transport failures, carrying a no-network flag, status, raw body and headers.
 */
package com.bravavan.overcome.net;

import java.util.Map;

public interface JsonHttpRepFailListener   {

    void onError(boolean isNoNet, int httpStatusCode,
				byte[] rawData, Map<String, String> httpHeaders);
}
