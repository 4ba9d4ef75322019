/*
 * Scans QR codes from the camera preview: once the surface exists and the activity is resumed, the
 * camera opens, previews into it, and hands a single frame to onPreviewFrame through a one-shot
 * callback. Each frame is decoded with ZXing on a new thread, and the result is posted back to the
 * main thread. There an order code opens PayActivity and finishes the scan, while other text is
 * toasted. The callback is then re-armed for the next frame unless the activity is finishing or
 * the camera was released. onPause releases the camera; hasSurface decides whether onResume or
 * surfaceCreated reopens it.
 */
package com.bravavan.overcome.home;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.model.ScanQR;
import com.bravavan.overcome.order.PayActivity;
import com.bravavan.overcome.response.GetWaitOrderResponse;
import com.bravavan.overcome.tools.Utils;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫一扫: camera preview frames are decoded as QR codes on a background thread.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * onResume opens the camera only while this is true; otherwise surfaceCreated opens it once
	 * the surface arrives.
	 */
	private boolean hasSurface;
	/**
	 * Created on the main thread, so decode results posted to it run there.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_capture);
		findViewsInit();
	}

	private void findViewsInit() {
		setTitles("扫一扫");
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasSurface) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (camera != null) {
			// The callback is cleared before release, and nulling the field makes any pending
			// re-arm step in onPreviewFrame skip the released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void openCamera() {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// One-shot delivers only the next frame; the decode result handler re-arms it, so
			// frames are decoded one after another rather than for every preview frame.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		// The camera may already be open from onResume; this check keeps it from being opened
		// twice.
		if (camera == null) {
			openCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		final Camera.Size size = camera.getParameters().getPreviewSize();
		new Thread() {
			@Override
			public void run() {
				final String text = decode(data, size.width, size.height);
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (text != null) {
							handleResult(text);
						}
						// Uses the field rather than the camera parameter, so a camera released by
						// onPause, or an activity that handleResult just finished, gets no further
						// frames.
						if (!isFinishing() && CaptureActivity.this.camera != null) {
							CaptureActivity.this.camera.setOneShotPreviewCallback(CaptureActivity.this);
						}
					}
				});
			}
		}.start();
	}

	/** The QR text in a YUV preview frame, or null when none is found. */
	private String decode(byte[] data, int width, int height) {
		try {
			// The crop rectangle is the whole frame (left 0, top 0, full width and height),
			// unmirrored.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (Exception e) {
			// Every exception maps to null, so "no code found" and any other decode error look the
			// same to the caller.
			return null;
		}
	}

	/** An order code opens its payment; any other text is shown and scanning goes on. */
	private void handleResult(String text) {
		try {
			// The text is parsed as JSON; non-JSON text throws, is caught below and falls through
			// to the toast.
			ScanQR qr = new Gson().fromJson(text, ScanQR.class);
			if (qr != null && !Utils.isEmpty(qr.order_id)) {
				GetWaitOrderResponse.Data order = new GetWaitOrderResponse.Data();
				order.order_number = qr.order_id;
				order.merInf_id = qr.shop_id;
				// A missing or non-numeric sum throws here, which also ends in the toast instead
				// of opening payment.
				order.sum = Double.valueOf(qr.sum);
				// Seconds since the epoch.
				order.time = System.currentTimeMillis() / 1000;
				startActivity(new Intent(this, PayActivity.class).putExtra("order", order));
				// Finishing also stops the re-arm in onPreviewFrame, so scanning ends here.
				finish();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		showToast(text);
	}
}
