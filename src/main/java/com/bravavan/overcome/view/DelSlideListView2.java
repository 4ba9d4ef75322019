/*
 * On each touch-down it records the point and the row, and hides any visible delete view. On
 * touch-up, a mostly leftward move past the touch slop makes that row's delete_tx visible and
 * remembers it, so only one shows at a time. Every event still goes to XListView, and
 * handleDataChanged also hides the shown view, since rows get rebound.
 */
package com.bravavan.overcome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bravavan.overcome.R;

/**
 * XListView whose rows show their delete_tx when swiped left; the next touch on the list or a
 * data change hides it again.
 */
public class DelSlideListView2 extends XListView {
	private int touchSlop;
	private float downX;
	private float downY;
	private View downRow;
	private View shown;

	public DelSlideListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			// Converts the list position under the finger to an index among visible children; a
			// point on no row gives a negative index, getChildAt returns null, and the matching up
			// is ignored.
			downRow = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			hideDelete();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downRow != null) {
			float dx = ev.getX() - downX;
			View delete = downRow.findViewById(R.id.delete_tx);
			// dx is negative for a leftward move. From x 300 to 250 with 10px of vertical drift,
			// -dx is 50, which beats a slop of 16 and the drift of 10, so the delete shows.
			if (-dx > touchSlop && -dx > Math.abs(ev.getY() - downY) && delete != null) {
				delete.setVisibility(VISIBLE);
				shown = delete;
			}
		}
		// Always forwards the event, so scrolling and clicks keep working alongside swipes.
		return super.onTouchEvent(ev);
	}

	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		hideDelete();
	}

	private void hideDelete() {
		if (shown != null) {
			shown.setVisibility(GONE);
			shown = null;
		}
	}
}
