/*
 * Builds SPNode objects from the beans, links each one to its parent by id, sets the initial
 * expansion by depth and works out the visible rows. The constructor installs its own item-click
 * listener on the ListView; other code receives taps through setOnTreeNodeClickListener. Each
 * toggle rebuilds the visible list from all nodes in input order, so a child shows under its
 * parent only if the beans list it after that parent.
 */
package com.sydanor.pdf.bookmarkview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter showing a tree: the rows are the visible nodes; a tap on a node with children
 * opens or closes it, and a tap on any node is reported to the listener.
 */
public abstract class SPTreeListViewAdapter<T extends SPFileBean> extends BaseAdapter {
	public interface OnTreeNodeClickListener {
		void onClick(SPNode node, int position);
	}

	protected final Context mContext;
	protected final LayoutInflater mInflater;
	private final List<SPNode> mAllNodes = new ArrayList<SPNode>();
	private final List<SPNode> mVisibleNodes = new ArrayList<SPNode>();
	private OnTreeNodeClickListener mListener;

	public SPTreeListViewAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Two passes: the map is filled first so that a child can name a parent that appears later
		// in the list. With duplicate ids, the last bean wins the map entry.
		Map<Integer, SPNode> byId = new HashMap<Integer, SPNode>();
		for (T bean : datas) {
			SPNode node = new SPNode(bean.mId, bean.mParentId, bean.mLabel, bean.mBookmark);
			byId.put(node.mId, node);
			mAllNodes.add(node);
		}
		for (SPNode node : mAllNodes) {
			SPNode parent = byId.get(node.mParentId);
			if (parent != null) {
				node.mParent = parent;
				parent.mChildren.add(node);
			}
		}
		// Expands nodes shallower than the given depth: 1 opens the top-level nodes and shows
		// their children, while 0 shows only top-level rows.
		for (SPNode node : mAllNodes) node.mExpand = node.getLevel() < defaultExpandLevel;
		filterVisible();
		tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SPNode node = mVisibleNodes.get(position);
				if (!node.mChildren.isEmpty()) {
					node.mExpand = !node.mExpand;
					filterVisible();
					notifyDataSetChanged();
				}
				// Leaves are reported as well as parents. The position is the tapped row from
				// before the toggle, and rows above it never move.
				if (mListener != null) mListener.onClick(node, position);
			}
		});
	}

	private void filterVisible() {
		mVisibleNodes.clear();
		for (SPNode node : mAllNodes) {
			if (node.isVisible()) mVisibleNodes.add(node);
		}
	}

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mVisibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mVisibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SPNode node = mVisibleNodes.get(position);
		View view = getConvertView(node, position, convertView, parent);
		// Indents 30 px per level, replacing whatever padding the row layout set.
		view.setPadding(node.getLevel() * 30, 3, 3, 3);
		return view;
	}

	public abstract View getConvertView(SPNode node, int position, View convertView, ViewGroup parent);
}
