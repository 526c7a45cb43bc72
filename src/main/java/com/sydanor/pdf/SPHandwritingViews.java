/*
 * Lays a freehand drawing surface and a toolbar over a document viewer, then saves the drawn
 * strokes as a stamp annotation on the page under the first touch. The handwriting view passes
 * each touch point to cvtCoor. On the first point that lands on a page, initTransformCTM fixes the
 * page and builds inverted device and page matrices, and coordinateViewToUser then maps every
 * point through them. Toolbar buttons drive undo, redo, clear, pen color and pen width, and color
 * and width are kept in shared preferences under "Color" and "Pen". Confirm writes the strokes as
 * a PDF content stream, removes both children and notifies the OnClickOkListener.
 */
package com.sydanor.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPBoxEnum;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.handwriting.SPHandwritingView;
import com.sydanor.pdf.handwriting.SPStrokeTimedPoint;
import com.sydanor.pdf.handwriting.SPTimedPoint;
import com.sydanor.pdf.viewer.SPView;

import java.util.Iterator;
import java.util.LinkedList;

public class SPHandwritingViews extends ViewGroup
{
    public static final String LOG_TAG = "SPHandwritingViews";
    private Context mContext;
    private SPView  mDocView;
    private SPHandwritingView mHandwritingView;

    private SeekBar   mSeekBar;
    private TextView  mShowSeekView;
    private int       mPenViewColor = Color.BLACK;
    private ImageView mColorView;
    private int       mBarValue     = 3;
    private ImageButton mConfirmBtn;
    private ImageButton mUndoBtn;
    private ImageButton mRedoBtn;
    private ImageButton mDeleteBtn;
    private ImageButton mBorderBtn;
    private RelativeLayout mLayout;

    /**
     * Page rectangle in the viewer's scroll space, captured together with the matrices and scroll
     * offsets by initTransformCTM.
     */
    private RectF   mPageBounds;
    private Matrix  mPageCTM;
    private Matrix  mDevCTM;
    private float   mScrollX;
    private float   mScrollY;
    /**
     * -1 means no page has been chosen yet. Once a touch lands on a page the index is set and is
     * not reset anywhere in this class, so all later strokes map to that page.
     */
    private int     mPageIndex = -1;
    /**
     * Scratch array that every transformPoint call overwrites with the matrix values.
     */
    private float[] mMatrix = new float[9];

    private OnClickOkListener            mOnClickOkListener;

    public interface OnClickOkListener
    {
        public void onClickOk();
    }

    private SPColorPickerDialog       mColorPickerDlg;

    public SPHandwritingViews(Context context, SPView docView)
    {
        super(context);

        mDocView = docView;
        mContext = context;

        // Preferences are read before the children are built so the stored pen color and width can
        // be applied after initView.
        SharedPreferences config = mContext.getSharedPreferences("com.sydanor.pdf",Context.MODE_PRIVATE);
        mPenViewColor = config.getInt("Color", Color.BLACK);
        mBarValue     = config.getInt("Pen", 3);

        mHandwritingView = new SPHandwritingView(mContext);
        // The handwriting view is added before the toolbar layout, so the toolbar draws on top;
        // onLayout gives both the full size of this group.
        addView(mHandwritingView);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        mLayout = (RelativeLayout) layoutInflater.inflate(SPResource.getIdByName(mContext,"layout", "sp_handwriting_annot"), null);
        addView(mLayout);

        initView();

        mHandwritingView.setPenColor(mPenViewColor);
        mHandwritingView.setPenWidth(mBarValue);

        mHandwritingView.setOnSignedListener(new SPHandwritingView.OnSignedListener()
        {
			// Stroke presence drives the toolbar: the buttons are enabled once something is drawn
			// and disabled again after a clear.
			@Override
			public void onSigned()
			{
				mConfirmBtn.setEnabled(true);
				mUndoBtn.setEnabled(true);
				mRedoBtn.setEnabled(true);
				mDeleteBtn.setEnabled(true);
			}

			@Override
			public void onClear()
			{
				mConfirmBtn.setEnabled(false);
				mUndoBtn.setEnabled(false);
				mRedoBtn.setEnabled(false);
				mDeleteBtn.setEnabled(false);
			}

			@Override
			public boolean cvtCoor(PointF pt)
			{
				// Page selection is lazy. If the point hits no page, the index stays -1 and false
				// is returned, and each later point retries until one lands on a page.
				if (mPageIndex < 0) initTransformCTM(pt);
				if (mPageIndex >= 0) return coordinateViewToUser(pt);
				return false;
			}
		});
    }

