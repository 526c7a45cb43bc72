/*
 * Provides two fixed text rows. Their labels are read from string resources once, in the
 * constructor, and drawn with the sign menu layout.
 */
package com.sydanor.pdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The popup menu of a signed field: row 0 verifies the signature, row 1 deletes it (the order
 * SPReaderViews' onItemClickListener reads).
 */
public class SPSignAdapter extends BaseAdapter {
	private final Context mContext;
	/**
	 * Reordering these two labels swaps which action each tapped row triggers, because the reader
	 * reads rows by index.
	 */
	private final String[] mItems;

	public SPSignAdapter(Context context) {
		mContext = context;
		mItems = new String[] {
				context.getString(SPResource.getIdByName(context, "string", "sign_v")),
				context.getString(SPResource.getIdByName(context, "string", "sign_d"))};
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the label string, not an action code; callers act on the position.
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					SPResource.getIdByName(mContext, "layout", "sp_sign_menu"), parent, false);
		}
		((TextView) convertView.findViewById(SPResource.getIdByName(mContext, "id", "sign_fn"))).setText(mItems[position]);
		return convertView;
	}
}
