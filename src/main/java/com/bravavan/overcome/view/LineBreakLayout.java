package com.bravavan.overcome.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.home.MerchantDetailsActivity;
import com.bravavan.overcome.model.Merchant;

import java.util.List;

/**
 * Lays its children out left to right and wraps to a new row when one does not fit
 * (attrs leftAndRightSpace, rowSpace).
 */
public class LineBreakLayout extends ViewGroup {
	private int leftAndRightSpace;
	private int rowSpace;

	public LineBreakLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineBreakLayout);
		leftAndRightSpace = a.getDimensionPixelSize(R.styleable.LineBreakLayout_leftAndRightSpace, 0);
		rowSpace = a.getDimensionPixelSize(R.styleable.LineBreakLayout_rowSpace, 0);
		a.recycle();
	}

	/**
	 * Replaces the labels with one per merchant; a label opens that merchant. The flag's meaning is
	 * not known from its only caller (which passes true), so it is not used.
	 */
	public void setLables2(List<Merchant> list, boolean flag) {
		removeAllViews();
		for (final Merchant merchant : list) {
			TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_lable, this, false);
			tv.setText(merchant.title);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getContext().startActivity(new Intent(getContext(), MerchantDetailsActivity.class).putExtra("id", merchant.shop_id));
				}
			});
			addView(tv);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = arrange(width - getPaddingLeft() - getPaddingRight(), false) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
	}

	/** Returns the height the rows take; lays the children out when layout is true. */
	private int arrange(int width, boolean layout) {
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > width) {
				x = 0;
				y += rowHeight + rowSpace;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			}
			x += w + leftAndRightSpace;
			rowHeight = Math.max(rowHeight, h);
		}
		return y + rowHeight;
	}
}
