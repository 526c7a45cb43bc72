/*
 * Hosts a signature pad inside a ViewGroup. The constructor inflates the sp_sign_views layout,
 * puts an SPSlate into its brushesLayout frame and wires four buttons to the slate. Confirm
 * exports the slate's PDF vector data and used-area size into the caller's Intent and hands it to
 * SPReaderViews.onExecuteSignResult. The colour button and the width dialog change the pen, and
 * delete clears it. The pen colour is kept in mPenViewColor, the swatch icon, the slate and the
 * "istylepdf" preferences together. saveDrawing can also write the slate bitmap as a PNG under
 * Pictures/istylepdf.
 */
package com.sydanor.pdf;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sydanor.pdf.brushes.SPSlate;
import com.sydanor.pdf.viewer.SPView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SPSignDocViews extends ViewGroup {
	private RelativeLayout mLayout;
	private Context mContext;
	public static final String LOG_TAG = "SPSignDocViews";
	private LayoutInflater mInflater;
	private SPView mDocView;
	private SPReaderViews mReaderViews;
	private SPSlate mSlate;
	private Intent mSignIntent;
	private ImageButton mConfirmBtn;
	private ImageButton mBorderBtn;
	private ImageButton mDeleteBtn;
	private ImageView mColorView;
	private TextView mShowSeekView;
	private SeekBar mSeekBar;
	private int mBarValue = 1;
	private int mPenViewColor = Color.BLACK;
	private SPColorPickerDialog mColorPickerDlg;
	private final String IMAGE_SAVE_DIRNAME = "istylepdf";
	
	public SPSignDocViews(Context context, SPView view, SPReaderViews reader, Intent intent) {
		super(context);
		
		mContext = context;
		mDocView = view;
		mReaderViews = reader;
		mSignIntent = intent;
		mInflater = LayoutInflater.from(context);
		// The layout is inflated with this as parent only for its layout params (attach is false),
		// then added explicitly, so findViewById below can reach its children.
		mLayout = (RelativeLayout)mInflater.inflate(SPResource.getIdByName(context, "layout", "sp_sign_views"), this, false);
		addView(mLayout);
		 
		// Must run before the colour calls below: it creates mSlate and loads mPenViewColor from
		// preferences, which setPenViewColor and mSlate.setPenColor then use.
		addBrushesView();
		
		mConfirmBtn = (ImageButton)findViewById(SPResource.getIdByName(mContext, "id", "confirm"));
		mConfirmBtn.setOnClickListener(myClickConfirmBtn);
		
		mColorView = (ImageView)findViewById(SPResource.getIdByName(mContext, "id", "color"));
		mColorView.setOnClickListener(myClickColorBtn);
		setPenViewColor(mPenViewColor);
		
		mBorderBtn = (ImageButton)findViewById(SPResource.getIdByName(mContext, "id", "font"));
		mBorderBtn.setOnClickListener(myClickBorderBtn);
		
		mSlate.setPenColor(mPenViewColor);
		
		mDeleteBtn = (ImageButton)findViewById(SPResource.getIdByName(mContext, "id", "delete"));
		mDeleteBtn.setOnClickListener(myClickDeleteBtn);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The child gets exactly this group's own bounds as passed in, so it fills whatever area
		// the parent assigns.
		mLayout.layout(l, t, r, b); 
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
	   int width = MeasureSpec.getSize(widthMeasureSpec);
	   int height = MeasureSpec.getSize(heightMeasureSpec);
	   // The child may use up to the full available size, while this group always reports the full
	   // spec size.
	   mLayout.measure(
			   MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
			   MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
	   setMeasuredDimension(width, height);
	   // View's default onMeasure sets the measured dimension again; for EXACTLY and AT_MOST specs
	   // that equals the spec size set just above.
	   super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	private OnClickListener myClickConfirmBtn = new OnClickListener() {
		public void onClick(View v) {
			// An empty slate produces only a short toast, and nothing is sent back to the reader.
			if (mSlate.isEmpty()) {
				Toast.makeText(v.getContext(), "没有做任何签名", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The button is disabled only while the vector data and used range are read from the
			// slate.
			v.setEnabled(false);
			String pdfVectorData = mSlate.getPDFVectorData(); 
			RectF range = mSlate.getUsedRange();
			v.setEnabled(true);
			
			// Width and height are floats from the bounding RectF of the strokes, sent with the
			// vector string.
			mSignIntent.putExtra("FormWidth", range.width());
	        mSignIntent.putExtra("FormHeight", range.height());
			mSignIntent.putExtra("SignResult", pdfVectorData);
			// The request code travels in the same Intent under "arg0". If it is absent, 1000 is
			// used.
			int resultCode = mSignIntent.getIntExtra("arg0", 1000);
			mReaderViews.onExecuteSignResult(resultCode, 0, mSignIntent);
		}
	};
	
	private OnClickListener myClickColorBtn = new OnClickListener() {
		public void onClick(View v) {
			// The dialog opens with the current colour. On a change, the field, the swatch and the
			// slate are all updated, and setPenViewColor also persists the colour.
			mColorPickerDlg = new SPColorPickerDialog(mContext, mPenViewColor,
					new SPColorPickerDialog.OnColorChangedListener() {
						public void colorChanged(int color) {
							mPenViewColor = color;
					        setPenViewColor(color);
							mSlate.setPenColor(color);
						}
					}
			);
			mColorPickerDlg.show();
		}
	};
	
	private void setPenViewColor(int color) {
		// A mutable ARGB_8888 copy of the icon is needed because a Canvas can only draw into a
		// mutable bitmap.
		Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), SPResource.getIdByName(mContext, "drawable", "icon_color"));
		Bitmap mBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
		mBitmap = Bitmap.createBitmap(mBitmap); 
		Canvas canvas = new Canvas(mBitmap);
		Paint paint = new Paint();
    	int mWidth  = srcBitmap.getWidth();
    	int mHeight = srcBitmap.getHeight();
    	paint.setColor(color);
        // The rectangle covers the whole bitmap, so the swatch shows a solid block of the given
        // colour at the icon's size.
        canvas.drawRect(0, 0, mWidth, mHeight, paint);          
        canvas.save(Canvas.CLIP_SAVE_FLAG);  //保存  
        canvas.restore();
        mColorView.setImageBitmap(mBitmap);
        
        // Stored under the same "Color" key that addBrushesView reads, so the last chosen colour
        // is restored the next time the view is built.
        SharedPreferences sp = mContext.getSharedPreferences(IMAGE_SAVE_DIRNAME, android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("Color", color);
		editor.commit();
	}
		
	private OnClickListener myClickBorderBtn = new OnClickListener() {
		public void onClick(View v) {
			View mView;
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			mView = mInflater.inflate(SPResource.getIdByName(mContext, "layout", "sp_border_width"), null);	
			mSeekBar = (SeekBar) mView.findViewById(SPResource.getIdByName(mContext, "id", "seekBar"));
			// The seek bar starts at mBarValue, which onProgressChanged updates while dragging. A
			// value dragged and then cancelled is therefore still shown next time.
			mSeekBar.setProgress(mBarValue);
			mSeekBar.setOnSeekBarChangeListener(OnClickSeekBarListener);
			
			mShowSeekView = (TextView) mView.findViewById(SPResource.getIdByName(mContext, "id", "showFont"));
			mShowSeekView.setText(getResources().getString(SPResource.getIdByName(mContext, "string", "select_font")) + ":" + String.valueOf(mSeekBar.getProgress()) );

			AlertDialog.Builder builder = new AlertDialog.Builder(mContext); // 用来构造alertDialog
			builder.setTitle(mContext.getResources().getString(SPResource.getIdByName(mContext, "string", "switch_font"))); // 标题
			builder.setView(mView);
			builder.setPositiveButton(mContext.getResources().getString(SPResource.getIdByName(mContext, "string", "ok")), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The progress value is multiplied by 6 to give the pen size: progress 3 gives
					// setPenSize(1.0f, 18). It is applied only on OK.
					mSlate.setPenSize(1.0f, mSeekBar.getProgress() * 6);
				}
			});
			
			builder.setNegativeButton(mContext.getResources().getString(SPResource.getIdByName(mContext, "string", "cancel")), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.show();
		}
	};
	
	private OnClickListener myClickDeleteBtn = new OnClickListener() {
		public void onClick(View v) {
			mSlate.clear();
		}
	};

	private SeekBar.OnSeekBarChangeListener OnClickSeekBarListener = new SeekBar.OnSeekBarChangeListener() { 
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Releasing the thumb at 0 snaps it back to 1, so a width chosen by touch gives a pen
			// size of at least 6.
			if(seekBar.getProgress() == 0){
				seekBar.setProgress(1);
			}
		} 
		public void onStartTrackingTouch(SeekBar seekBar) {
		} 
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// The label and mBarValue are updated only for the seek bar with the "seekBar"
			// resource id.
			if (seekBar.getId() == SPResource.getIdByName(mContext, "id", "seekBar")) {
				mShowSeekView.setText(mContext.getResources().getString(SPResource.getIdByName(mContext, "string", "select_font")) + ":" + String.valueOf(seekBar.getProgress()) );
				mBarValue = seekBar.getProgress(); 
			}
		}
	};
	
	private void addBrushesView() {
    	SharedPreferences sp = mContext.getSharedPreferences(IMAGE_SAVE_DIRNAME, android.content.Context.MODE_PRIVATE);
    	
		FrameLayout frameLayout = (FrameLayout)this.findViewById(SPResource.getIdByName(mContext, "id", "brushesLayout"));
	    mSlate = new SPSlate(mContext);  
	    // The initial pen size is 10, while the width dialog can only produce multiples of 6.
	    mSlate.setPenSize(1.0f, 10);
	    // Black is the fallback when no colour has been saved yet.
	    mPenViewColor = sp.getInt("Color", Color.BLACK);
	    mSlate.setPenColor(mPenViewColor);
	    mSlate.setBackgroundColor(Color.WHITE);  // color of blackboard
        frameLayout.addView(mSlate);  
    }
	
	public String saveDrawing(String filename) {
 	  // Both shorter overloads end in the five-argument version with the extra flags false.
 	  return saveDrawing(filename, false);	
	}

	public String saveDrawing(String filename, boolean testMedia) {
	  return saveDrawing(filename, testMedia, false, false, false);	
	}

	public String saveDrawing(String filename, boolean testMedia, boolean showAnim, boolean crop, boolean eraser) {
	   // If the slate returns no bitmap, null is returned and nothing is written.
	   Bitmap bitmap = mSlate.copyBitmap(!testMedia);
	   if (bitmap == null) return null;

	   FileOutputStream out = null;
	   String path = null;
	   try {
		   File albumDir = getPicturesDirectory();
		   File dir = new File(albumDir, IMAGE_SAVE_DIRNAME);
		   // The directory is created only when it is missing. Failure to create it raises an
		   // IOException, which the catch below turns into a null return.
		   if (!dir.exists()) {
		     if (!dir.mkdirs()) {
		         throw new IOException("cannot create dirs: " + dir);
		     }
			// The ".nomedia" marker is written only when testMedia is true and the directory was
			// just created.
			if (testMedia) {
			     final File file = new File(dir, ".nomedia");
			     if (!file.exists()) {
			         final FileOutputStream fos = new FileOutputStream(file);
			         fos.write('\n');
			     }
			 }
		   }
		   File file = new File(dir, filename);
		   out = new FileOutputStream(file);
		   // PNG is lossless, so Bitmap.compress ignores the quality value.
		   int quality = 0;
		   bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
		   // The bitmap is recycled right after writing and must not be used afterwards.
		   bitmap.recycle();
		   out.close();
		   // The path is set only after a successful write, so any IOException leaves it null for
		   // the caller.
		   path = file.toString();
		   
		   mSlate.clearAnimation();
	   } catch (IOException error) {
	       Log.e("saveDrawing:", "save: error: " + error);
	
	   }
	   return path;
	}
	
	@SuppressLint("SdCardPath")
	public File getPicturesDirectory() {
	    final File albumDir;
	    // On Froyo and later, the public Pictures directory comes from Environment. Older versions
	    // use a fixed sdcard path.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	        albumDir = android.os.Environment.getExternalStoragePublicDirectory(
	                android.os.Environment.DIRECTORY_PICTURES);
	       
	    } else {
	       albumDir = new File("/sdcard/Pictures");
	    }
	    
	    return albumDir;
	}
}