    /**
     * The page matrix comes from the media box, with y flipped (scale 1, -1) and rotation undone,
     * and is shifted so the box's top-left is at the origin. Example, unrotated box 0,0,612,792:
     * forward is (x, y) to (x, 792 - y), and the inverse is the same map. The device matrix scales
     * by zoom, so its inverse divides by zoom. With zoom 2, a point (100, 50) inside the page view
     * becomes (50, 25) and then user point (50, 767).
     */
    private void initTransformCTM(PointF pt)
    {
    	mPageIndex = mDocView.pageIndexFromPoint(pt.x, pt.y);
        if (mPageIndex >= 0)
        {
            SPRect pageBBox = mDocView.getDocument().getPageBounds(mPageIndex,SPBoxEnum.MEDIA);
            int rotate = (int) mDocView.getDocument().getPageRotate(mPageIndex);
            RectF bounds = new RectF(pageBBox.llx, pageBBox.lly, pageBBox.urx,pageBBox.ury);
            // computerCTM maps bounds in place, which is why bounds is reset with set() before it
            // is used again below.
            mPageCTM = computerCTM(bounds, 1.0f, -1.0f, -rotate);

            mPageBounds = mDocView.getPageViewBounds(mPageIndex);
            float zoom = mDocView.getPageRealZoom(mPageIndex);
            bounds.set(0, 0, mPageBounds.width(), mPageBounds.height());
            mDevCTM = computerCTM(bounds, zoom, zoom, 0);
            // The offsets turn a touch in view coordinates into a position relative to the page's
            // top-left. They are captured once, here.
            mScrollX = mDocView.getScrollX() - mPageBounds.left;
            mScrollY = mDocView.getScrollY() - mPageBounds.top;
            // Both matrices are inverted in place so they map from the screen toward user space
            // rather than the other way.
            mPageCTM.invert(mPageCTM);
            mDevCTM.invert(mDevCTM);
            mHandwritingView.setViewZoom(zoom);
        }
    }

