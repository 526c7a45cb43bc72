/*
 * Activity with two tabs: a list of recently opened documents and a file browser rooted at
 * external storage. Choosing a PDF in either tab opens it in SPReaderViewActivity. onCreate builds
 * both ListViews, which also store their adapters in fields, and registers them as tab content.
 * onPostCreate then sets the browser's starting directory, and every onResume reloads the recent
 * URIs from the viewer preferences. Clicking a directory moves into it and shows its path as the
 * window title, while clicking a file or a recent entry goes through showDocument.
 */
package com.sydanor.pdf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.sydanor.pdf.core.SPJNIInitializer;

import java.io.File;
import java.io.FileFilter;

public class SPBaseFileBrowserActivity extends Activity {
	static {
		// Runs once when the class is first initialized, before any instance of this activity is
		// created.
		SPJNIInitializer.load();
	}


	/**
	 * Key under which onSaveInstanceState stores the absolute path of the browser's current
	 * directory.
	 */
	private static final String CURRENT_DIRECTORY = "currentDirectory";

	private SPTrialPeriodPreferences mTrialPeriodPreferences;
	private static final String LOG_TAG = "SPBaseFileBrowserActivity";
	private SPViewerPreferences mViewerPreferences;
	private SPBrowserAdapter mBrowserAdapter;
	private SPRecentAdapter mRecentAdapter;
    /**
     * This field initializer calls createFileFilter during construction, before a subclass's own
     * fields are assigned, so an override must not depend on them.
     */
    protected final FileFilter mFilter = createFileFilter();

