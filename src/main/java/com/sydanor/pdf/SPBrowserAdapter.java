/*
 * Lists one folder's contents for a ListView. setCurrentDirectory reads the entries the filter
 * accepts, sorts them, puts the parent folder first and refreshes the list. getView then draws
 * each row from that list. When a parent exists it is always row 0, and getView tests for that row
 * to show it as ".." with the up icon.
 */
package com.sydanor.pdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The "local" tab of the file browser: the parent folder (".."), then the folders and the files
 * the filter accepts in the current folder, folders first, each by name.
 */
public class SPBrowserAdapter extends BaseAdapter {
	private final Context mContext;
	private final FileFilter mFilter;
	private File mCurrentDirectory;
	/**
	 * Rebuilt whole by each setCurrentDirectory call; getCount, getItem and getView all read it by
	 * position.
	 */
	private final List<File> mFiles = new ArrayList<File>();

	public SPBrowserAdapter(Context context, FileFilter filter) {
		mContext = context;
		mFilter = filter;
	}

	public void setCurrentDirectory(File dir) {
		mCurrentDirectory = dir;
		mFiles.clear();
		// Folders are listed only if the filter accepts them. listFiles gives null when dir is not
		// a readable folder, which leaves only the parent row.
		File[] files = dir.listFiles(mFilter);
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {
				public int compare(File a, File b) {
					// Folders come before files, then names are compared ignoring case: folder
					// "Docs" and files "a.pdf" and "B.pdf" sort as Docs, a.pdf, B.pdf.
					if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
					return a.getName().compareToIgnoreCase(b.getName());
				}
			});
			Collections.addAll(mFiles, files);
		}
		// Inserted after sorting so it stays first; a root folder has no parent and so gets no
		// ".." row.
		if (dir.getParentFile() != null) mFiles.add(0, dir.getParentFile());
		notifyDataSetChanged();
	}

	public File getCurrentDirectory() {
		return mCurrentDirectory;
	}

	@Override
	public int getCount() {
		return mFiles.size();
	}

	@Override
	public File getItem(int position) {
		return mFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					SPResource.getIdByName(mContext, "layout", "sp_file_browseritem"), parent, false);
		}
		File file = mFiles.get(position);
		// Reads mCurrentDirectory, so setCurrentDirectory must have run before the list draws any
		// row.
		boolean up = position == 0 && file.equals(mCurrentDirectory.getParentFile());
		((ImageView) convertView.findViewById(SPResource.getIdByName(mContext, "id", "browserItemIcon")))
				.setImageResource(SPResource.getIdByName(mContext, "drawable",
						up ? "a12_uplevel" : file.isDirectory() ? "folder" : "file"));
		((TextView) convertView.findViewById(SPResource.getIdByName(mContext, "id", "browserItemText")))
				.setText(up ? ".." : file.getName());
		return convertView;
	}
}
