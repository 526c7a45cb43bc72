/*
 * Supplies a two-row menu whose labels are the "edit" and "delete" strings, looked up by resource
 * name through SPResource when the adapter is built. Each row comes from the sp_sign_menu layout,
 * and its sign_fn text view gets the label for that row.
 */
package com.sydanor.pdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SPAnnotsAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The order of this list matters: index 0 is "edit" and index 1 is "delete", and getView uses
	 * the row position directly as the index.
	 */
	private final List<String> annot_list = new ArrayList<String>();
	private LayoutInflater mInflater;

	public SPAnnotsAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		annot_list.add(context
				.getResources()
				.getString(
						SPResource.getIdByName(mContext, "string",
								"edit")));
		annot_list.add(context
				.getResources()
				.getString(
						SPResource.getIdByName(mContext, "string",
								"delete")));
	}

	@Override
	public int getCount() {
		return annot_list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so inflation happens only when the list has no view
		// to recycle; passing parent with attachToRoot false gives the row the parent's layout
		// params without adding it.
		if (convertView == null) {
			convertView = mInflater.inflate(SPResource.getIdByName(
					mContext, "layout", "sp_sign_menu"), parent, false);
		}

		// Positions other than 0 and 1 would keep the recycled row's old text, but getCount is 2,
		// so only these two positions are requested.
		if (position == 0) {
			TextView textView = (TextView) convertView
					.findViewById(SPResource.getIdByName(mContext,
							"id", "sign_fn"));
			textView.setText(annot_list.get(position));
		} else if (position == 1) {
			TextView textView = (TextView) convertView
					.findViewById(SPResource.getIdByName(mContext,
							"id", "sign_fn"));
			textView.setText(annot_list.get(position));
		}
		return convertView;
	}
}
