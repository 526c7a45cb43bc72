/*
 * Binds each found PDF file to a list row showing its name, modified date and readable size. At
 * the start of each run of files from the same directory, the row also shows that directory's
 * path. Rows are recycled through convertView with a ViewHolder stored as the view's tag, so the
 * child views are looked up once per inflated row. The adapter reads the caller's list directly
 * and uses list positions as item ids.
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SPFileBrowserAdapter extends BaseAdapter
{
	private List<File> mPdfFiles;
	private Context mContext;
	private LayoutInflater mInflater;
	private String mFileRoot = "";
	
	public SPFileBrowserAdapter(Context context, List<File> pdfFiles)
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// The list is kept by reference, so getCount and getItem see it as it stands.
		mPdfFiles = pdfFiles;
	}
	
	@Override
	public int getCount()
	{
		return mPdfFiles.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mPdfFiles.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		ViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is offered; its child views are then found
		// once and kept in the tag.
		if(convertView == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(SPResource.getIdByName(mContext, "layout", "file_browser_item"), null);
			viewHolder.pdfIcon = (ImageView)view.findViewById(SPResource.getIdByName(mContext, "id","pdf_icon"));
			viewHolder.pdfName = (TextView)view.findViewById(SPResource.getIdByName(mContext, "id", "pdf_name"));
			viewHolder.pdfRoot = (TextView)view.findViewById(SPResource.getIdByName(mContext, "id", "file_root"));
			viewHolder.pdfSize = (TextView)view.findViewById(SPResource.getIdByName(mContext, "id", "pdf_size"));
			viewHolder.pdfTime = (TextView)view.findViewById(SPResource.getIdByName(mContext, "id", "pdf_create_time"));
			
			view.setTag(viewHolder);
		}
		else {
			view = convertView;
			viewHolder = (ViewHolder)view.getTag();
		}
		
		// Show the directory header only when the parent directory changes
		String prevRoot = (position > 0) ? mPdfFiles.get(position - 1).getParent() : "";
		// Both branches set visibility because a recycled row keeps its last state. Position 0 has
		// no previous file, so its header shows; e.g. /a/x.pdf, /a/y.pdf, /b/z.pdf show headers on
		// rows 0 and 2.
		if(mPdfFiles.get(position).getParent().equals(prevRoot)) {
			viewHolder.pdfRoot.setVisibility(View.GONE);
		}
		else {
			viewHolder.pdfRoot.setVisibility(View.VISIBLE);
			viewHolder.pdfRoot.setText(mPdfFiles.get(position).getParent());
			mFileRoot = mPdfFiles.get(position).getParent();
		}
		
		viewHolder.pdfIcon.setImageResource(SPResource.getIdByName(mContext, "drawable", "file"));
		viewHolder.pdfName.setText(mPdfFiles.get(position).getName());
		viewHolder.pdfTime.setText(getFileTime(mPdfFiles.get(position)));
		viewHolder.pdfSize.setText(getFileSize(mPdfFiles.get(position)));
		
		return view;
	}
	
	
	private String getFileTime(File file)
	{
		Calendar cal = Calendar.getInstance();
		// lastModified gives milliseconds since the epoch, or 0 when it can't be read; the date
		// uses the default time zone and a year-month-day pattern.
		long time = file.lastModified();
		cal.setTimeInMillis(time);
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		cal.setTimeInMillis(time);
		return formatter.format(cal.getTime()); 
	}
	
	private String getFileSize(File file) {
        long fileSize = file.length();

        // Thresholds are 2^30, 2^20 and 2^10 bytes, and values above 100 drop the decimal; e.g.
        // 1,500 bytes gives "1.5 KB" and 157,286,400 gives "150 MB".
        if (fileSize >= 1073741824) {
            return String.format("%.1f GB", fileSize / (float) 1073741824);
        } else if (fileSize >= 1048576) {
            float size = fileSize / (float) 1048576;
            return String.format((size > 100) ? "%.0f MB" : "%.1f MB", size);
        } else if (fileSize >= 1024) {
            float size = fileSize / (float) 1024;
            return String.format((size > 100) ? "%.0f KB" : "%.1f KB", size);
        }

        // Below 1,024 bytes the exact count is shown, e.g. "512 B".
        return String.format("%d B", fileSize);
    }
	
	/**
	 * Caches a row's child views so getView need not search for them each time a row is recycled.
	 */
	private class ViewHolder
	{
		public ImageView pdfIcon;
		public TextView pdfName;
		public TextView pdfTime;
		public TextView pdfSize;
		public TextView pdfRoot;
	}
}
