/*
 * Decodes raw image resources at reduced memory cost and recycles arrays of bitmaps.
 */
package com.bravavan.overcome.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

	/** 以最省内存的方式读取本地资源图片 */
	public static Bitmap readResourBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
	}

	public static void RecycleBitmaps(Bitmap[] bitmaps) {
		for (Bitmap bitmap : bitmaps) {
			// Null slots and already-recycled bitmaps are skipped; the array itself must be
			// non-null.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
