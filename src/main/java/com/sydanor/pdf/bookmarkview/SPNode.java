/*
 * Tree node whose mParent and mChildren links are set by SPTreeListViewAdapter. Depth and
 * visibility are recomputed by walking up the mParent chain on every call.
 */
package com.sydanor.pdf.bookmarkview;

import com.sydanor.pdf.core.SPBookmark;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the bookmark tree: label, depth, children and whether it is expanded.
 */
public class SPNode {
	final int mId;
	final int mParentId;
	final String mName;
	final SPBookmark mBookmark;
	SPNode mParent;
	final List<SPNode> mChildren = new ArrayList<SPNode>();
	boolean mExpand;

	SPNode(int id, int parentId, String name, SPBookmark bookmark) {
		mId = id;
		mParentId = parentId;
		mName = name;
		mBookmark = bookmark;
	}

	public SPBookmark getBookmark() {
		return mBookmark;
	}

	int getLevel() {
		// Top-level nodes are level 0 and a grandchild is level 2.
		return mParent == null ? 0 : mParent.getLevel() + 1;
	}

	boolean isVisible() {
		for (SPNode p = mParent; p != null; p = p.mParent) {
			// A node is visible only if every ancestor is expanded; top-level nodes always are.
			if (!p.mExpand) return false;
		}
		return true;
	}
}