	/**
	 * Override this to implement your own filter on which files to display.
	 * 
	 * @return a {@link FileFilter}
	 */
	public FileFilter createFileFilter() {
		return new FileFilter() {

			@Override
			public boolean accept(File pathname) {
				// The match is case-sensitive, so "a.pdf" is shown but "a.PDF" is not; directories
				// are always accepted so the user can keep navigating.
				if (pathname.getName().endsWith(".pdf"))
					return true;
				return pathname.isDirectory();
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layouts, ids and strings are resolved by name through SPResource rather than through
		// generated R constants.
		setContentView(SPResource.getIdByName(
				this.getApplicationContext(), "layout",
				"sp_file_browser"));
		mViewerPreferences = new SPViewerPreferences(this);
		// These calls assign mBrowserAdapter and mRecentAdapter, which onPostCreate, onResume and
		// onSaveInstanceState use, so they must run here in onCreate.
		ListView fileBrowerListView = initFileBrowserListView();
		ListView recentListView = initRecentListView();
		TabHost tabHost = (TabHost) findViewById(SPResource.getIdByName(
				this.getApplicationContext(), "id",
				"browserTabHost"));
		// A TabHost that comes from a layout must have setup() called before any tab is added.
		tabHost.setup();
		final String recentTitle = this
				.getResources()
				.getString(
						SPResource.getIdByName(
								this.getApplicationContext(), "string",
								"recent"));
		final String localTitle = this
				.getResources()
				.getString(
						SPResource.getIdByName(
								this.getApplicationContext(), "string",
								"local"));
		// Final copies let the anonymous tab factories capture the two lists.
		final ListView fl1 = recentListView;
		final ListView fl2 = fileBrowerListView;
		// Each tab uses the localized title as both tag and indicator; the recent tab is added
		// first, so it is the tab selected at start.
		tabHost.addTab(tabHost.newTabSpec(recentTitle).setIndicator(recentTitle)
				.setContent(new TabHost.TabContentFactory() {
					public View createTabContent(String tag) {
						return fl1;
					}
				}));
		tabHost.addTab(tabHost.newTabSpec(localTitle).setIndicator(localTitle)
				.setContent(new TabHost.TabContentFactory() {
					public View createTabContent(String tag) {
						return fl2;
					}
				}));
	}

	/**
	 * Builds the same two tabs in code rather than from a layout, with fixed "recent" and "local"
	 * labels; setup() finds the widget and content area through the android.R.id.tabs and
	 * tabcontent ids assigned below.
	 */
	private TabHost initTabHost() {
		ListView fileBrowerListView = initFileBrowserListView();
		ListView recentListView = initRecentListView();
		// Converts 5dp to pixels and rounds to nearest: at density 2.0 this gives 10.5, which
		// truncates to 10.
		int px = (int) (5 * this.getResources().getDisplayMetrics().density + 0.5f);
		TabHost tabHost = new TabHost(this, null);

		tabHost.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		TabWidget tabWidget = new TabWidget(this);
		tabWidget.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		tabWidget.setId(android.R.id.tabs);

		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		frameLayout.setId(android.R.id.tabcontent);
		frameLayout.setPadding(px, px, px, px);

		LinearLayout linearlayout = new LinearLayout(this);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		linearlayout.setPadding(px, px, px, px);
		linearlayout.setOrientation(LinearLayout.VERTICAL);
		linearlayout.addView(tabWidget);
		linearlayout.addView(frameLayout);

		tabHost.addView(linearlayout);
		tabHost.setup();
		final ListView fl1 = recentListView;
		final ListView fl2 = fileBrowerListView;
		tabHost.addTab(tabHost.newTabSpec("recent").setIndicator("recent")
				.setContent(new TabHost.TabContentFactory() {
					public View createTabContent(String tag) {
						return fl1;
					}
				}));
		tabHost.addTab(tabHost.newTabSpec("local").setIndicator("local")
				.setContent(new TabHost.TabContentFactory() {
					public View createTabContent(String tag) {
						return fl2;
					}
				}));
		return tabHost;
	}

	/**
	 * Each call creates a new browser adapter and replaces mBrowserAdapter, so the field always
	 * refers to the adapter of the most recently built list.
	 */
	private ListView initFileBrowserListView() {
		ListView listView = new ListView(SPBaseFileBrowserActivity.this);
		mBrowserAdapter = new SPBrowserAdapter(SPBaseFileBrowserActivity.this,
				mFilter);
		listView.setAdapter(mBrowserAdapter);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return listView;
	}

	private ListView initRecentListView() {
		ListView listView = new ListView(SPBaseFileBrowserActivity.this);
		mRecentAdapter = new SPRecentAdapter(SPBaseFileBrowserActivity.this);
		listView.setAdapter(mRecentAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Items of the recent adapter are URIs and are passed to the reader unchanged.
				SPRecentAdapter adapter = (SPRecentAdapter) parent.getAdapter();
				showDocument(adapter.getItem(position));
			}
		});
		listView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return listView;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		File sdcard = new File(Environment.getExternalStorageDirectory()
				.getPath());
		// If external storage has no existing path, no current directory is set and the browser
		// list keeps its initial state.
		if (sdcard.exists()) {
			setCurrentDir(sdcard);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume keeps the list in step with any change made to the stored
		// recent list while this activity was not in front.
		mRecentAdapter.setUris(mViewerPreferences.getRecent());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The browser's current directory is saved as an absolute path string under
		// CURRENT_DIRECTORY.
		outState.putString(CURRENT_DIRECTORY, mBrowserAdapter
				.getCurrentDirectory().getAbsolutePath());
	}

	private void setCurrentDir(File curDir) {
		mBrowserAdapter.setCurrentDirectory(curDir);
		// The window title mirrors the directory being browsed, for example "/sdcard/Download".
		getWindow().setTitle(curDir.getAbsolutePath());
	}

	protected void showDocument(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Setting an explicit class makes the in-app reader handle the view intent instead of
		// leaving the choice to the system.
		intent.setClass(this, SPReaderViewActivity.class);
		startActivity(intent);
	}

	private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SPBrowserAdapter adapter = (SPBrowserAdapter) parent.getAdapter();
			File file = adapter.getItem(position);
			// Directories are opened in place inside the browser, and anything else is converted
			// to a file URI and opened as a document.
			if (file.isDirectory())
				setCurrentDir(file);
			else
				showDocument(Uri.fromFile(file));
		}
	};
}
