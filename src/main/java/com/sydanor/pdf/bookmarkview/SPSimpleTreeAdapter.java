/*
 * Fills each bookmark row for the tree adapter. The base class picks the node and applies the
 * indentation; this class sets the icon and the label.
 */
package com.sydanor.pdf.bookmarkview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydanor.pdf.SPResource;
import com.sydanor.pdf.viewer.SPView;

import java.util.List;

/**
 * The bookmark rows: an open/closed icon for nodes with children and the bookmark title.
 */
public class SPSimpleTreeAdapter<T extends SPFileBean> extends SPTreeListViewAdapter<T> {
	private final SPView mView;

	public SPSimpleTreeAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel, SPView view) {
		super(tree, context, datas, defaultExpandLevel);
		mView = view;
	}

	@Override
	public View getConvertView(SPNode node, int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates only when no recycled row is given; the icon and label are reset below on
			// every call, so a reused row shows no stale state.
			convertView = mInflater.inflate(SPResource.getIdByName(mContext, "layout", "sp_bookmark_item"), parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(SPResource.getIdByName(mContext, "id", "id_treenode_icon"));
		TextView label = (TextView) convertView.findViewById(SPResource.getIdByName(mContext, "id", "id_treenode_label"));
		if (node.mChildren.isEmpty()) {
			// INVISIBLE keeps the icon's space, so leaf labels line up with siblings that show an
			// icon.
			icon.setVisibility(View.INVISIBLE);
		} else {
			icon.setVisibility(View.VISIBLE);
			// tree_ex marks an expanded node and tree_ec a collapsed one; the icon is reread on
			// each redraw after a toggle.
			icon.setImageResource(SPResource.getIdByName(mContext, "drawable", node.mExpand ? "tree_ex" : "tree_ec"));
		}
		label.setText(node.mName);
		return convertView;
	}
}
