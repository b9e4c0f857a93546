/*
 * Feeds syllabus topic titles to a ListView, one row per SyllabusItem, from info_list_item rows
 * whose root view is a RobotoRegularTextView.
 */
package com.telrenix.grepa.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.telrenix.grepa.R;
import com.telrenix.grepa.util.RobotoRegularTextView;
import com.telrenix.grepa.vo.SyllabusItem;

/**
 * Adapter for loading syllabus item titles in ListView
 * 
 */
class SyllabusTitleAdapter extends ArrayAdapter<SyllabusItem> {

	private Activity context = null;
	private SyllabusItem[] syllabus = null;

	/**
	 * @param context
	 *            Activity Context
	 * @param syllabus
	 *            Syllabus Items
	 */
	public SyllabusTitleAdapter(Activity context, SyllabusItem syllabus[]) {
		super(context, R.layout.info_list_item, syllabus);
		this.context = context;
		this.syllabus = syllabus;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused with only its text replaced, and a new one is inflated only
		// when the list offers none. The cast needs the layout's root to be a
		// RobotoRegularTextView.
		View row = convertView;

		if (row == null) {
			row = context.getLayoutInflater().inflate(R.layout.info_list_item, parent, false);
		}

		((RobotoRegularTextView) row).setText(syllabus[position].getTitle());

		return row;
	}

}
