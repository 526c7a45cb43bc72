/*
 * Opens the file path from the intent's URI and finishes with a toast when the document is
 * invalid. Otherwise it records the URI as recent and hands the document to SPReaderViews, which
 * fills the screen. The document is closed in onDestroy.
 */
package com.sydanor.pdf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sydanor.pdf.core.SPDocument;

/**
 * The SDK's reader screen, opened by the file browsers with ACTION_VIEW and a file URI: shows the
 * document in SPReaderViews and records it as recently opened.
 */
public class SPReaderViewActivity extends Activity {
	private SPDocument mDoc;
	private SPReaderViews mReaderViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		// Created before the URI check so that onDestroy finds a document to close on every exit
		// path.
		mDoc = new SPDocument();
		if (uri == null || uri.getPath() == null) {
			finish();
			return;
		}
		mDoc.open(uri.getPath());
		if (!mDoc.isValid()) {
			Toast.makeText(this, SPResource.getIdByName(this, "string", "error_file"), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Only documents that passed the validity check reach the recent list.
		new SPViewerPreferences(this).addRecent(uri);
		mReaderViews = new SPReaderViews(this, mDoc);
		setContentView(mReaderViews, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mReaderViews.showDocument();
		setTitle(uri.getLastPathSegment());
	}

	@Override
	public void onBackPressed() {
		// The reader views get the back key first; the activity handles it only when they do not
		// consume it. mReaderViews is null when onCreate ended early.
		if (mReaderViews == null || !mReaderViews.onBackPressed()) super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mDoc != null) mDoc.close();
	}
}
