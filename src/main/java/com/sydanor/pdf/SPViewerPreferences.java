/*
 * Stores the recent list as one newline-separated string under the "recent" key. addRecent reads
 * that string, moves the URI to the front and writes back at most MAX_RECENT entries.
 */
package com.sydanor.pdf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The recently opened documents, newest first, kept in the SDK's preferences.
 */
public class SPViewerPreferences {
	private static final int MAX_RECENT = 20;
	private final SharedPreferences mPrefs;

	public SPViewerPreferences(Context context) {
		mPrefs = context.getSharedPreferences("SPViewerPreferences", Context.MODE_PRIVATE);
	}

	public void addRecent(Uri uri) {
		List<Uri> recent = getRecent();
		// Removes an earlier equal entry so a reopened document appears only once, at the front.
		recent.remove(uri);
		recent.add(0, uri);
		StringBuilder s = new StringBuilder();
		// With 20 entries stored, adding a new URI writes it plus the 19 newest older ones, so the
		// oldest is dropped.
		for (int i = 0; i < recent.size() && i < MAX_RECENT; i++) {
			if (i > 0) s.append('\n');
			s.append(recent.get(i).toString());
		}
		mPrefs.edit().putString("recent", s.toString()).commit();
	}

	public List<Uri> getRecent() {
		List<Uri> list = new ArrayList<Uri>();
		String s = mPrefs.getString("recent", "");
		for (String line : s.split("\n")) {
			// An empty stored string splits into one empty line, which is skipped here, so the
			// result is an empty list.
			if (line.length() > 0) list.add(Uri.parse(line));
		}
		return list;
	}
}
