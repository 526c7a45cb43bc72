/*
 * ViewGroup that shows a document's outline as a tree list. The constructor walks the bookmark
 * tree into a flat list of SPFileBean rows, each with an id and a parent id, and hands that list
 * to SPSimpleTreeAdapter. Tapping a node shows its title, and when the node has a destination it
 * also moves the SPView there and notifies the finish listener. mSortId is shared across the
 * recursive walk, so it must start at 0 before the walk begins.
 */
package com.sydanor.pdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sydanor.pdf.bookmarkview.SPFileBean;
import com.sydanor.pdf.bookmarkview.SPNode;
import com.sydanor.pdf.bookmarkview.SPSimpleTreeAdapter;
import com.sydanor.pdf.bookmarkview.SPTreeListViewAdapter;
import com.sydanor.pdf.core.SPBookmark;
import com.sydanor.pdf.core.SPDestination;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.viewer.SPView;

import java.util.ArrayList;
import java.util.List;

public class SPBookMarkView extends ViewGroup {

	private OnFinishedListener mOnFinishedListener;
	private SPDocument mDoc;
	private Context mContext;
	/**
	 * Incremented before each row is added, so row ids start at 1 and 0 is left as the parent id
	 * of top-level entries.
	 */
	private int mSortId = 0;
	private List<SPFileBean> mDatas = new ArrayList<SPFileBean>();
	private RelativeLayout mLayout;
	private SPTreeListViewAdapter<SPFileBean> mAdapter;
	private ListView mListView;
	private SPBookmark mBookmark;
	private SPView mSPView;

	public SPBookMarkView(Context context, SPDocument doc, SPView view) {
		super(context);

		mContext = context;
		mDoc = doc;
		this.mSPView = view;
		mBookmark = mDoc.getBookmarks();
		LayoutInflater inflater = LayoutInflater.from(context);
		mLayout = (RelativeLayout) inflater.inflate(
				SPResource.getIdByName(context, "layout",
						"sp_bookmark_view"), null);
		addView(mLayout);

		// 读取outline，并添加到list中去
		enumbookmark(mBookmark, 0);

		mListView = (ListView) findViewById(SPResource.getIdByName(
				context, "id", "id_tree"));
		// Any exception from building the tree adapter is only printed.
		try {
			mAdapter = new SPSimpleTreeAdapter<SPFileBean>(mListView, mContext,
					mDatas, 0, mSPView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mListView.setAdapter(mAdapter);

		// 点击
		mAdapter.setOnTreeNodeClickListener(new SPTreeListViewAdapter.OnTreeNodeClickListener() {

			@Override
			public void onClick(SPNode node, int position) {
				SPBookmark bookmark = node.getBookmark();

				// The title is shown for every tap, including entries that have no destination.
				Toast.makeText(mContext, bookmark.getTitle(), Toast.LENGTH_SHORT)
						.show();
				SPDestination dest = bookmark.getDest();
				// Navigation and the finish callback happen only for entries with a destination;
				// the listener receives the inflated bookmark layout.
				if (dest != null) {
					mSPView.gotoDestination(dest);
					if (mOnFinishedListener != null) {
						mOnFinishedListener.OnFinished(mLayout);
					}
				}
			}

		});

	}

	public interface OnFinishedListener {
		public void OnFinished(View view);
	}

	public void setOnFinishedListener(OnFinishedListener onFinishedListener) {
		mOnFinishedListener = onFinishedListener;
	}

	/**
	 * @param bookmark
	 * @param parentId
	 * @description: 枚举所有的书签，并把信息添加到datas中去。
	 */
	public void enumbookmark(SPBookmark bookmark, int parentId) {
		// A null bookmark ends a child chain or a sibling chain.
		if (bookmark == null)
			return;

		// Rows are numbered in pre-order. For example, a root A with child B and sibling C gives A
		// as id 1 with parent 0, B as id 2 with parent 1, and C as id 3 with parent 0.
		mSortId++;
		mDatas.add(new SPFileBean(mSortId, parentId, bookmark.getTitle(),
				bookmark));
		SPBookmark firstChild;
		SPBookmark nextBro;
		firstChild = bookmark.getChild();
		if (firstChild != null) {
			// mSortId still holds this bookmark's id here, so it becomes the parent id of the
			// children.
			enumbookmark(firstChild, mSortId);
		}

		nextBro = bookmark.getNext();
		// A sibling keeps the same parentId as the current bookmark.
		enumbookmark(nextBro, parentId);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int n = getChildCount();

		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			// Every child is forced visible and stretched across this view's full bounds.
			child.setVisibility(VISIBLE);
			child.layout(0, 0, getWidth(), getHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int n = getChildCount();
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			// Each child is measured with the same specs this view received.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
