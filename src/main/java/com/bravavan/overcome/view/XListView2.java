/*
 * Turns a footer click, or an upward drag released while the last position is on screen, into an
 * onLoadMore call. loadEnable gates both routes, and loading blocks repeats until the caller calls
 * stopLoadMore; the constructor leaves it disabled and idle.
 */
package com.bravavan.overcome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavan.overcome.R;

/**
 * ListView with a load-more footer: clicking it, or pulling up at the bottom of the list, calls
 * onLoadMore while loading is enabled.
 */
public class XListView2 extends ListView {
	private View footerContent;
	private View footerProgress;
	private TextView footerHint;
	private IXListViewListener listener;
	private boolean loadEnable;
	private boolean loading;
	/**
	 * Raw Y at the start of the gesture; -1 means none, so an event that arrives without a DOWN
	 * seeds it.
	 */
	private float downY = -1;

	public interface IXListViewListener {
		void onLoadMore();
	}

	public XListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		View footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// getCount() includes this footer, so the last position tested in onTouchEvent is the
		// footer itself.
		addFooterView(footer, null, false);
		setPullLoadEnable(false);
		stopLoadMore();
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		footerContent.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerProgress.setVisibility(GONE);
		footerHint.setText("查看更多");
	}

	private void startLoadMore() {
		// Both triggers end here, so this check alone keeps a second click or pull from calling
		// the listener again while a load runs.
		if (loadEnable && !loading) {
			loading = true;
			footerProgress.setVisibility(VISIBLE);
			footerHint.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (downY == -1 || ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
		}
		// Dragging from raw Y 800 to 700 gives 100, which fires only if the footer content is
		// under 100 pixels tall.
		if (ev.getAction() == MotionEvent.ACTION_UP && getLastVisiblePosition() == getCount() - 1
				&& downY - ev.getRawY() > footerContent.getHeight()) {
			startLoadMore();
		}
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			downY = -1;
		}
		return super.onTouchEvent(ev);
	}
}
