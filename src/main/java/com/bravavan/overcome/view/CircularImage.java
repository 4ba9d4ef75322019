/*
 * Clips the ImageView's normal drawing to the largest circle centred in the view, then strokes an
 * optional ring on top. The ring's width and color come from the CircleImageView styleable.
 */
package com.bravavan.overcome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bravavan.overcome.R;

/**
 * ImageView drawn inside a circle, with an optional border (attrs border_width, border_color).
 */
public class CircularImage extends ImageView {
	private Path path = new Path();
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float borderWidth;

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		// The default of 0 means no ring is drawn; the default color is opaque white.
		borderWidth = a.getDimension(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, 0xFFFFFFFF));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = Math.min(cx, cy);
		// The path is reused across draws and rebuilt each time, so it follows size changes.
		path.reset();
		path.addCircle(cx, cy, r, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		// The clip is dropped before the ring is drawn.
		canvas.restore();
		if (borderWidth > 0) {
			// A stroke is centred on its path, so shrinking the radius by half the width keeps it
			// inside the edge. A 100 by 80 view has r 40, and a 4px ring at radius 38 covers 36 to
			// 40.
			canvas.drawCircle(cx, cy, r - borderWidth / 2, borderPaint);
		}
	}
}
