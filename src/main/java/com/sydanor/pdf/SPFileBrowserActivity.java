/*
 * Scans external storage for PDF files off the UI thread, lists them, and opens the tapped one in
 * SPReaderViewActivity. onCreate inflates the layout and starts FileAsyncTask. Its doInBackground
 * fills the shared mPdfFiles list through the recursive searchFiles. Then onPostExecute, back on
 * the UI thread, shows a toast when nothing was found, or wraps the list in an
 * SPFileBrowserAdapter and wires item clicks to showDocument. AsyncTask runs doInBackground before
 * onPostExecute, so the list is complete before the adapter is built.
 */
package com.sydanor.pdf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SPFileBrowserActivity extends Activity
{
	private ListView mListView;
	/**
	 * Filled by searchFiles during the scan and read by the adapter afterwards; files come out
	 * grouped by parent directory.
	 */
	private List<File> mPdfFiles;
	private SPFileBrowserAdapter mAdapter;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(SPResource.getIdByName(getApplicationContext(), "layout", "file_browser"));
        
        mListView = (ListView)findViewById(SPResource.getIdByName(getApplicationContext(), "id", "list_view"));
        mPdfFiles = new ArrayList<File>();
        
        // The scan starts at once, and the list view has no adapter until it finishes.
        new FileAsyncTask().execute();
    }
    
	/**
	 * Depth-first scan: all files of one directory are added before any subdirectory is entered,
	 * so files sharing a parent stay adjacent in mPdfFiles, which the adapter's directory headers
	 * rely on.
	 */
	private void searchFiles(File root) {
        File[] fileList = root.listFiles();
        // listFiles() returns null for unreadable directories
        if (fileList == null) {
            return;
        }

        for (File fileItem : fileList) {
            if (!fileItem.isDirectory()) {
                String filename = fileItem.getPath();
                int lastDot = filename.lastIndexOf(".");

                // Takes the text after the last dot, e.g. "/sdcard/doc/a.pdf" gives "pdf"; the
                // match is case-sensitive, so "a.PDF" is not added.
                String ext = filename.substring(lastDot + 1, filename.length());
                if (ext.equals("pdf")) {
                    mPdfFiles.add(fileItem);
                }
            }
        }

        // Recurse into subdirectories, skipping hidden ones
        for (File item : fileList) {
            // Tests the whole path for "/.", so a hidden directory such as "/sdcard/.cache" is
            // never entered, and nothing beneath it is scanned.
            if (item.isDirectory() && item.getPath().indexOf("/.") == -1) {
                searchFiles(item);
            }
        }

    }
    
    protected void showDocument(Uri uri)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Setting the class makes the intent explicit, so the file URI goes to
		// SPReaderViewActivity rather than to any app handling ACTION_VIEW.
		intent.setClass(SPFileBrowserActivity.this, SPReaderViewActivity.class);
		startActivity(intent);
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
        // No items are added; returning true still lets the menu be displayed.
        return true;
    }

    
    // Searching files with thread
    private class FileThread extends Thread
    {
    	/**
    	 * Performs the same scan as FileAsyncTask, then builds and sets the adapter inside run,
    	 * only when files were found.
    	 */
    	public void run() 
    	{ 
    		super.run();
    		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                searchFiles(Environment.getExternalStorageDirectory());
            }
    		
    		if(mPdfFiles.size() != 0) {
    			mAdapter = new SPFileBrowserAdapter(SPFileBrowserActivity.this, mPdfFiles);
    			mListView.setAdapter(mAdapter);
    			mAdapter.notifyDataSetChanged();
    		}
    	}
    }
    
 // Searching files with asynctask and show in listview
    private class FileAsyncTask extends AsyncTask<Integer, Integer, String>
    {
    	@Override
		protected String doInBackground(Integer... params) 
		{
    		// When external storage is not mounted the list stays empty, and onPostExecute shows
    		// the toast.
    		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
    			searchFiles(Environment.getExternalStorageDirectory());
    		}
				
			return null;
		}
    	
    	@Override
    	protected void onPostExecute(String result)
    	{
    		super.onPostExecute(result);
    		
    		if(mPdfFiles.size() == 0) {
    			Toast.makeText(SPFileBrowserActivity.this, "没有找到PDF文件", Toast.LENGTH_LONG).show();
    		}
    		else {
    			mAdapter = new SPFileBrowserAdapter(SPFileBrowserActivity.this, mPdfFiles);
    			mListView.setAdapter(mAdapter);
    			// The listener is set only when files exist, after the adapter, so a click
    			// position always indexes mPdfFiles.
    			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    			{
					@Override
					public void onItemClick(AdapterView<?> av, View v, int pos, long id)
					{
						SPFileBrowserAdapter adapter  = (SPFileBrowserAdapter) av.getAdapter();
						// getItem returns the File at that position of the shared list.
						File pdfFile = (File) adapter.getItem(pos);
						
						showDocument(Uri.fromFile(pdfFile));
					}
				});
    		}
    	}
    }

}
