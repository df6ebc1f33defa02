/*
 * Stand-in for the AmazingListView library's list, which no package registry serves: only the
 * members that this app calls, written from its callers.
 */
package com.foound.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that draws a pinned header over its top edge, set up by its AmazingAdapter for the
 * first visible position.
 */
public class AmazingListView extends ListView {
	private View pinnedHeader;

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		pinnedHeader = view;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null && getAdapter() instanceof AmazingAdapter && getCount() > 0) {
			((AmazingAdapter) getAdapter()).configurePinnedHeader(pinnedHeader, getFirstVisiblePosition(), 255);
			pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
			pinnedHeader.draw(canvas);
		}
	}
}
