/*
 * Wraps the pull header in a box added as a non-selectable header, and moves it only by changing
 * its layout height from touch moves. Releasing past the content's height enters a refreshing
 * state that holds the header open and ignores further pulls until the caller calls stopRefresh;
 * anything less collapses it. Every event is still passed to XListView2, so load-more works
 * alongside it.
 */
package com.bravavan.overcome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavan.overcome.R;

/**
 * XListView2 plus a pull-to-refresh header, the list's only header view (position 0): pulling it
 * down past its height and releasing calls onRefresh.
 */
public class XListView extends XListView2 {
	private View header;
	private View headerContent;
	private View headerArrow;
	private View headerProgress;
	private TextView headerHint;
	private IXListViewListener listener;
	private boolean refreshEnable;
	private boolean refreshing;
	/**
	 * Raw Y of the previous event; -1 means no gesture yet, so the first event seen seeds it.
	 */
	private float lastY = -1;

	public interface IXListViewListener extends XListView2.IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		// ListView measures a header of height 0 as wrap-content: a box of its own holds it at its real height.
		LinearLayout box = new LinearLayout(context);
		box.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(box, null, false);
		setPullRefreshEnable(false);
		stopRefresh();
	}

	public void setXListViewListener(IXListViewListener listener) {
		super.setXListViewListener(listener);
		// Kept here too because only this interface has onRefresh; the super call lets the footer
		// reach onLoadMore.
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
		// INVISIBLE, unlike the footer's GONE, hides the content while it keeps its size for
		// layout.
		headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
		headerArrow.setVisibility(VISIBLE);
		headerProgress.setVisibility(GONE);
		headerHint.setText("下拉刷新");
	}

	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1 || ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = ev.getRawY();
		}
		int height = header.getLayoutParams().height;
		boolean pulling = refreshEnable && !refreshing;
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// A pull starts only when the list is at its top and the finger moves down; once the
			// header is open, upward moves shrink it as well.
			if (pulling && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				// Half the finger travel goes to the header: a 60-pixel drag adds 30, and the
				// height never drops below 0.
				height = Math.max(0, height + (int) (dy / 2));
				setHeaderHeight(height);
				headerHint.setText(height > headerContent.getHeight() ? "松开刷新数据" : "下拉刷新");
			}
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			lastY = -1;
			if (pulling && ev.getAction() == MotionEvent.ACTION_UP && height > headerContent.getHeight()) {
				refreshing = true;
				setHeaderHeight(headerContent.getHeight());
				headerArrow.setVisibility(GONE);
				headerProgress.setVisibility(VISIBLE);
				headerHint.setText("正在刷新…");
				listener.onRefresh();
			} else if (pulling) {
				setHeaderHeight(0);
			}
		}
		return super.onTouchEvent(ev);
	}
}