    public void initView()
    {
    	// Children are looked up by resource name. "repeatBtn" runs undo, "backRepeatBtn" runs
    	// redo and "fontBtn" opens the pen-width dialog.
    	mConfirmBtn = (ImageButton) mLayout.findViewById(SPResource.getIdByName(mContext,"id", "confirmBtn"));
        mConfirmBtn.setOnClickListener(myClickConfirmListener);

        mUndoBtn = (ImageButton) mLayout.findViewById(SPResource.getIdByName(mContext,"id", "repeatBtn"));
        mUndoBtn.setOnClickListener(myClickRepeatListener);

        mRedoBtn = (ImageButton) mLayout.findViewById(SPResource.getIdByName(mContext,"id", "backRepeatBtn"));
        mRedoBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mHandwritingView.redo();
            }
        });

        mBorderBtn = (ImageButton)mLayout.findViewById(SPResource.getIdByName(mContext,"id", "fontBtn"));
        mBorderBtn.setOnClickListener(myClickBorderListener);

        mColorView = (ImageView)mLayout.findViewById(SPResource.getIdByName(mContext,"id", "colorBtn"));
        mColorView.setOnClickListener(myClickColorListener);
        setPenViewColor(mPenViewColor);

        mDeleteBtn = (ImageButton)mLayout.findViewById(SPResource.getIdByName(mContext,"id", "deleteBtn"));
        mDeleteBtn.setOnClickListener(myClickDeleteBtn);

        mConfirmBtn = (ImageButton) mLayout.findViewById(SPResource.getIdByName(mContext,"id", "confirmBtn"));
        mConfirmBtn.setOnClickListener(myClickConfirmListener);

        mUndoBtn = (ImageButton) mLayout.findViewById(SPResource.getIdByName(mContext,"id", "repeatBtn"));
        mUndoBtn.setOnClickListener(myClickRepeatListener);

        mRedoBtn = (ImageButton) mLayout.findViewById(SPResource.getIdByName(mContext,"id", "backRepeatBtn"));
        mRedoBtn.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v)
            {
                mHandwritingView.redo();
            }
        });

        mBorderBtn = (ImageButton)mLayout.findViewById(SPResource.getIdByName(mContext,"id", "fontBtn"));
        mBorderBtn.setOnClickListener(myClickBorderListener);

        mColorView = (ImageView)mLayout.findViewById(SPResource.getIdByName(mContext,"id", "colorBtn"));
        mColorView.setOnClickListener(myClickColorListener);
        setPenViewColor(mPenViewColor);

        mDeleteBtn = (ImageButton)mLayout.findViewById(SPResource.getIdByName(mContext,"id", "deleteBtn"));
        mDeleteBtn.setOnClickListener(myClickDeleteBtn);
    }

    /**
     * This overload takes an OnClickOkListener, not a View.OnClickListener. It keeps a single
     * listener and replaces any earlier one.
     */
    public void setOnClickListener(OnClickOkListener mOnClickOkListener)
    {
        this.mOnClickOkListener = mOnClickOkListener;
    }

    /* Button click handler:Confirm */
    private OnClickListener myClickConfirmListener = new OnClickListener()
    {
        public void onClick(View v)
        {
        	// The save runs first and reads the strokes, then both children are removed and the
        	// listener is told last.
        	onSaveHandwriting();
            removeViewInLayout(mLayout);
            removeViewInLayout(mHandwritingView);
            if (mOnClickOkListener != null) mOnClickOkListener.onClickOk();
        }
    };

    /* Button click handler:Undo */
    private OnClickListener myClickRepeatListener = new OnClickListener()
    {
        public void onClick(View v)
        {
        	mHandwritingView.undo();
        }
    };

    /* Button click handler:choose pen color */
    private OnClickListener myClickColorListener = new OnClickListener()
    {
        public void onClick(View v)
        {
        	// The picker starts from the current color. Its callback updates the field, the icon
        	// and the stored preference, and the pen.
        	mColorPickerDlg = new SPColorPickerDialog(mContext,mPenViewColor,new SPColorPickerDialog.OnColorChangedListener()
            {
                public void colorChanged(int colorValue)
                {
               	 	mPenViewColor = colorValue;
               	 	setPenViewColor(mPenViewColor);
               	 	mHandwritingView.setPenColor(mPenViewColor);
                }
            });
            mColorPickerDlg.show();
        }
    };

    /* Button click handler: Adjust pen width */
    private OnClickListener myClickBorderListener = new OnClickListener()
    {
        public void onClick(View v)
        {
            LayoutInflater factory = LayoutInflater.from(mContext);
            View layout = factory.inflate(SPResource.getIdByName(mContext,"layout", "sp_border_width"), null);
            mSeekBar = (SeekBar) layout.findViewById(SPResource.getIdByName(mContext,"id", "seekBar"));
            // Width can be picked from 0 to 20, starting at the current value. It is applied and
            // saved only on OK, so Cancel leaves mBarValue unchanged even after the bar was
            // dragged.
            mSeekBar.setMax(20);
            mSeekBar.setProgress(mBarValue);
            mSeekBar.setOnSeekBarChangeListener(OnClickWriteAnnotSeekBarListener);
            mShowSeekView = (TextView) layout.findViewById(SPResource.getIdByName(mContext,"id", "showFont"));
            mShowSeekView.setText(SPHandwritingViews.this.getResources().getString(SPResource.getIdByName(mContext,"string", "select_font"))+ ":"+ String.valueOf(mSeekBar.getProgress()));
            AlertDialog.Builder ad =new AlertDialog.Builder(mContext);
            ad.setTitle(SPHandwritingViews.this.getResources().getString(SPResource.getIdByName(mContext,"string", "switch_font")));
            ad.setView(layout);
            ad.setPositiveButton(SPHandwritingViews.this.getResources().getString(SPResource.getIdByName(mContext,"string", "ok")),new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int i)
                {
                	mBarValue = mSeekBar.getProgress();
                   	mHandwritingView.setPenWidth(mBarValue);

                	Context ctx = getContext();
            		SharedPreferences config = ctx.getSharedPreferences("com.sydanor.pdf",Context.MODE_PRIVATE);
            		SharedPreferences.Editor ed = config.edit();
            		ed.putInt("Pen", mBarValue);
            		// commit() writes the preference synchronously before returning.
            		ed.commit();
                }
            });

            ad.setNegativeButton(SPHandwritingViews.this.getResources().getString(SPResource.getIdByName(mContext,"string", "cancel")),new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int i)
                {
                }
            });
            ad.show();
        }
    };

    /* Button click handler:Delete all */
    private OnClickListener myClickDeleteBtn = new OnClickListener()
    {
        public void onClick(View v)
        {
        	mHandwritingView.clear();
        }
    };

    /* SeekBar drag handle */
    private SeekBar.OnSeekBarChangeListener OnClickWriteAnnotSeekBarListener = new SeekBar.OnSeekBarChangeListener()
    {

        public void onStopTrackingTouch(SeekBar seekBar)
        {
            // A drag that ends at 0 is pushed back to 1, so a width chosen by dragging is at least
            // 1.
            if(seekBar.getProgress() == 0)
                seekBar.setProgress(1);
        }
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }
        public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
        {
            // Only the width seek bar updates the label text, which shows the localized caption
            // followed by the current value.
            if(seekBar.getId()== SPResource.getIdByName(mContext,"id", "seekBar"))
            {
                mShowSeekView.setText(SPHandwritingViews.this.getResources().getString(SPResource.getIdByName(mContext,"string", "select_font")) + ":" + String.valueOf(seekBar.getProgress()));
            }
        }
    };

    /**
     * Update the area of the child view location
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Every child is forced visible and given the full bounds of this group, so the drawing
        // surface and toolbar overlap exactly.
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            View v = getChildAt(i);
            v.setVisibility(View.VISIBLE);
            // All the space of the child view
            v.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void onMeasure(int wMeasureSpec, int hMeasureSpec)
    {
        super.onMeasure(wMeasureSpec, hMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++)
        {
            // Children are measured with the same specs this group received, matching the
            // full-size layout.
            getChildAt(i).measure(wMeasureSpec, hMeasureSpec);
        }
    }

    /**
     * Show the current color on the color button and remember it
     * @param mPenViewColor
     */
    private void setPenViewColor(int mPenViewColor)
    {
        // A mutable copy of the color icon is filled entirely with the pen color, so the button
        // shows a solid swatch. Because initView calls this, the color preference is also written
        // when the view is created.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), SPResource.getIdByName(mContext,"drawable", "icon_color")).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap icon = Bitmap.createBitmap(bitmap);
        Canvas canvas = new Canvas(icon);

        Paint paint = new Paint();
        int strokeLength = bitmap.getWidth();
        int strokeHeight = bitmap.getHeight();
        paint.setColor(mPenViewColor);
        canvas.drawRect(0, 0, strokeLength, strokeHeight, paint);
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.restore();
        mColorView.setImageBitmap(icon);

		Context ctx = getContext();
		SharedPreferences config = ctx.getSharedPreferences("com.sydanor.pdf",Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = config.edit();
		ed.putInt("Color", mPenViewColor);
		ed.commit();
    }

	void onSaveHandwriting()
	{
		LinkedList<SPStrokeTimedPoint> strokes = mHandwritingView.getStrokes();
		// Nothing is saved when there are no strokes or when no page was ever chosen.
		if (strokes.size() == 0) return;
		if (mPageIndex < 0) return;

		RectF dbound = mHandwritingView.getDirtyRect();
		StringBuilder s = new StringBuilder("");

		// The dirty rectangle is padded by twice the pen width on each side so thick strokes stay
		// inside the annotation box; a width of 3 gives 6 units of padding.
		float band = mHandwritingView.getPenWidth() * 2.0f;
        PointF pt1 = new PointF(dbound.left - band, dbound.bottom + band);
        PointF pt2 = new PointF(dbound.right + band, dbound.top - band);
		// These corners go through the viewer's own view-to-user mapping, not the local matrices.
		// Because y flips, the swaps below reorder them so pt1 holds the minimum and pt2 the
		// maximum.
		mDocView.coordinateViewToUser(mPageIndex, pt1);
		mDocView.coordinateViewToUser(mPageIndex, pt2);
        if (pt1.x > pt2.x) { float t = pt1.x; pt1.x = pt2.x; pt2.x = t; }
        if (pt1.y > pt2.y) { float t = pt1.y; pt1.y = pt2.y; pt2.y = t; }

		int color = mHandwritingView.getPenColor();
		// Channels are scaled to the 0..1 range the color operators take, for example 255 to 1.0.
		// Alpha is dropped.
		float r = Color.red(color)   / 255.0f;
		float g = Color.green(color) / 255.0f;
		float b = Color.blue(color)  / 255.0f;

        // q/Q wrap the stream in a saved graphics state. RG and rg set the stroke and fill colors,
        // and "1 j 1 J" selects round joins and caps.
        s.append("q\n");
        s.append(SPTimedPoint.fastFormat(r, 2)); s.append(" ");
        s.append(SPTimedPoint.fastFormat(g, 2)); s.append(" ");
        s.append(SPTimedPoint.fastFormat(b, 2)); s.append(" RG\n");
        s.append(SPTimedPoint.fastFormat(r, 2)); s.append(" ");
        s.append(SPTimedPoint.fastFormat(g, 2)); s.append(" ");
        s.append(SPTimedPoint.fastFormat(b, 2)); s.append(" rg\n");
        s.append(" 1 j 1 J\n");

        boolean first = true;
        String sp = "";
        Log.d(LOG_TAG, "Save------1");
		try
		{
			Iterator<SPStrokeTimedPoint> it = strokes.iterator();
			while (it.hasNext())
			{
				// Each point carries preformatted operand text: sp is the line-width operand
				// placed before "w", and scoor is the coordinate pair placed before "m" or "l".
				LinkedList<SPTimedPoint> points = it.next().getTimedPoints();
				Iterator<SPTimedPoint> itt = points.iterator();
				while (itt.hasNext())
				{
					SPTimedPoint point = itt.next();
					// A point with continuesStroke == 0 starts a new stroke. The previous path is ended first,
					// except before the very first point, and then the width is set and a moveto
					// is written.
					if (point.continuesStroke == 0)
					{
						if (!first) s.append("S f\n");
						s.append(point.sp); s.append(" w\n");
					    s.append(point.scoor); s.append(" m\n");
					    sp = point.sp;
					}
					else
					{
						// When the width text changes mid-stroke, the path is extended to this
						// point and painted, then restarted at the same point with the new width,
						// so the line has no gap.
						if (sp.compareTo(point.sp) != 0)
						{
					       s.append(point.scoor); s.append(" l\nS f\n");
					       s.append(point.sp); s.append(" w\n");
					       s.append(point.scoor); s.append(" m\n");
					       sp = point.sp;
						}
						else
						{
							s.append(point.scoor); s.append(" l\n");
						}
					}
					first = false;
				}
			}
		}
		catch(OutOfMemoryError localOutOfMemoryError)
		{
			// On memory exhaustion while building the stream, the user gets a toast and no
			// annotation is written.
			Toast.makeText(mContext, mContext.getResources().getString(SPResource.getIdByName(mContext,"string", "out_of_memory")), Toast.LENGTH_SHORT).show();
			return;
		}
		// Paints the last open path and closes the q opened above.
		s.append("S f\n");
		s.append("Q");

		Log.d(LOG_TAG, "Save------2");
		// annotstamp
        SPPage page = mDocView.getDocument().getPages().getPage(mPageIndex);
        if (page != null)
        {
        	// The stamp's appearance is the built stream placed at the padded rectangle.
        	// getBytes() encodes it with the platform default charset, and the device model is
        	// used as the title.
        	SPAnnotation annot = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_STAMP);
        	annot.setBlendMode("Multiply");
        	annot.setTitle(Build.MODEL);
        	annot.setFormApByAbsoluteCoordinate(pt1.x, pt1.y, pt2.x, pt2.y,s.toString().getBytes());

        	page.free();

    		// The page handle is freed first, then the document page and the viewer are refreshed
    		// so the new stamp is drawn.
    		mDocView.getDocument().refreshPage(mPageIndex, false);
    		mDocView.refresh(mPageIndex);
        }
        Log.d(LOG_TAG, "Save------3");
	}

    /**
     * The matrix rotates, then scales, then maps bbox in place and translates so the mapped box's
     * top-left is at the origin. The final scale(1, 1) leaves the matrix unchanged. Callers see
     * bbox modified on return.
     */
    Matrix computerCTM(RectF bbox, float scaleW, float scaleH, int cPageRotate)
	{
	    Matrix ctm = new Matrix();
	    Matrix a = new Matrix();
	    ctm.postRotate(cPageRotate);
	    a.postScale(scaleW, scaleH);
	    ctm.postConcat(a);
	    ctm.mapRect(bbox);
        a.reset();
        a.postTranslate(-bbox.left,-bbox.top);
        ctm.postConcat(a);
        a.reset();
        a.postScale(1, 1);
        ctm.postConcat(a);
	    return ctm;
	}

	/**
	 * Applies the affine part of the matrix by hand, using the row-major values from getValues.
	 * The perspective row is ignored. x and y are passed separately, so vIn may also be the source
	 * point.
	 */
	public void transformPoint(Matrix matrix, PointF vIn, float x, float y)
	{
	   matrix.getValues(mMatrix);
	   vIn.x = x * mMatrix[0] + y * mMatrix[1] + mMatrix[2];
	   vIn.y = x * mMatrix[3] + y * mMatrix[4] + mMatrix[5];
	}

	public void transformDevToPage(PointF vIn)
	{
		transformPoint(mDevCTM, vIn, vIn.x, vIn.y);
	}

	public void transformPageToUser(PointF vIn)
	{
		transformPoint(mPageCTM, vIn, vIn.x, vIn.y);
	}

	/**
	 * Requires initTransformCTM to have found a page, because mDevCTM and mPageCTM are null until
	 * then. The point is shifted by the captured scroll offsets, divided by zoom through the
	 * device matrix, and then taken into user space. It always returns true, which cvtCoor passes
	 * back.
	 */
	public boolean coordinateViewToUser(PointF vIn)
	{
	    vIn.x += mScrollX;
	    vIn.y += mScrollY;
	    transformDevToPage(vIn);
	    transformPageToUser(vIn);
	    return true;
	}
}
