/*
 * Supplies ListView rows for a list of URIs, reusing the browser item layout with a file icon and
 * the URI's last path segment as the label. setUris swaps in a new list and asks the view to
 * redraw.
 */
package com.sydanor.pdf;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "recent" tab of the file browser: one row per recently opened document.
 */
public class SPRecentAdapter extends BaseAdapter {
	private final Context mContext;
	private List<Uri> mUris = new ArrayList<Uri>();

	public SPRecentAdapter(Context context) {
		mContext = context;
	}

	public void setUris(List<Uri> uris) {
		// Keeps the caller's list object itself, so later changes to that list appear only after
		// the next notifyDataSetChanged.
		mUris = uris;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mUris.size();
	}

	@Override
	public Uri getItem(int position) {
		return mUris.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when the list view has no row to recycle; recycled rows get their icon
			// and text reset below, so no stale label remains.
			convertView = LayoutInflater.from(mContext).inflate(
					SPResource.getIdByName(mContext, "layout", "sp_file_browseritem"), parent, false);
		}
		((ImageView) convertView.findViewById(SPResource.getIdByName(mContext, "id", "browserItemIcon")))
				.setImageResource(SPResource.getIdByName(mContext, "drawable", "file"));
		((TextView) convertView.findViewById(SPResource.getIdByName(mContext, "id", "browserItemText")))
				.setText(mUris.get(position).getLastPathSegment());
		return convertView;
	}
}
