// Stand-in for the umeng share SDK.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	private Context context;
	private Bitmap bitmap;

	public UMImage(Context context, Bitmap bitmap) {
		this.context = context;
		this.bitmap = bitmap;
	}
}
