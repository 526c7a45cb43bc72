/*
 * Plain input record that SPTreeListViewAdapter turns into an SPNode; its fields are
 * package-private for that use. A parent id that matches no bean's id makes the row top level.
 */
package com.sydanor.pdf.bookmarkview;

import com.sydanor.pdf.core.SPBookmark;

/**
 * One bookmark row of the bookmark tree: its id, its parent's id (0 for top level), its title and
 * the bookmark.
 */
public class SPFileBean {
	final int mId;
	final int mParentId;
	final String mLabel;
	final SPBookmark mBookmark;

	public SPFileBean(int id, int parentId, String label, SPBookmark bookmark) {
		mId = id;
		mParentId = parentId;
		mLabel = label;
		mBookmark = bookmark;
	}
}
