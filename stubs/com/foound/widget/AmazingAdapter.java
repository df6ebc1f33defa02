/*
 * Stand-in for the AmazingListView library's adapter, which no package registry serves: only the
 * members that this app calls or overrides, written from its callers.
 */
package com.foound.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * A sectioned adapter: each row comes from getAmazingView, and bindSectionHeader is told whether
 * the row is the first of its section, so that the row can show that section's header.
 */
public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = getAmazingView(position, convertView, parent);
		int section = getSectionForPosition(position);
		bindSectionHeader(row, position, getPositionForSection(section) == position);
		return row;
	}

	protected abstract void onNextPageRequested(int page);

	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

	/** Sets the pinned header up for the section of position, with alpha from 0 to 255. */
	public abstract void configurePinnedHeader(View header, int position, int alpha);
}
