/*
 * Wraps an inflated search bar layout and wires its three buttons to SPView. search runs a new
 * search only when the typed text differs from the last search. Next and previous try that first
 * and step through the existing hits only when no new search ran. Measuring gives the bar the full
 * width and its own height.
 */
package com.sydanor.pdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.viewer.SPView;

import java.util.ArrayList;

/**
 * The viewer's search bar: the search button finds the text on every page (SPView.searchText),
 * next and previous move between the hits.
 */
public class SPSearchTextView extends ViewGroup {
	private final RelativeLayout mLayout;
	private final SPView mView;
	private final EditText mSearchText;
	/**
	 * Text of the last search; typing the same text again skips a repeat search.
	 */
	private String mLastKey;

	public SPSearchTextView(Context context, SPView view, SPDocument doc) {
		super(context);
		mView = view;
		mLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				SPResource.getIdByName(context, "layout", "sp_search_text_view"), this, false);
		addView(mLayout);
		mSearchText = (EditText) mLayout.findViewById(SPResource.getIdByName(context, "id", "search_view"));
		mLayout.findViewById(SPResource.getIdByName(context, "id", "searchButton")).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
		mLayout.findViewById(SPResource.getIdByName(context, "id", "next_button")).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// After the text is edited, next runs the new search and shows its first hit
				// instead of stepping to another hit.
				if (!search()) mView.searchTextNext();
			}
		});
		mLayout.findViewById(SPResource.getIdByName(context, "id", "previous_button")).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (!search()) mView.searchTextPrevious();
			}
		});
	}

	/** Searches when the text changed since the last search; true if it searched. */
	private boolean search() {
		String key = mSearchText.getText().toString();
		// Empty text never searches and does not reset mLastKey.
		if (key.length() == 0 || key.equals(mLastKey)) return false;
		mLastKey = key;
		ArrayList<android.graphics.RectF> hits = mView.searchText(key);
		if (hits == null) {
			// A null result means no hits, and the toast shows the searched text.
			Toast.makeText(getContext(), key, Toast.LENGTH_SHORT).show();
		} else {
			// Centres the first hit vertically: a hit whose top is at 1500 in an 800-high view
			// scrolls to y 1100.
			mView.scrollTo(0, Math.round(hits.get(0).top) - mView.getHeight() / 2);
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places the bar at the top, spanning the full width given to this group.
		mLayout.layout(0, 0, r - l, mLayout.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The bar may be as tall as the parent allows but no taller.
		mLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mLayout.getMeasuredHeight());
	}
}
