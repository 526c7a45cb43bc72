/*
 * A base list adapter that shows each item of a generic list as its toString text, one white row
 * with black text per item. refreshData swaps in a new list and clamps the selected index into
 * range. getView builds a row layout only for views that are not being recycled, and caches each
 * row's TextView in a ViewHolder stored as the view's tag.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	public static interface IOnItemSelectListener{
		public void onItemClick(int pos);
	};

	/**
	 * Stored as the row's tag so that a recycled row's TextView is found without searching the
	 * layout.
	 */
	public static class ViewHolder {
		public TextView mTextView;
	}
	
	private Context mContext;
	private List<T> mObjects = new ArrayList<T>();
	private int mSelectItem = 0;

	private LayoutInflater mInflater;

	public AbstractSpinerAdapter(Context context) {
		init(context);
	}

	/**
	 * The list is stored by reference. The index is clamped: -3 becomes 0, and 7 with five items
	 * becomes 4. With an empty list the second check turns 0 into -1.
	 */
	public void refreshData(List<T> objects, int selIndex) {
		mObjects = objects;
		if (selIndex < 0) {
			selIndex = 0;
		}
		if (selIndex >= mObjects.size()) {
			selIndex = mObjects.size() -1;
		}
		mSelectItem = selIndex;
	}

	private void init(Context context) {
		mContext = context;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the item's toString, so getView can cast the result to String.
		return mObjects.get(pos).toString();
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled convertView must be a row built here, because its tag is cast to ViewHolder.
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(mContext);
			convertView = layout;
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.parseColor("#ffffff"));

			TextView textView = new TextView(mContext);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins of 10dp on the left, top and bottom and none on the right, converted to
			// pixels by LayoutUtil.dip2px.
			param.setMargins(LayoutUtil.dip2px(mContext, 10), LayoutUtil.dip2px(mContext, 10), 0, LayoutUtil.dip2px(mContext, 10));
			textView.setLayoutParams(param);
			textView.setTextColor(Color.parseColor("#ff000000"));
			textView.setBackgroundColor(Color.parseColor("#ffffff"));
			layout.addView(textView);
			
			viewHolder = new ViewHolder();
			viewHolder.mTextView = textView;
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		String text = (String) getItem(pos);
		viewHolder.mTextView.setText(text);
		
		return convertView;
	}
}
