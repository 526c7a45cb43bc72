/*
 * Runs a PDF reader screen: one full-size RelativeLayout holds the page view, animated top and
 * bottom toolbars, two popup menus, and any overlay the user opens (comment editor, handwriting,
 * search, bookmarks, signing, form editors). Taps reach this class through a GestureDetector fed
 * by a touch listener on the page view. onSingleTapUp sends each tap to comment placement,
 * form-field handling, the annotation move overlay or the toolbar toggle. Signing happens in two
 * steps: a method opens SPSignDocViews with request extras, and onExecuteSignResult later writes
 * the signature field. A second group of public methods builds SM2 signature fields, hashes the
 * saved file's byte ranges into a hex SHA-1 digest for an outside signer, and writes the returned
 * signature back with signDocument. showDocument must run before any touch, toolbar or signing
 * method, because only it assigns mView.
 */
package com.sydanor.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.sydanor.pdf.annotation.SPAnnotationsView;
import com.sydanor.pdf.combobox.SPFieldComboBoxView;
import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.core.SPField;
import com.sydanor.pdf.core.SPFields;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.core.SPRect;
import com.sydanor.pdf.core.SPSignature;
import com.sydanor.pdf.edittext.SPFieldFromEditView;
import com.sydanor.pdf.viewer.SPView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own gesture listener, so taps on the page view come back here, and as the click
 * listener for every toolbar button wired in createUiViews.
 */
public class SPReaderViews extends ViewGroup implements OnGestureListener, View.OnClickListener {
	private static final String LOG_TAG = "SPReaderViews";
	// request code for signing a newly drawn signature area
	private static final int RESULT_SIGN = 1001;
	// request code for signing an existing unsigned signature field
	private static final int RESULT_SIGN_FIELD = 1002;
	
	/**
	 * Overlay for dragging out a signature rectangle. While it is non-null, both signature-area
	 * entry points refuse to create a second one.
	 */
	private View mAddSignView;
	private RelativeLayout mLayout;
	private ViewAnimator mTopBarSwitcher;
	private ViewAnimator mLowerSwitcher;
	private TextView  mPageNumberView;
	private SeekBar mPageSlider;
	/**
	 * Slider progress units per page, set once in createUiViews. It is used both to place the
	 * thumb (page * value) and to round progress back to a page.
	 */
	private int mPageSliderRes;
    /**
     * True from the moment the toolbars start sliding in until hideToolBar runs; show and hide
     * check it so neither animation plays twice in a row.
     */
    private boolean mButtonsVisible = false;
    /**
     * When false, taps that nothing else consumes never show or hide the toolbars.
     */
    public boolean mToolbarVisible = true;
    private Context mContext;
    private ListView mSignPopupMenu;
    private ListView mAnnotPopupMenu;
    private SPAnnotationsView mAnnotsView;
    private SPHandwritingViews mHandwritingView;
    private SPGraphicAnnotViews mGraphicAnnotView;
    private SPSearchTextView mSearchTextView;
    private SPBookMarkView mBookMarkView;
    private SPSignDocViews mSignViews;
    private SPFieldFromEditView mFieldFormEdtView;
    private SPFieldComboBoxView mFieldComboBoxView;
    private SPView mView;
    private GestureDetector mGestureDetector;
    /**
     * Event time of the last tap that passed the 500 ms duplicate check in onSingleTapUp.
     */
    private long mLastTapupEventTime = 0;
    private SPDocument mDoc;
    private AlertDialog.Builder mSignatureReportBuilder;
    /**
     * The unsigned signature widget tapped last. invokeFormFieldChcek stores it, and the
     * RESULT_SIGN_FIELD branch of onExecuteSignResult signs it.
     */
    private SPAnnotation mLastSignField;
    /**
     * The drag overlay for a comment annotation. It is removed on commit, on a touch outside its
     * box, or by either entry of the annotation popup menu.
     */
    private View mMoveAnnot;
  
    /**
     * Parallel lists filled by the keyword search methods: one signature rectangle in page user
     * space and its page index per hit. Entry 0 gets the real field and later entries become
     * clones. Both lists are nulled once a signing flow has used them.
     */
    private ArrayList<SPRect>  mRectLists;
    private ArrayList<Integer> mRectPages;
    /**
     * Receives the digest and field name computed in addSignField. If it is unset, that digest is
     * computed and dropped.
     */
    private SignListener mSignListener;
    
    enum AcceptMode {
        IDLE,
		SIGN,
		TEXT,
		FREETEXT   
    }

    /**
     * Set to TEXT or FREETEXT by the toolbar buttons and read by the next tap in
     * handleAddAnnotation. It returns to IDLE after one successful placement or a back press.
     */
    private AcceptMode mAcceptMode = AcceptMode.IDLE;
	/**
	 * Text, combo box, radio and check fields only react to taps while this is true. Signature
	 * fields react regardless.
	 */
	private boolean mFormFillEnabled = false;
    
    /**
     * Builds the whole UI right away; doc must be non-null because createUiViews reads its page
     * count for the slider.
     */
    public SPReaderViews(Context context, SPDocument doc) {
        super(context);
        mContext = context;
        mDoc  = doc;
        mGestureDetector = new GestureDetector(context, this);
        createUiViews();
    }
    
    @Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The inflated layout takes the full bounds of this view; every visible child is inside
		// mLayout.
		mLayout.layout(l, t, r, b);
	}
    
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		// Measured AT_MOST with this view's own size, so the inner layout is never measured larger
		// than its parent.
		mLayout.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

    private void createUiViews() {
    	// One builder serves every dialog in the class. Each create() returns a new dialog, so a
    	// title or message set on one dialog does not carry to the next; the default title and OK
    	// button come from here.
    	mSignatureReportBuilder = new AlertDialog.Builder(mContext);
    	mSignatureReportBuilder.setTitle(mContext.getResources().getString(SPResource.getIdByName(mContext, "string", "sign_verify_info")));

    	mSignatureReportBuilder.setPositiveButton(SPResource.getIdByName(mContext, "string", "ok"),
          	     new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                   } } );
    	
    	 // Inflated with attachToRoot false and added at the end of this method, after the popup
    	 // lists have been placed inside it.
    	 mLayout = (RelativeLayout)LayoutInflater.from(mContext).inflate(
                 SPResource.getIdByName(mContext, "layout", "sp_reader_views"), this, false);

         mLayout.setBackgroundColor(Color.BLACK);
         
         mTopBarSwitcher = (ViewAnimator)mLayout.findViewById(SPResource.getIdByName(mContext, "id", "switcher"));
         // The toolbars, slider and page label start hidden; only the animation listeners in
         // showToolBar make them visible.
         mTopBarSwitcher.setVisibility(View.INVISIBLE);

         mLowerSwitcher = (ViewAnimator)mLayout.findViewById(SPResource.getIdByName(mContext, "id", "lowerSwitcher"));
         mLowerSwitcher.setVisibility(View.INVISIBLE);

         mPageSlider = (SeekBar)mLayout.findViewById(SPResource.getIdByName(mContext, "id", "pageSlider"));
         mPageSlider.setVisibility(View.INVISIBLE);
         
         long numPages = mDoc.getPages().getCount();

         // Pages map to progress as page * mPageSliderRes. With 5 pages, sliderMax starts at 4 and
         // becomes (4 + 9) / 4 = 3, so the increment is 6 and setMax gets 4 * 6 = 24. With 100
         // pages it becomes (99 + 9) / 99 = 1, so the increment is 2 and the max is 198. A
         // one-page document gets an increment of 20 and a max of 0.
         int sliderMax = Math.max((int)numPages - 1, 1);
         final int sliderScale = 10;
         int progressIncrement = 1;

         // Set progressIncrement to provide swift navigation for long
         // documents and 1 page resolution for short documents
         sliderMax = (sliderMax + sliderScale - 1) / sliderMax;
         progressIncrement *= sliderMax * 2;
         
         mPageSliderRes = progressIncrement;
         
         mPageSlider.setMax((int)(numPages - 1) * mPageSliderRes);
         mPageSlider.setOnSeekBarChangeListener(OnClickSeekBarListener);

         mPageNumberView = (TextView)mLayout.findViewById(SPResource.getIdByName(mContext, "id", "pageNumber"));
         mPageNumberView.setVisibility(View.INVISIBLE);
         // Only these six buttons are wired here. onClick tells them apart by resource id, looked
         // up by name.
         ImageButton ibtn = (ImageButton)mLayout.findViewById(SPResource.getIdByName(mContext, "id", "writeAnnot"));
         ibtn.setOnClickListener(this);
         ibtn = (ImageButton)mLayout.findViewById(SPResource.getIdByName(mContext, "id", "textAnnot"));
         ibtn.setOnClickListener(this);
         ibtn = (ImageButton)mLayout.findViewById(SPResource.getIdByName(mContext, "id", "freetextAnnot"));
         ibtn.setOnClickListener(this);
         ibtn = (ImageButton)mLayout.findViewById(SPResource.getIdByName(mContext, "id", "signButton"));
         ibtn.setOnClickListener(this);
         ibtn = (ImageButton)mLayout.findViewById(SPResource.getIdByName(mContext, "id", "searchButton"));
         ibtn.setOnClickListener(this);
         ibtn = (ImageButton)mLayout.findViewById(SPResource.getIdByName(mContext, "id", "bookMarkBtn"));
         ibtn.setOnClickListener(this);
         // Popup for signature widgets. Its item listener reads the target annotation from the
         // list's tag, so the tag must be set before the list is shown.
         mSignPopupMenu = new ListView(mContext);
         SPSignAdapter adapter = new SPSignAdapter(mContext);
         mSignPopupMenu.setAdapter(adapter);
         mSignPopupMenu.setLayoutParams(new RelativeLayout.LayoutParams(
        		 LayoutParams.WRAP_CONTENT, // width
        		 LayoutParams.WRAP_CONTENT)); // height
         mSignPopupMenu.setVisibility(View.INVISIBLE);
         mSignPopupMenu.setOnItemClickListener(onItemClickListener);
         mSignPopupMenu.setDivider(null);
         // Added after inflation, so it draws above the inflated toolbars. showDocument later
         // inserts the page view at index 0, below everything.
         mLayout.addView(mSignPopupMenu);
         
         // Popup for text and free-text annotations. handleMoveAnnotation positions it under the
         // annotation and stores the annotation in its tag.
         mAnnotPopupMenu = new ListView(mContext);
         SPAnnotsAdapter annotsAdapter = new SPAnnotsAdapter(mContext);
         mAnnotPopupMenu.setAdapter(annotsAdapter);
         mAnnotPopupMenu.setLayoutParams(new RelativeLayout.LayoutParams(
        		 LayoutParams.WRAP_CONTENT, // width
                 LayoutParams.WRAP_CONTENT)); // height
         mAnnotPopupMenu.setVisibility(View.INVISIBLE);
         mAnnotPopupMenu.setOnItemClickListener(onAnnotItemClickListener);
         mAnnotPopupMenu.setDivider(null);
         mLayout.addView(mAnnotPopupMenu);
         setBackgroundColor(Color.GREEN);
         addView(mLayout);
    } 

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        // Any scroll hides the toolbars and both popups. Returning false leaves the scroll itself
        // to the page view.
        hideToolBar();
        
        if(mSignPopupMenu.getVisibility() == View.VISIBLE) {
        	mSignPopupMenu.setVisibility(View.INVISIBLE);
        }
        
        if(mAnnotPopupMenu.getVisibility() == View.VISIBLE) {
        	mAnnotPopupMenu.setVisibility(View.INVISIBLE);
        }
        
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
    	// 防止重复消息的出现
    	if((e.getEventTime() - mLastTapupEventTime) < 500) {
    		return true;
    	}
    	
    	// Both popups close on every accepted tap before the tap is read, so a tap on another
    	// annotation reopens the menu at its new place.
    	if(mSignPopupMenu.getVisibility() == View.VISIBLE) {
        	mSignPopupMenu.setVisibility(View.INVISIBLE);
        	
        }
    	
    	if(mAnnotPopupMenu.getVisibility() == View.VISIBLE) {
        	mAnnotPopupMenu.setVisibility(View.INVISIBLE);
        	
        }
    	
    	// Only accepted taps reset the timer. Taps 400 ms apart go through every second time: 0
    	// accepted, 400 dropped (400 < 500), 800 accepted (800 - 0 >= 500).
    	mLastTapupEventTime = e.getEventTime();
    	
    	// Checks run in priority order: a pending comment placement first, then the annotation
    	// under the finger, and only unconsumed taps toggle the toolbars.
    	PointF pt = new PointF(e.getX(), e.getY());
        if (handleAddAnnotation(pt)) {
        	       	
            return true;
        } else {
        	SPAnnotation annot = mView.annotationOnTouch(pt);
        	if(annot != null) {
        		// Widget annotations go to form-field handling. When that returns false (read-only
        		// field, form fill off, certificate failure), the tap falls through to the toolbar
        		// toggle and never to the move overlay.
        		if(annot.getType() == SPAnnotSubtype.SP_ANNOT_WIDGET.ordinal()) {
        		   if(invokeFormFieldChcek(e.getX(), e.getY(), annot)) {
        			   return true;
        		   }
        		} else if(handleMoveAnnotation(annot)) {
        			
					return true;
				} 
				
			}
        }
        if (mToolbarVisible) {
            if (mButtonsVisible) {
            	hideToolBar();
            } else {
            	showToolBar();

            }
        }
        return false;
    }

    /**
     * Places a comment at the tapped point when a placement mode is armed. It stops the page
     * view's fling, finds the page under the point, and adds an SPAnnotationsView for that page.
     * It returns false when no mode is armed or the point hits no page.
     */
    public boolean handleAddAnnotation(PointF pt) {   	
        if (mAcceptMode == AcceptMode.IDLE)
        	return false;
        mView.stopVelocity();
        int pageIndex = mView.pageIndexFromPoint(pt);

        // A negative index means the tap missed every page. The mode stays armed so the next tap
        // can try again after the toast.
        if (pageIndex >= 0) {
            if (mAcceptMode == AcceptMode.FREETEXT) {
                mAnnotsView    = new SPAnnotationsView(mContext, mView, SPAnnotationsView.CommentsType.FreeText , pageIndex, pt);
            } else if (mAcceptMode == AcceptMode.TEXT) {
                mAnnotsView    = new SPAnnotationsView(mContext, mView, SPAnnotationsView.CommentsType.Text , pageIndex, pt);
            }

            // The finish callback removes the editor and clears the field, so onBackPressed and
            // later placements see no open editor.
            mAnnotsView.setOnFinishedListener(new SPAnnotationsView.OnFinishedListener() {				
				@Override
				public void OnFinished(View view) {
					mLayout.removeView(view);
					mAnnotsView = null;				
				}
			});

            mLayout.addView(mAnnotsView);
            // Disarming here means each toolbar press places exactly one comment.
            mAcceptMode = AcceptMode.IDLE;
            return true;
        } else {
            Toast.makeText(mContext,  SPResource.getIdByName(mContext, "string", "add_comment_error"),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    
    /**
     * Shows a drag overlay and the edit/delete popup for free-text and text annotations and
     * returns true. Any other type returns false, so the tap falls through.
     */
    public boolean handleMoveAnnotation(SPAnnotation annot) {
    	SPRect  rc = annot.getRect();
    	final float[]  topLeft = new float[2];
    	final float[]  bottomRight = new float[2];
    	long type = annot.getType();
    	if(type == SPAnnotSubtype.SP_ANNOT_FREE_TEXT.ordinal() || type == SPAnnotSubtype.SP_ANNOT_TEXT.ordinal()) {
    		mView.stopVelocity();
    		// The annotation rect is in PDF user space with y pointing up, so the on-screen
    		// top-left corner is (llx, ury) and the bottom-right is (urx, lly). Both corners go to
    		// view coordinates, and the overlay then subtracts the scroll offset to draw them.
    		topLeft[0] = rc.llx;
    		topLeft[1] = rc.ury;
    		bottomRight[0] = rc.urx;
    		bottomRight[1] = rc.lly;
			final int pageIndex = annot.getPageIndex();
			mView.coordinateUserToView(pageIndex, topLeft);
			mView.coordinateUserToView(pageIndex, bottomRight);
			// The page bounds, in the same view coordinates, limit where the box may be dragged.
			final RectF pagerect = mView.getPageViewBounds(pageIndex);
    		mMoveAnnot = new View(mContext) {
    			Paint  strokePaint;
    			RectF  rc;
    			PointF mStartPoint;
    			boolean mMoved;
    			boolean mDown;
	    		{
	    			strokePaint = strokePaintFn();
	    			// The box in overlay coordinates: view coordinates minus the scroll offset
	    			// taken at creation.
	    			rc = new RectF(topLeft[0] - mView.getScrollX(), topLeft[1] - mView.getScrollY(), bottomRight[0] - mView.getScrollX(), bottomRight[1] - mView.getScrollY());
	    			mStartPoint  = new PointF();
	    			mMoved = false;
	    			mDown  = false;
	    		}
	    		
	    		Paint strokePaintFn() {
	    	    	Paint  paint = new Paint();
		    		paint.setAntiAlias(true);
		    		paint.setDither(true);
		    		paint.setStyle(Paint.Style.STROKE);
		    		paint.setStrokeWidth(1);
		    		paint.setColor(Color.BLUE);
		    		return paint;
	    		}
				
				@Override
				public boolean onTouchEvent(MotionEvent e) {
					super.onTouchEvent(e);
					performClick();
					float x = e.getX();
					float y = e.getY();
					switch ((e.getAction() & MotionEvent.ACTION_MASK)) {
						case MotionEvent.ACTION_DOWN: {
							mAnnotPopupMenu.setVisibility(View.INVISIBLE);
							// A press outside the box dismisses the overlay and consumes the
							// event. A press inside records the start point for the drag.
							if(!rc.contains(x, y)) {
								mLayout.removeView(mMoveAnnot);
								mMoveAnnot  = null;
								return true;
							}
							mStartPoint.set(x, y);
							mDown = true;
						}
						break;
						
						case MotionEvent.ACTION_MOVE: {
							mMoved = true;
							// The whole box moves by the finger's offset from the press point and
							// is never resized. Example: with rc.left 50, a press at x 60 and the
							// finger now at x 90, the new left is 80.
							float left = rc.left + x - mStartPoint.x;
							float top  = rc.top  + y - mStartPoint.y;
							float right = rc.right + x - mStartPoint.x;
							float bottom = rc.bottom + y - mStartPoint.y;
							
							// Each edge that leaves the page is pushed back to the page edge, and
							// the opposite edge is moved by the box width or height, so the size
							// stays the same.
							if(left < pagerect.left - mView.getScrollX()) {
								left = pagerect.left - mView.getScrollX();
								right = left + rc.width();
							}
							
							if(right > pagerect.right - mView.getScrollX()) {
								right = pagerect.right - mView.getScrollX();
								left = right - rc.width();
							}
							
							if(top < pagerect.top - mView.getScrollY()) {
								top = pagerect.top - mView.getScrollY();
								bottom = top + rc.height(); 
							}
							
							if(bottom > pagerect.bottom - mView.getScrollY()) {
								bottom = pagerect.bottom - mView.getScrollY();
								top = bottom - rc.height();
							}
							
							// mNewRC is only a preview; rc keeps the old box until the finger
							// lifts.
							mNewRC.set(left, top, right, bottom);
							invalidate();
						}
						break;
						
						case MotionEvent.ACTION_UP: {
							// The drag is committed only if it started inside the box and moved.
							// Lifting without a move leaves the overlay up.
							if(mMoved && mDown) {
								mMoved = false;
								mDown = false;
								// rc takes the new screen box before mNewRC is converted in place
								// to user space below.
								rc.left = mNewRC.left;
								rc.top = mNewRC.top ;
								rc.right = mNewRC.right;
								rc.bottom = mNewRC.bottom;
								// After conversion, the left, bottom, right, top order matches the
								// llx, lly, urx, ury layout read from getRect above, because view
								// top maps to ury and view bottom to lly.
								mView.coordinateViewToUser(pageIndex, mNewRC);
								// The annotation comes from the tag set on this overlay just after
								// it is built.
								SPAnnotation annot = (SPAnnotation)this.getTag();   
								float[] rect = new float[4];
								rect[0] = mNewRC.left;
								rect[1] = mNewRC.bottom;
								rect[2] = mNewRC.right;
								rect[3] = mNewRC.top;
								annot.setRect(rect);
								// The document page is refreshed first and then the view, so the
								// redraw shows the moved annotation.
								mDoc.refreshPage(pageIndex, false);
								mView.refresh(pageIndex);
								mLayout.removeView(mMoveAnnot);
								mMoveAnnot  = null;
							}
						}
						break;
					}
					return true;
				}
				
				@Override
				public boolean performClick() {
					return super.performClick();
				}
				
				RectF mNewRC = new RectF();
				@Override
				protected void onDraw(Canvas canvas) {
	        		super.onDraw(canvas);
	        		// The original box is always drawn with corner dots; during a drag the preview
	        		// box is drawn as well.
	        		canvas.drawRect(rc, strokePaint);
	        		canvas.drawCircle(rc.left, rc.top, 3, strokePaint);
	        		canvas.drawCircle(rc.left, rc.bottom, 3, strokePaint);
	        		canvas.drawCircle(rc.right, rc.top, 3, strokePaint);
	        		canvas.drawCircle(rc.right, rc.bottom, 3, strokePaint);
	        		if(mMoved) {
		        		canvas.drawRect(mNewRC, strokePaint);
		        		canvas.drawCircle(mNewRC.left, mNewRC.top, 3, strokePaint);
		        		canvas.drawCircle(mNewRC.left, mNewRC.bottom, 3, strokePaint);
		        		canvas.drawCircle(mNewRC.right, mNewRC.top, 3, strokePaint);
		        		canvas.drawCircle(mNewRC.right, mNewRC.bottom, 3, strokePaint);
	        		}
	        	}
	        };
	        mMoveAnnot.setTag(annot);
	        mLayout.addView(mMoveAnnot);   
	    	mAnnotPopupMenu.setVisibility(View.VISIBLE);
	    	RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)mAnnotPopupMenu.getLayoutParams();
			// The popup sits under the annotation: left margin = horizontal centre - 20 - scrollX,
			// top margin = bottom + 2 - scrollY. Example: corners x 100 and 300 with no scroll
			// give a left margin of 100 + 100 - 20 = 180.
			layout.setMargins((int)topLeft[0] + (int)(bottomRight[0] - topLeft[0])/2 -20 - mView.getScrollX(), (int)bottomRight[1] - (mView.getScrollY()) + 2, 0, 0);
	    	mAnnotPopupMenu.setLayoutParams(layout);
	    	// The tag gives onAnnotItemClickListener the annotation to edit or delete.
	    	mAnnotPopupMenu.setTag(annot);
	    	// The overlay was added after the popup and would cover it otherwise.
	    	mAnnotPopupMenu.bringToFront();
	    	
	    	
	    	return true;
    	}
    	return false;
    }
    
	/**
	 * Handles a tap on a form widget and returns true when the tap was used. Signature fields are
	 * verified if signed, or opened for signing if not. Other field types need form filling to be
	 * enabled.
	 */
	public boolean invokeFormFieldChcek(float x, float y, SPAnnotation annot) {
		Log.d(LOG_TAG, "invokeFormFieldChcek(): called");
		
		SPField field = annot.getAssociatedField();
		if(field != null) {
			// Read-only fields ignore taps, signature fields included.
			if (field.isReadOnly()){
				return false;
			}
			
			if(field.getType() == SPFields.FieldType.SIGNATURE.ordinal()) {
				SPSignature sign = field.getSignature();
				if(sign != null) {
					onVerifySignature(sign);
            		return true;
				} else {
					// Stored before the certificate checks so that onExecuteSignResult can reach
					// this widget when the signing view returns.
					mLastSignField = annot;
						   
					byte[] cert = getCert("pdfsign.pfx");
					if(cert == null) {
						return false;
					}       	
					   
					// The asset certificate is checked through the document; getVerifyResult
					// returns 0 on success. The value 1 and any other nonzero value show two
					// different messages (certificate not found, or wrong password), and signing
					// stops.
					String subject = mDoc.verifyCertByePassword(cert, "123456");
					long res = mDoc.getVerifyResult();
					if (res != 0){
				        AlertDialog dialog = mSignatureReportBuilder.create();
				        dialog.setTitle("安全性验证");
				        if(res == 1) {
				        	dialog.setMessage("未找到数字证书，请您检查是否安装数字证书");
				        } else {
				        	dialog.setMessage("证书口令错误，请您重新操作");
				        }
				        dialog.show();
				        return false;   			
					}

					// These extras match the asset-certificate branch of invokeSignDoc: key file,
					// password, the field's rect as {llx, lly, urx, ury}, its page, and the
					// certificate subject as signer name. arg0 = RESULT_SIGN_FIELD sends the
					// result to the existing-field branch.
					Intent intent = new Intent();
					intent.putExtra("KeyFile", "pdfsign.pfx");
					intent.putExtra("KeyPwd", "123456");
					
					SPRect rect =  mLastSignField.getRect();
					intent.putExtra("SignRect", new float[]{rect.llx, rect.lly, rect.urx, rect.ury});
					intent.putExtra("SignPage", mLastSignField.getPageIndex());
					intent.putExtra("SignName", subject);
					intent.putExtra("arg0",  RESULT_SIGN_FIELD);
					mSignViews = new SPSignDocViews(mContext, mView, this, intent);
					mLayout.addView(mSignViews);
					return true;
				}
			} else if(mFormFillEnabled) {                
                // Text and combo box fields open an editor overlay; onBackPressed is the only code
                // here that removes it.
                if(field.getType() == SPFields.FieldType.TEXT.ordinal()) {
                    Log.d(LOG_TAG, "invokeFormFieldChcek: click FieldType of TEXT!");
                    mFieldFormEdtView = new SPFieldFromEditView(mContext, mView, mDoc, field);
                    mLayout.addView(mFieldFormEdtView);
                    
                    return true;
                } else if (field.getType() == SPFields.FieldType.COMBOX.ordinal()) {
                	Log.d(LOG_TAG, "invokeFormFieldChcek: click ComboBox!");
                	mFieldComboBoxView = new SPFieldComboBoxView(mContext, mView, mDoc, field);
                	mLayout.addView(mFieldComboBoxView);
                    
                    return true;
                } else if (field.getType() == SPFields.FieldType.RADIO_BTN.ordinal()) {
            		Log.d(LOG_TAG, "invokeFormFieldChcek: click RADIO_BTN");
            		// Radio and check buttons change state at once via checkButtonState, then the
            		// page is refreshed so the new state is drawn.
            		field.checkButtonState();
            		mDoc.refreshPage(field.getPageIndex(), false);
            		mView.refresh(field.getPageIndex());
            		return true;
            	} else if(field.getType() == SPFields.FieldType.CHECK_BTN.ordinal()) {
            		Log.d(LOG_TAG, "invokeFormFieldChcek: click CHECK_BTN");
					field.checkButtonState();
            		mDoc.refreshPage(field.getPageIndex(), false);
            		mView.refresh(field.getPageIndex());
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Checks a signature off the UI thread and shows a report dialog with signer, signing date,
	 * issuer and validity period. The dialog gets a valid or invalid icon and title from the check
	 * result.
	 */
	public void onVerifySignature(SPSignature sign) {
	    AsyncTask<Void, Void, String> mAsyncFillTask = new AsyncTask<Void, Void, String>() {
            // Stays -1 unless one of the three known sub-filters runs. An unknown sub-filter still
            // shows the report, with the builder's default title and no icon.
            protected long mResult = -1;

            @Override
            protected String doInBackground(Void... arg0) {
            	String subFilter = sign.getSubFilter();
            	if(subFilter.equalsIgnoreCase("adbe.pkcs7.detached")) {
            		mResult = sign.signVerify(mDoc.getFileName());	
            	} else if(subFilter.equalsIgnoreCase("adbe.x509.rsa_sha1")) {
            		mResult = sign.signVerifyPkcs1(mDoc.getFileName());
            	} else if(subFilter.equalsIgnoreCase("adbe.tlv.sm2_sm3")) {
            		// For this sub-filter the digest is computed here. byteRange holds
            		// offset/length pairs, the whole file is read into memory, and both ranges are
            		// fed to SHA-1. The 40-character uppercase hex result goes to signSM2Verify.
            		// Any exception leaves digstr empty.
            		int [] byteRange = sign.getByteRange();
					MessageDigest md;
					
					String digstr = "";
					try {
						md = MessageDigest.getInstance("SHA1");
						File file = new File(mDoc.getFileName());
						FileInputStream inputStream = new FileInputStream(file);
						byte[] buffer = new byte[inputStream.available()];
						inputStream.read(buffer);
						
						md.update(buffer, byteRange[0],byteRange[1]);			
						md.update(buffer, byteRange[2],byteRange[3]);
						byte[] hash = md.digest();
						inputStream.close();
						if (hash != null)
						{
						    StringBuilder hexBuilder = new StringBuilder();
						    String byteHex = "";
						    for (int n = 0; n < hash.length; n++)
						    {
						        // Masking with 0xFF stops negative bytes from sign-extending, and
						        // single digits are padded. Byte 0x0A gives "a", then "0a", and
						        // "0A" after the uppercase step.
						        byteHex = Integer.toHexString(hash[n] & 0xFF);
						        hexBuilder.append((byteHex.length() == 1) ? "0" + byteHex : byteHex);
						    }
						    digstr = hexBuilder.toString().toUpperCase();

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					
					mResult = sign.signSM2Verify(mDoc.getFileName(), digstr);
					System.out.println("====digstr:" + digstr);
            	}
            	
            	// Each label comes from resources and has its value appended below.
            	String signerLabel = mContext.getString(SPResource.getIdByName(mContext, "string", "sign_verify_3"));
            	  
				String signerSuffix = mContext.getString(SPResource.getIdByName(mContext, "string", "sign_verify_4"));
     		           		
      		    String certIssuer = mContext.getString(SPResource.getIdByName(mContext, "string", "cert_issuer"));
         	    String certDate = mContext.getString(SPResource.getIdByName(mContext, "string", "cert_date"));
          	    String signDate = mContext.getString(SPResource.getIdByName(mContext, "string", "sign_date"));  	    
        	    String digdate = sign.signDate();
        	    // A 23-character date loses its first two characters; the next 14 digits are split
        	    // 4, 2, 2, 2, 2, 2 into year/month/day hour:minute:second. Any other length is
        	    // appended unchanged.
        	    if(digdate.length() == 23){
        	    	digdate = digdate.substring(2, 16);
        	    	String sdate = digdate.substring(0, 4) + "/" +
        	    			digdate.substring(4,6) + "/" + 
        	    			digdate.substring(6,8) + " " +
        	    			digdate.substring(8,10) + ":" + 
        	    			digdate.substring(10,12) + ":" + 
        	    			digdate.substring(12,14);
        	    	
        	    	signDate += sdate;
        	    } else {
        	    	signDate += digdate;
        	    }
        	    
                // Certificate details are parsed before the issuer, validity and CN getters are
                // read.
                sign.parseCertInfo();	
				certIssuer += sign.getVerifiedCertIssuer();
				certDate += sign.getVerifiedCertBeforeTime() + "---" + sign.getVerifiedCertAfterTime() ;
               		
      		    return signerLabel + sign.getVerifiedCertCN() + signerSuffix + "\n" + signDate + "\n" + certIssuer + "\n" + certDate;
            }

            @Override
            protected void onPostExecute(String result) {
            	// Runs on the UI thread after doInBackground, so mResult is already set here. The
            	// value 1 marks the signature valid and 0 invalid.
            	AlertDialog dialog = mSignatureReportBuilder.create();
	      		dialog.setMessage(result);
            	if(mResult == 1) {
            		dialog.setIcon(SPResource.getIdByName(mContext, "drawable", "sigvalid"));
            		dialog.setTitle(mContext.getString(SPResource.getIdByName(mContext, "string", "sign_verify_1")));
            	} else if(mResult == 0){
            		dialog.setIcon(SPResource.getIdByName(mContext, "drawable", "siginvalid"));
            		dialog.setTitle(mContext.getString(SPResource.getIdByName(mContext, "string", "sign_verify_2")));
            	}
    		    dialog.show();
    		}
        };
        mAsyncFillTask.execute();
	}

	/**
	 * Opens the handwriting overlay; its OK callback removes it again.
	 */
	public void OnHandwritingBtnClick(View view) {
		hideToolBar();
		mHandwritingView = new SPHandwritingViews(mContext, mView);
		mLayout.addView(mHandwritingView);
		Toast.makeText(view.getContext(), SPResource.getIdByName(mContext, "string", "comment_tip"), Toast.LENGTH_SHORT).show();
		
		mHandwritingView.setOnClickListener(new SPHandwritingViews.OnClickOkListener() {		
			@Override
			public void onClickOk() {
				mLayout.removeView(mHandwritingView);
				mHandwritingView = null;
			}
		});
	}
	
	/**
	 * This overlay has no finish callback; only onBackPressed removes it.
	 */
	public void OnGraphicAnnotButtonClick(View view) {
		hideToolBar();
		mGraphicAnnotView = new SPGraphicAnnotViews(mContext, mView);
		mLayout.addView(mGraphicAnnotView);
		Toast.makeText(view.getContext(), "添加图形注释", Toast.LENGTH_SHORT).show();
	}
	
    public void OnBookMarkBtnClick(View view) {
    	// check document bookmark
    	if (mDoc.getBookmarks() != null){
    		hideToolBar();
			mBookMarkView = new SPBookMarkView(mContext, mDoc, mView);
			mLayout.addView(mBookMarkView);
			mBookMarkView.setOnFinishedListener(new SPBookMarkView.OnFinishedListener() {			
				@Override
				public void OnFinished(View view) {
					mLayout.removeView(mBookMarkView);
					mBookMarkView = null;
				}
			});	
    	}
    	else {
    		Toast.makeText(mContext, SPResource.getIdByName(mContext, "string", "doc_no_bookmark"), Toast.LENGTH_SHORT).show();
    	}
    }
    
	/**
	 * The search panel is closed only through onBackPressed, which also clears the search
	 * highlights.
	 */
	public void OnSearchButtonClick(View view) {
		hideToolBar();
		mSearchTextView = new SPSearchTextView(mContext, mView, mDoc);
		mLayout.addView(mSearchTextView);
	}
    
    public void OnTextButtonClick(View view) {
    	Log.d(LOG_TAG, "OnTextButtonClick(): called");
        // Arms placement; the next accepted tap on a page creates the comment in
        // handleAddAnnotation.
        mAcceptMode = AcceptMode.TEXT;
        Toast.makeText(mContext, SPResource.getIdByName(mContext, "string", "comment_pos"), Toast.LENGTH_SHORT).show();
        hideToolBar();
    }

    public void OnFreeTextButtonClick(View view) {
    	Log.d(LOG_TAG, "OnFreeTextButtonClick(): called");
        mAcceptMode = AcceptMode.FREETEXT;
        Toast.makeText(mContext, SPResource.getIdByName(mContext, "string", "text_comment_pos"), Toast.LENGTH_SHORT).show();
        hideToolBar();
    }
    
    /**
     * Lets the user drag out a signature area and signs it with the bundled asset certificate. It
     * does nothing while a rectangle overlay is already open.
     */
    public void OnBtnSignDcoument(View view) {
    	if(mAddSignView == null) {
    		Toast.makeText(mContext, SPResource.getIdByName(mContext, "string", "sign_rect_sel"), Toast.LENGTH_SHORT).show();
    		mAddSignView = new View(mContext) {
				boolean mDrawing = false;
				Paint   mStrokePaint = strokePaint();
				
				private Paint strokePaint() {
					Paint  paint = new Paint();
					paint.setAntiAlias(true);
					paint.setDither(true);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(1);
					paint.setColor(Color.BLUE);
					return paint;
				}

				PointF mStartPt = new PointF();
				PointF mEndPt   = new PointF();
				@Override
				public boolean onTouchEvent(MotionEvent e) {
					super.onTouchEvent(e);
					performClick();
					float x = e.getX();
					float y = e.getY();
					switch ((e.getAction() & MotionEvent.ACTION_MASK)) {
						case MotionEvent.ACTION_DOWN: {
							mStartPt.set(x, y);
							mEndPt.set(x, y);
							mDrawing = true;
						}
						break;
						
						case MotionEvent.ACTION_MOVE: {
							mEndPt.set(x, y);
							this.invalidate();
						}
						break;
						
						// On release the rectangle goes to invokeSignDoc. If it is rejected (off
						// page, too small, certificate failure), the overlay stays so the user can
						// draw again.
						case MotionEvent.ACTION_UP: {
							mEndPt.set(x, y);
							mDrawing = false;
							if(invokeSignDoc(mStartPt, mEndPt, null, null)) {
								mLayout.removeView(mAddSignView);
								mAddSignView = null;
							}
						}
						break;
					}
					return true;
				}
				
				@Override
				public boolean performClick() {
					return super.performClick();
				}
				
				@Override
				protected void onDraw(Canvas canvas) {
	        		super.onDraw(canvas);
	        		if(mDrawing) {
	        			float left = 0, top = 0,  right = 0,  bottom = 0;
	        			// Corners are sorted so the rectangle draws in any drag direction. Start
	        			// (200, 300) and end (120, 350) give left 120, top 300, right 200, bottom
	        			// 350.
	        			if(mStartPt.x > mEndPt.x) {
	        				right = mStartPt.x;
	        				left = mEndPt.x;
	        			} else {
	        				left = mStartPt.x;
	        				right = mEndPt.x;
	        			}
	        			
	        			if(mStartPt.y > mEndPt.y) {
	        				bottom = mStartPt.y;
	        				top = mEndPt.y;
	        			} else {
	        				top = mStartPt.y;
	        				bottom = mEndPt.y;
	        			}
						canvas.drawRect(left, top, right, bottom, mStrokePaint);
	        		}
	        	}
	        };
	        mLayout.addView(mAddSignView);
	        hideToolBar();
    	}
    }
	
	/**
	 * Reads a whole asset into a byte array sized by available(). It returns null if the asset
	 * cannot be opened or read.
	 */
	byte[] getCert(String certFile) {
		byte[] bytesCert = null;
		
    	try {
			InputStream inputStream = mContext.getAssets().open(certFile);
			if(inputStream != null) {
				bytesCert = new byte[inputStream.available()];	
				inputStream.read(bytesCert);
			}	
    	} catch (IOException e) {		
			e.printStackTrace();
		}
    	return bytesCert;
	}
	
	/**
	 * Checks a dragged area and opens the signing view for it; returns true when the view was
	 * opened. SignCert selects the path: caller-supplied certificate bytes, or the bundled asset
	 * certificate with a password check.
	 */
	public boolean invokeSignDoc(PointF startPt, PointF endPt, byte[] SignCert, String SignName) {
        int pageIndex = mView.pageIndexFromPoint(startPt);
        
        if(pageIndex < 0) {
        	return false;
        }
        // Both points are converted in place, so the caller's PointF objects end up in page user
        // space.
        mView.coordinateViewToUser(pageIndex, startPt);
        mView.coordinateViewToUser(pageIndex, endPt);
        
        // After the swaps, startPt is the minimum corner and endPt the maximum in user space.
        if(startPt.x > endPt.x) {
			float tmp = startPt.x;
			startPt.x = endPt.x;
			endPt.x = tmp;
		}
		
		if(startPt.y > endPt.y) {
			float tmp = startPt.y;
			startPt.y = endPt.y;
			endPt.y = tmp;
		}
        
		// Areas under 10 units on either side are rejected. A drag from (100, 200) to (105, 260)
		// is 5 wide and fails.
		if(endPt.x - startPt.x < 10 || endPt.y - startPt.y < 10) {
	        Toast.makeText(mContext, SPResource.getIdByName(mContext, "string", "sign_rect_small"), Toast.LENGTH_SHORT).show();		
			return false;
		}
        
        Intent intent = new Intent();
        String subject;
        // A supplied certificate travels in the extras as SignCert. Its presence later makes
        // onExecuteSignResult take the addSignField path.
        if(SignCert != null) {	              	
			intent.putExtra("SignCert", SignCert);
			intent.putExtra("SignName", SignName);
		} else {
			byte[] cert = getCert("pdfsign.pfx");
			if(cert == null) {
				return false;
			}        	
			subject = mDoc.verifyCertByePassword(cert, "123456");
			long res = mDoc.getVerifyResult();
			if (res != 0){
		        AlertDialog dialog = mSignatureReportBuilder.create();
		        dialog.setTitle("安全性验证");
		        if(res == 1) {
		        	dialog.setMessage("未找到数字证书，请您检查是否安装数字证书");
		        } else {
		        	dialog.setMessage("证书口令错误，请您重新操作");
		        }
		        dialog.show();
		        return false;   			
			}
			
			intent.putExtra("KeyFile", "pdfsign.pfx");
			intent.putExtra("KeyPwd", "123456");
			intent.putExtra("SignName", subject);
		}
        
        // The rect is packed as {llx, lly, urx, ury}, the same order setRect receives on the
        // result side.
        intent.putExtra("SignRect", new float[]{startPt.x, startPt.y, endPt.x, endPt.y});
		intent.putExtra("SignPage", pageIndex);
		intent.putExtra("arg0",  RESULT_SIGN);
		mSignViews = new SPSignDocViews(mContext, mView, this, intent);
		mLayout.addView(mSignViews);
		return true;
    }
	
    /**
     * Creates a new signature field from a signing result and signs it with the asset certificate
     * named by KeyFile. The field gets a random UUID name, a widget on the page with the drawn
     * appearance, and a saved signature.
     */
    void onExecuteAddSignatureField(int pageIndex, float[] rect, String KeyFile, String KeyPwd,
    		String SignResult, String SignName, float formWidth, float formHeight)
	{
		SPField field = mDoc.getFields().createFormField(SPFields.FieldType.SIGNATURE);
		String fieldName = UUID.randomUUID().toString();
		field.setName(fieldName);
		SPAnnotation annot = mDoc.getPages().getPage(pageIndex).addField(field);
		annot.setRect(rect);
		annot.setBlendMode("Multiply");
		// The appearance is built from the SignResult string's bytes at the form width and height
		// the signing view reported.
		annot.setFormAppearance(SPAnnotation.Appearance_Type.SIG, formWidth, formHeight, SignResult.getBytes());
		SPSignature sign = field.createSignature();
		if(sign != null) {		
			sign.setName(SignName);
			// The signature is freed after saving; the page is then refreshed so the new widget
			// appears.
			sign.signSave("", getCert(KeyFile), KeyPwd);
			sign.free();
			
		}
		
        mDoc.refreshPage(pageIndex, false);
        mView.refresh(pageIndex);
	}
   
    /**
     * Finishes a signing request. requestCode is the arg0 extra that this class put on the
     * request, and only resultCode 0 writes anything.
     */
    public void onExecuteSignResult(int requestCode, int resultCode, Intent data){
    	if(requestCode == RESULT_SIGN) {
			switch(resultCode)
			{
				case 0:
				    
					Toast.makeText(mContext, SPResource.getIdByName(mContext, "string", "sign_saving"), Toast.LENGTH_SHORT).show();
					Bundle b = data.getExtras();
					String KeyFile = b.getString("KeyFile");
					String KeyPwd = b.getString("KeyPwd");
					String SignResult = b.getString("SignResult");
					String SignName = b.getString("SignName");			
					int pageIndex = b.getInt("SignPage");
					float[] rect = b.getFloatArray("SignRect");
					float formWidth  = b.getFloat("FormWidth");
					float formHeight = b.getFloat("FormHeight");
					byte[] SignCert = b.getByteArray("SignCert");
					// SignCert is present only on requests built from caller-supplied certificate
					// bytes. Those go to the SM2 path in addSignField; the others use the asset
					// certificate.
					if(SignCert != null) {
						addSignField(SignCert, SignName, pageIndex, rect, SignResult, formWidth, formHeight);
					} else {
						onExecuteAddSignatureField(pageIndex, rect, KeyFile, KeyPwd, SignResult, SignName, formWidth, formHeight);
					}
					
				break;
			}
			
		} else if(requestCode == RESULT_SIGN_FIELD && resultCode == 0) {
			Toast.makeText(mContext, SPResource.getIdByName(mContext, "string", "sign_saving"), Toast.LENGTH_SHORT).show();
			Bundle b = data.getExtras();
			String KeyFile = b.getString("KeyFile");
			String KeyPwd = b.getString("KeyPwd");
			String SignResult = b.getString("SignResult");
			String SignName = b.getString("SignName");
			int pageIndex = b.getInt("SignPage");
			float formWidth  = b.getFloat("FormWidth");
			float formHeight = b.getFloat("FormHeight");
			// No new field is created here: the stored widget gets the appearance and its existing
			// field receives the signature.
			SPField field = mLastSignField.getAssociatedField();
			mLastSignField.setBlendMode("Multiply");
			mLastSignField.setFormAppearance(SPAnnotation.Appearance_Type.SIG, formWidth, formHeight, SignResult.getBytes());
			SPSignature sign = field.createSignature();
			if(sign != null) {
				sign.setName(SignName);
				sign.signSave("", getCert(KeyFile), KeyPwd);
				sign.free();
			}
			// The unsigned-field rectangles are rebuilt before refreshUnsignedRect so the signed
			// field stops being marked unsigned.
			mDoc.getFields().getUnsignedFieldsRects(true);
			mDoc.refreshPage(pageIndex, false);
			mView.refresh(pageIndex);
			mView.refreshUnsignedRect(pageIndex);
		}
    	
		// The signing view is removed for every request and result code, including ones that wrote
		// nothing.
		if(mSignViews != null) {
			mLayout.removeView(mSignViews);
			mSignViews = null;
		}
    }
    
	/**
	 * Slides both toolbars in over 200 ms. The page label and slider are first synced to the
	 * current page.
	 */
	private void showToolBar() {
		if(mButtonsVisible == false) {
    		mButtonsVisible = true;
    		
    		int index = mView.getCurrentPage();
    		updatePageNumView(index);
    		// The same per-page scale that the slider listener uses to round progress back to a
    		// page.
    		mPageSlider.setProgress(index * mPageSliderRes);
			

			// The top bar starts one bar-height above its place and becomes visible when the
			// animation starts, so it is seen sliding down.
			Animation slideAnim = new TranslateAnimation(0f, 0f, -mTopBarSwitcher.getHeight(), 0f);
			slideAnim.setDuration(200);
			slideAnim.setAnimationListener(new AnimationListener() {
				public void onAnimationStart(Animation paramAnimation) {
					mTopBarSwitcher.setVisibility(View.VISIBLE);
				}
				
				public void onAnimationEnd(Animation paramAnimation) {}

				public void onAnimationRepeat(Animation paramAnimation) {}
			});
			
			mTopBarSwitcher.startAnimation(slideAnim);
		
			
			// The bottom bar slides up from one bar-height below; the page number appears only
			// once the slide ends.
			slideAnim = new TranslateAnimation(0f, 0f, mLowerSwitcher.getHeight(), 0f);
			slideAnim.setDuration(200);
			slideAnim.setAnimationListener(new AnimationListener() {		
				public void onAnimationStart(Animation paramAnimation) {
					mLowerSwitcher.setVisibility(View.VISIBLE);
					mPageSlider.setVisibility(View.VISIBLE);
				}
				
				public void onAnimationRepeat(Animation paramAnimation) {
				}
				
				public void onAnimationEnd(Animation paramAnimation) {
					mPageNumberView.setVisibility(View.VISIBLE);
				}
				
			});
			
			mLowerSwitcher.startAnimation(slideAnim);
        	
    	}
	}
	
    /**
     * The reverse of showToolBar: views are hidden when their slide-out ends, except the page
     * number, which goes at the start.
     */
    private void hideToolBar() {
    	if(mButtonsVisible == true) {
    		mButtonsVisible = false;
			Animation slideAnim = new TranslateAnimation(0f, 0f, 0f, -mTopBarSwitcher.getHeight());
			slideAnim.setDuration(200);
			slideAnim.setAnimationListener(new AnimationListener() {
				public void onAnimationEnd(Animation paramAnimation) {
					mTopBarSwitcher.setVisibility(View.INVISIBLE);
				}
				
				public void onAnimationRepeat(Animation paramAnimation) {}
				
				public void onAnimationStart(Animation paramAnimation) {}
			});
			mTopBarSwitcher.startAnimation(slideAnim);
					
			slideAnim = new TranslateAnimation(0f, 0f, 0f, mLowerSwitcher.getHeight());
			slideAnim.setDuration(200);
			slideAnim.setAnimationListener(new AnimationListener() {
				public void onAnimationStart(Animation paramAnimation) {
					mPageNumberView.setVisibility(View.INVISIBLE);
				}
				
				public void onAnimationRepeat(Animation paramAnimation) {
					
				}
				
				public void onAnimationEnd(Animation paramAnimation) {
					mLowerSwitcher.setVisibility(View.INVISIBLE);
					mPageSlider.setVisibility(View.INVISIBLE);
				}
			});
			
			mLowerSwitcher.startAnimation(slideAnim);
    	}
	}
	
	private void updatePageNumView(int index) {
        if (mDoc == null)
        	return;
        // Shows a 1-based page, e.g. index 0 of a 12-page document as "1 / 12".
        mPageNumberView.setText(String.format("%d / %d", index + 1, mDoc.getPages().getCount()));
    }
	
	/**
	 * Creates the page view and attaches it; returns null only when there is no document. It must
	 * run before anything that uses mView.
	 */
	public SPView showDocument() {
		 if(mDoc == null) {
			 return null;
		 }
		 
		 mView = new SPView(mContext, mDoc);
				   
		 ViewGroup.LayoutParams canvasParams = new ViewGroup.LayoutParams(
				 ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		 // Index 0 puts the page view under the toolbars, popups and every overlay added later.
		 mLayout.addView(mView, 0, canvasParams);		
		 mView.showDocument();	

		 mView.setOnTouchListener(new GestureOnTouchListener());
		 return mView;
	}

    
    /**
     * Passes each touch to the gesture detector and returns false, so the page view still handles
     * the same event for its own scrolling.
     */
    private class GestureOnTouchListener implements OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
        	v.performClick();
        	mGestureDetector.onTouchEvent(event);
            return false;
        }
    }


	public void Btnok_Test(View v)
	{
	}

	public void Btn1_Test(View v)
	{
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	
    private OnSeekBarChangeListener OnClickSeekBarListener = new OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Rounds progress to the nearest page. With 6 units per page, progress 10 gives (10 +
			// 3) / 6 = 2.
			int sliderProg = (mPageSlider.getProgress() + (mPageSliderRes / 2)) / mPageSliderRes;
            mView.goToPage(sliderProg);
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// While dragging, only the label follows the thumb; the page changes on release.
			int sliderProg = (mPageSlider.getProgress() + (mPageSliderRes / 2)) / mPageSliderRes;				
			updatePageNumView(sliderProg);

		}
	};

    private final OnItemClickListener onItemClickListener = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        	parent.setVisibility(View.INVISIBLE);
            // Item 0 verifies the signature of the tagged widget; item 1 asks for confirmation and
            // then deletes the field and its widget.
            if(position == 0) {
            	SPField field = ((SPAnnotation)parent.getTag()).getAssociatedField();
            	SPSignature sign = field.getSignature();
            	onVerifySignature(sign);
            } else if(position == 1) {
            	final SPAnnotation annot = (SPAnnotation)parent.getTag();
            	final SPField sigField = annot.getAssociatedField();
            	
            	// Both buttons share this listener, and only the positive button acts.
            	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            	    public void onClick(DialogInterface dialog, int button) {
              	        if (button == AlertDialog.BUTTON_POSITIVE) {                	                        	    
              	     	   // The page index is read before delete, because the field and widget
              	     	   // are removed right after.
              	     	   int pageIndex = sigField.getPageIndex();
                   	       sigField.delete();
                   	       annot.delete();              
                    	   if (pageIndex >= 0){
                    		   mDoc.getFields().getUnsignedFieldsRects(true);
                    		   mView.refreshUnsignedRect(pageIndex);
                     		   mDoc.refreshPage(pageIndex, false);
                     		   mView.refresh(pageIndex);
                        																						
                    	   }
              	        }
            	    }
            	};

            	AlertDialog dlg = mSignatureReportBuilder.create();
            	dlg.setTitle("iStylePDF");
            	dlg.setMessage("您确定是否需要删除该数字签名？");
    	
    	
            	dlg.setButton(AlertDialog.BUTTON_POSITIVE, 
            			mContext.getResources().getString(SPResource.getIdByName(mContext, "string", "ok")),
            			listener);
            	dlg.setButton(AlertDialog.BUTTON_NEGATIVE, 
            			mContext.getResources().getString(SPResource.getIdByName(mContext, "string", "cancel")),
            			listener);
            	dlg.show();
        		      
            }

        }
    };
    
    private final OnItemClickListener onAnnotItemClickListener = new OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        	parent.setVisibility(View.INVISIBLE);
            // Item 0 opens the tagged comment in an editor; item 1 deletes it. Both remove the
            // drag overlay.
            if(position == 0) {
            	SPAnnotation annot = (SPAnnotation)parent.getTag();
    			final int pageIndex = annot.getPageIndex();

    			if(mMoveAnnot != null) {
                	mLayout.removeView(mMoveAnnot);
                	mMoveAnnot = null;
                }

    			long type = annot.getType();
    			if(type == SPAnnotSubtype.SP_ANNOT_TEXT.ordinal()) {   
    				mAnnotsView = new SPAnnotationsView(parent.getContext(), mView , SPAnnotationsView.CommentsType.Text, pageIndex, null);
    			}	
    			else if(type == SPAnnotSubtype.SP_ANNOT_FREE_TEXT.ordinal()) {
    				mAnnotsView = new SPAnnotationsView(parent.getContext(), mView, SPAnnotationsView.CommentsType.FreeText, pageIndex, null);	   
    			}
		                		
    			// For a type other than text or free text, this check only stops the method when
    			// no editor is already stored in the field.
    			if(mAnnotsView == null) {
                   return;
    			}
             		
    			// The editor is opened in edit mode on the existing annotation rather than
    			// creating one at a new point.
    			mAnnotsView.setEditState(true);
    			mAnnotsView.setEditAnnotation(annot);
                   
    			mAnnotsView.setOnFinishedListener(new SPAnnotationsView.OnFinishedListener() {				
    				@Override
    				public void OnFinished(View view) {
    					mLayout.removeView(view);
    					mAnnotsView = null;				
    				}
    			});

    			mLayout.addView(mAnnotsView);
            } else if(position == 1) {
            	SPAnnotation annot = (SPAnnotation)parent.getTag();
    			int pageIndex = annot.getPageIndex();
    			// The page index is taken before deletion so the right page can be refreshed
    			// afterwards.
    			annot.delete();
    			mDoc.refreshPage(pageIndex, false);
    			mView.refresh(pageIndex);
    			if(mMoveAnnot != null) {
                	mLayout.removeView(mMoveAnnot);
                	mMoveAnnot = null;
               }
            }
        }
    };

	@Override
	public void onClick(View v) {
		// Resource ids are looked up by name on every click, so they are never cached in this
		// class.
		int id = v.getId();
		if(id == SPResource.getIdByName(mContext, "id", "textAnnot")) {
			OnTextButtonClick(v);
		} else if(id == SPResource.getIdByName(mContext, "id", "freetextAnnot")) {
			OnFreeTextButtonClick(v);
		} else if(id == SPResource.getIdByName(mContext, "id", "signButton")) {
			OnBtnSignDcoument(v);
		} else if(id == SPResource.getIdByName(mContext, "id", "writeAnnot")) {
			OnHandwritingBtnClick(v);
		} else if(id == SPResource.getIdByName(mContext, "id", "graphicAnnot")) {
			OnGraphicAnnotButtonClick(v);
		} else if(id == SPResource.getIdByName(mContext, "id", "bookMarkBtn")) {
			OnBookMarkBtnClick(v);
		} else if(id == SPResource.getIdByName(mContext, "id", "searchButton")) {
			OnSearchButtonClick(v);
		} 
	}
	
    /**
     * Closes one open state per back press, in a fixed order, and returns true. An armed placement
     * mode counts first, before any overlay. It returns false when nothing is open.
     */
    public boolean onBackPressed() {
        if (mAcceptMode != AcceptMode.IDLE) {
            mAcceptMode = AcceptMode.IDLE;
            return true;
        }
        
        if(mHandwritingView != null) {
        	mLayout.removeView(mHandwritingView);
        	mHandwritingView  = null;
        	return true;
        }
        
        if(mGraphicAnnotView != null) {
        	mLayout.removeView(mGraphicAnnotView);
        	mGraphicAnnotView  = null;
        	return true;
        }
        
        if(mBookMarkView != null) {
        	mLayout.removeView(mBookMarkView);
        	mBookMarkView  = null;
        	return true;
        }
        
        if(mSearchTextView != null) {
        	mLayout.removeView(mSearchTextView);
        	mSearchTextView = null;
        	// Closing search also clears the highlight rectangles on the page view and redraws it.
        	mView.mSearchTextRect.clear();
			mView.mCurrRect = null;
        	mView.invalidate();
        	return true;
        }
        
        if(mAnnotsView != null) {
        	mAcceptMode = AcceptMode.IDLE;
        	mLayout.removeView(mAnnotsView);
        	mAnnotsView = null;
        	return true;
        }
        
        if(mAddSignView != null) {
        	mAcceptMode = AcceptMode.IDLE;
        	mLayout.removeView(mAddSignView);
        	mAddSignView = null;
        	return true;
        }
                
        if(mSignViews != null) {
        	mLayout.removeView(mSignViews);
        	mSignViews = null;
        	return true;
        }
        
        if(mFieldFormEdtView != null) {
    		mLayout.removeView(mFieldFormEdtView);
    		mFieldFormEdtView = null;
    		return true;
    	}
        
        if(mFieldComboBoxView != null) {
    		mLayout.removeView(mFieldComboBoxView);
    		mFieldComboBoxView = null;
    		return true;
    	}
        
        return false;
    }

	public boolean isFormFillEnabled() {
		return mFormFillEnabled;
	}

	/**
	 * Read at tap time, so changing it affects the next tap on a form field.
	 */
	public void setFormFillEnabled(boolean mFormFillEnabled) {
		this.mFormFillEnabled = mFormFillEnabled;
	}

	/**
	 * 获取签名数据摘要
	 * @param signImagePath 签名图片路径
	 * @param UserCertName 证书数据
	 * @param UserName 签名者名称
	 * @param page 签名坐标所在页
	 * @param signRect 签名坐标,原点为Bottom-Left坐标系
	 * @return 返回json对象，包含key:digest(原文摘要)、fieldname(域名)
	 */
	public String getDocumentDigest(String signImagePath,byte[] UserCertName,String UserName,int page,float[] signRect){
		// Adds a signature field with a PNG appearance on the given page, saves an SM2 signature
		// for it, and returns JSON with the hex SHA-1 digest of the signed byte ranges and the new
		// field name. signDocument looks the field up by that name.
		SPField field = mDoc.getFields().createFormField(SPFields.FieldType.SIGNATURE);
		String fieldName = UUID.randomUUID().toString();
		field.setName(fieldName);
		SPAnnotation annot = mDoc.getPages().getPage(page).addField(field);
		annot.setRect(signRect);
		
		annot.setBlendMode("Multiply");
		annot.setImageAppearance(SPAnnotation.Appearance_Type.SIG, SPAnnotation.Image_Type.PNG, signImagePath);

		SPSignature sign = field.createSignature();
		int[] byteRange=new int[4];
		if(sign != null) {		
			sign.setName(UserName);
			// The password is empty. Only a return of 0 replaces byteRange; otherwise it stays {0,
			// 0, 0, 0} and both digest updates add nothing.
			if(sign.signSaveSM2("", UserCertName, "" )==0)
			{
				byteRange=sign.getByteRange();
			}
			sign.free();
		}
		// The page and unsigned-field markers are refreshed before hashing; the hash reads the
		// document file on disk.
		mDoc.refreshPage(page, false);
		mView.refresh(page);
		mView.refreshUnsignedRect(page);
		
		//统计签名数据摘要
		try {
			MessageDigest md;
			
			String digstr="";
			md = MessageDigest.getInstance("SHA1");
			File file = new File(mDoc.getFileName());
			FileInputStream inputStream = new FileInputStream(file);
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			
			// byteRange holds offset/length pairs, so the bytes between the two ranges are left
			// out of the digest.
			md.update(buffer, byteRange[0],byteRange[1]);			
			md.update(buffer, byteRange[2],byteRange[3]);
			byte[] hash = md.digest();
			inputStream.close();
			if (hash != null)
			{
			    StringBuilder hexBuilder = new StringBuilder();
			    String byteHex = "";
			    for (int n = 0; n < hash.length; n++)
			    {
			        byteHex = Integer.toHexString(hash[n] & 0xFF);
			        hexBuilder.append((byteHex.length() == 1) ? "0" + byteHex : byteHex);
			    }
			    digstr = hexBuilder.toString().toUpperCase();

			}
			JSONObject obj=new JSONObject();
			obj.put("digest", digstr);
			obj.put("fieldname", fieldName);
			return obj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}		
		// Returns null if reading or hashing throws.
		return null;
		
		
	}
	
	/**
	 * 获取签名数据摘要,手写签名
	 * @param UserCertName 证书数据
	 * @param UserName 签名者名称
	 */
	public void getDocumentDigestByDraw(byte[] UserCertName,String UserName){
		// Same rectangle drag as OnBtnSignDcoument, but it passes the caller's certificate and
		// name. The request then carries SignCert, and its result goes through addSignField, which
		// reports the digest to mSignListener.
		if(mAddSignView == null) {
    		Toast.makeText(mContext, SPResource.getIdByName(mContext, "string", "sign_rect_sel"), Toast.LENGTH_SHORT).show();
    		mAddSignView = new View(mContext) {
				boolean mDrawing = false;
				Paint   mStrokePaint = strokePaint();
				
				private Paint strokePaint() {
					Paint  paint = new Paint();
					paint.setAntiAlias(true);
					paint.setDither(true);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(1);
					paint.setColor(Color.BLUE);
					return paint;
				}

				PointF mStartPt = new PointF();
				PointF mEndPt   = new PointF();
				@Override
				public boolean onTouchEvent(MotionEvent e) {
					super.onTouchEvent(e);
					performClick();
					float x = e.getX();
					float y = e.getY();
					switch ((e.getAction() & MotionEvent.ACTION_MASK)) {
						case MotionEvent.ACTION_DOWN: {
							mStartPt.set(x, y);
							mEndPt.set(x, y);
							mDrawing = true;
						}
						break;
						
						case MotionEvent.ACTION_MOVE: {
							mEndPt.set(x, y);
							this.invalidate();
						}
						break;
						
						case MotionEvent.ACTION_UP: {
							mEndPt.set(x, y);
							mDrawing = false;
							// The rectangle stays open for another try if invokeSignDoc rejects
							// it.
							if(invokeSignDoc(mStartPt, mEndPt, UserCertName, UserName)) {
								mLayout.removeView(mAddSignView);
								mAddSignView = null;
							}
						}
						break;
					}
					return true;
				}
				
				@Override
				public boolean performClick() {
					return super.performClick();
				}
				
				@Override
				protected void onDraw(Canvas canvas) {
	        		super.onDraw(canvas);
	        		if(mDrawing) {
	        			float left = 0, top = 0,  right = 0,  bottom = 0;
	        			if(mStartPt.x > mEndPt.x) {
	        				right = mStartPt.x;
	        				left = mEndPt.x;
	        			} else {
	        				left = mStartPt.x;
	        				right = mEndPt.x;
	        			}
	        			
	        			if(mStartPt.y > mEndPt.y) {
	        				bottom = mStartPt.y;
	        				top = mEndPt.y;
	        			} else {
	        				top = mStartPt.y;
	        				bottom = mEndPt.y;
	        			}
						canvas.drawRect(left, top, right, bottom, mStrokePaint);
	        		}
	        	}
	        };
	        mLayout.addView(mAddSignView);
	        hideToolBar();
    	}
	}
	
	/**
	 * Creates the SM2 signature field for a signing result made with caller-supplied certificate
	 * bytes. It clones the field onto any extra keyword hits, saves, hashes the signed byte
	 * ranges, and gives the digest and field name to mSignListener.
	 */
	private void addSignField(byte[] cert,String signName,int pageIndex, float[] rect, String SignResult, float formWidth, float formHeight) {
		SPField field = mDoc.getFields().createFormField(SPFields.FieldType.SIGNATURE);
		String fieldName = UUID.randomUUID().toString();
		field.setName(fieldName);
		SPAnnotation annot = mDoc.getPages().getPage(pageIndex).addField(field);
		annot.setRect(rect);
		annot.setBlendMode("Multiply");
		annot.setFormAppearance(SPAnnotation.Appearance_Type.SIG, formWidth, formHeight, SignResult.getBytes());
		SPSignature sign = field.createSignature();
		int[] byteRange=new int[4];
		if(sign != null) {		
			sign.setName(signName);
			
			// Hits 1 and up become clones with their own UUID names. The caller's rect array is
			// reused and overwritten for each clone.
			if(mRectLists!=null && mRectLists.size()>1){

				for (int i = 1; i < mRectLists.size(); i++) {
					SPField clonefield=field.clone();
	        		if(clonefield!=null){
	        			clonefield.setName(UUID.randomUUID().toString());
	        			SPAnnotation cloneannot = mDoc.getPages().getPage(mRectPages.get(i)).addField(clonefield);
	        	        rect[0]=mRectLists.get(i).llx;
	        	        rect[1]=mRectLists.get(i).lly;
	        	        rect[2]=mRectLists.get(i).urx;
	        	        rect[3]=mRectLists.get(i).ury;        
	        	    	cloneannot.setRect(rect);			
	        		}
				}
			}
			
			// The clones are added before the save, so the saved file already contains them when
			// byteRange is read.
			if(sign.signSaveSM2("", cert, "" )==0)
			{
				byteRange=sign.getByteRange();
			}
			sign.free();
			
		}
		//字段操作结束
		mRectLists=null;
		// Cleared so that a later signing flow does not clone this search's hits.
		mRectPages=null;

		mDoc.refreshPage(pageIndex, false);
	    mView.refresh(pageIndex);
	    mView.refreshUnsignedRect(pageIndex);
	    
	  //打开文档	
		try {
			MessageDigest md;
			
			String digstr="";
			md = MessageDigest.getInstance("SHA1");
			File file = new File(mDoc.getFileName());
			FileInputStream inputStream = new FileInputStream(file);
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			
			md.update(buffer, byteRange[0],byteRange[1]);			
			md.update(buffer, byteRange[2],byteRange[3]);
			byte[] hash = md.digest();
			inputStream.close();
			if (hash != null)
			{
			    StringBuilder hexBuilder = new StringBuilder();
			    String byteHex = "";
			    for (int n = 0; n < hash.length; n++)
			    {
			        byteHex = Integer.toHexString(hash[n] & 0xFF);
			        hexBuilder.append((byteHex.length() == 1) ? "0" + byteHex : byteHex);
			    }
			    digstr = hexBuilder.toString().toUpperCase();
			}
			
			// Without a listener the digest is computed and then dropped.
			if(mSignListener!=null) mSignListener.getDigest(digstr, fieldName);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 执行签名
	 * @param Fieldname 域名
	 * @param signData 签名结果数据
	 */
	public void signDocument(String Fieldname,byte[] signData){
		// Writes an outside signature into a field prepared by the digest methods. The signature
		// is hex-encoded in uppercase, stored on the signature object, and written as ASCII into
		// the file. A missing field makes the method return without writing.
		SPField field =getField(Fieldname);
		if(field==null) return;
		SPSignature spsign=field.getSignature();
		int[] byteRange=spsign.getByteRange();
		String hex="";
		
		if(signData!=null){
			// A 64-byte value is split into two 32-byte halves, R and S. They go to offsets 4 and
			// 38 of a 70-byte buffer, each after a fixed two-byte header, and the hex form is 140
			// characters. Other lengths are hex-encoded unchanged.
			if(signData.length==64){
				byte[] newData = new byte[70];
	    		byte[] R = Arrays.copyOfRange(signData, 0, 32);
	    		byte[] S = Arrays.copyOfRange(signData, 32, 64);
	    		
	    		newData[0]=(byte)0x30;
	    		newData[1]=(byte)0x44;
	    		newData[2]=(byte)0x02;
	    		newData[3]=(byte)0x20;
	    		System.arraycopy(R, 0, newData, 4, R.length);
	    		newData[36]=(byte)0x02;
	    		newData[37]=(byte)0x20;
	    		System.arraycopy(S, 0, newData, 38, S.length);		
			
	    		
	    		StringBuilder builder = new StringBuilder();
				String byteHex = "";
				for(int i = 0; i < newData.length; i++) {
					byteHex = Integer.toHexString(newData[i] & 0xFF);
					builder.append((byteHex.length() == 1) ? "0" + byteHex : byteHex);
				}
				hex = builder.toString().toUpperCase();	
				
				spsign.SetByteContent(newData);
					
			}
			else {
				StringBuilder builder = new StringBuilder();
				String byteHex = "";
				for(int i = 0; i < signData.length; i++) {
					byteHex = Integer.toHexString(signData[i] & 0xFF);
					builder.append((byteHex.length() == 1) ? "0" + byteHex : byteHex);
				}
				hex = builder.toString().toUpperCase();	
				spsign.SetByteContent(signData);
			}
		}	
		
		// The hex is written one byte past the end of the first hashed range, inside the gap that
		// the byte ranges leave out. With null signData the hex is empty, nothing is written, and
		// the toast still appears.
		File file = new File(mDoc.getFileName());
		try {
			RandomAccessFile spfile=new RandomAccessFile(file, "rw");
			spfile.seek(byteRange[1]+1);
			spfile.writeBytes(hex);
			spfile.close();
			Toast.makeText(mContext, "已使用证书签名.", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	//签名接口回调
	public interface SignListener{
		/**
		 * Called with the uppercase hex digest and the field name from addSignField.
		 */
		public void getDigest(String digest,String fieldname);
	}
	
	public void setSignListener(SignListener sl){
		mSignListener=sl;
	}
	
	/**
	 * Walks the field list from the root via getNext and returns the first field whose name
	 * matches, ignoring case, or null.
	 */
	private SPField getField(String fname){
		SPField field=mDoc.getFields().getRootField();
		while(field!=null){			
			if(field.getName().equalsIgnoreCase(fname)){
				return field;
			}
			field=field.getNext();
		}		
		return null;
	}
	
	/**
	 * 获取签名数据摘要,签名指定串
	 * @param UserCertName 证书数据
	 * @param UserName 签名者名称
	 * @param key 签章关键字
	 * @param wholew 是否适用整字匹配
	 * @param isreg 是否为正则表达式
	 * @param swidth 签名宽度
	 * @param sheight 签名高度
	 */
	public void getDocumentDigestByText(byte[] UserCertName,String UserName,String key,boolean wholew,boolean isreg,double swidth,double sheight){
		// Searches every page for the keyword and stores one signature rectangle per hit, centred
		// on the hit. It opens the signing view for the first hit; onExecuteSignResult then
		// reaches addSignField, which clones the field to the other hits. It returns silently when
		// nothing matches.
		mRectLists=new ArrayList();
		mRectPages=new ArrayList();
		//查找关键字(遍历所有页面)
		for (int i = 0; i < mDoc.getPages().getCount(); i++) {
			
			SPPage page = mDoc.getPages().getPage(i);
			page.searchFirst(key, wholew, isreg);  
			while (page.searchNext()) {
				// Centring example: a hit with llx 100 and width 40 has its centre at x 120, so a
				// width of 80 gives llx 80 and urx 160. The y values follow the same rule with
				// lly, height and sheight.
				SPRect rect = page.searchResultRect();
				SPRect signRect=new SPRect();
				/*求出关键字的中心点坐标*/
				signRect.llx=(float) (rect.llx + rect.width() / 2.0f-swidth / 2.0);
				signRect.urx=(float) (rect.llx + rect.width() / 2.0f+swidth / 2.0);	
				signRect.lly=(float) (rect.lly + rect.height() / 2.0f-sheight / 2.0);
				signRect.ury=(float) (rect.lly + rect.height() / 2.0f+sheight / 2.0);
				mRectLists.add(signRect);
				mRectPages.add(i);
				
			}			
		}
		
		if(mRectLists.isEmpty()) return;
		
		Intent intent = new Intent();
		intent.putExtra("SignCert", UserCertName);
		intent.putExtra("SignName", UserName);

		// Only hit 0 goes into the request; the remaining hits are read from mRectLists later.
		intent.putExtra("SignRect", new float[]{mRectLists.get(0).llx, mRectLists.get(0).lly, mRectLists.get(0).urx, mRectLists.get(0).ury});
		intent.putExtra("SignPage", mRectPages.get(0));
		intent.putExtra("arg0",  RESULT_SIGN);
		mSignViews = new SPSignDocViews(mContext, mView, this, intent);
		mLayout.addView(mSignViews);
		
		
	}
	
	/**
	 * 获取签名数据摘要,签名指定串以及指定图标
	 * @param UserCertName 证书数据
	 * @param UserName 签名者名称
	 * @param key 签章关键字
	 * @param wholew 是否适用整字匹配
	 * @param isreg 是否为正则表达式
	 * @param swidth 签名宽度
	 * @param sheight 签名高度
	 * @param signImagePath 签名图标路径
	 * @return 返回json对象，包含key:digest(原文摘要)、fieldname(域名)
	 */
	public String getDocumentDigestByTextAndImage(byte[] UserCertName,String UserName,String key,boolean wholew,boolean isreg,double swidth,double sheight,String signImagePath){		
		// Same keyword search, but it signs at once with a PNG appearance and returns JSON with
		// the digest, the main field name and a "childs" array of clone field names. It returns ""
		// when nothing matches or hashing fails.
		mRectLists=new ArrayList();
		mRectPages=new ArrayList();
		//查找关键字(遍历所有页面)
		for (int i = 0; i < mDoc.getPages().getCount(); i++) {
			
			SPPage page = mDoc.getPages().getPage(i);
			page.searchFirst(key, wholew, isreg);  
			while (page.searchNext()) {
				SPRect rect = page.searchResultRect();
				SPRect signRect=new SPRect();
				/*求出关键字的中心点坐标*/
				signRect.llx=(float) (rect.llx + rect.width() / 2.0f-swidth / 2.0);
				signRect.urx=(float) (rect.llx + rect.width() / 2.0f+swidth / 2.0);	
				signRect.lly=(float) (rect.lly + rect.height() / 2.0f-sheight / 2.0);
				signRect.ury=(float) (rect.lly + rect.height() / 2.0f+sheight / 2.0);
				mRectLists.add(signRect);
				mRectPages.add(i);
				
			}			
		}

		//签名坐标
		if(mRectLists.isEmpty()) return "";
		
		// Hit 0 gets the main field. drawRect is then reused for each clone's rectangle.
		float[] drawRect =new float[]{mRectLists.get(0).llx, mRectLists.get(0).lly, mRectLists.get(0).urx, mRectLists.get(0).ury};
		SPField field = mDoc.getFields().createFormField(SPFields.FieldType.SIGNATURE);
		String fieldName = UUID.randomUUID().toString();
		field.setName(fieldName);
		SPAnnotation annot = mDoc.getPages().getPage(mRectPages.get(0)).addField(field);
		annot.setRect(drawRect);
		
		annot.setBlendMode("Multiply");
		annot.setImageAppearance(SPAnnotation.Appearance_Type.SIG, SPAnnotation.Image_Type.PNG, signImagePath);

		SPSignature sign = field.createSignature();
		int[] byteRange=new int[4];
		//辅助信息，保存子字段名字
		JSONArray array= new JSONArray();
		
		if(sign != null) {		
			sign.setName(UserName);
			
			// Clone names are collected in the order the hits were found, hit 1 onward.
			if(mRectLists!=null && mRectLists.size()>1){

				for (int i = 1; i < mRectLists.size(); i++) {
					SPField clonefield=field.clone();
	        		if(clonefield!=null){
	        			String cloneFieldName=UUID.randomUUID().toString();
	        			clonefield.setName(cloneFieldName);
	        			array.put(cloneFieldName);
	        			
	        			SPAnnotation cloneannot = mDoc.getPages().getPage(mRectPages.get(i)).addField(clonefield);
	        	        drawRect[0]=mRectLists.get(i).llx;
	        	        drawRect[1]=mRectLists.get(i).lly;
	        	        drawRect[2]=mRectLists.get(i).urx;
	        	        drawRect[3]=mRectLists.get(i).ury;        
	        	    	cloneannot.setRect(drawRect);			
	        		}
				}
			}
			
			if(sign.signSaveSM2("", UserCertName, "" )==0)
			{
				byteRange=sign.getByteRange();
			}
			sign.free();
			
		}
		//字段操作结束
		mDoc.refreshPage(mRectPages.get(0), false);
	    // Only the first hit's page is refreshed.
	    mView.refresh(mRectPages.get(0));
	    mView.refreshUnsignedRect(mRectPages.get(0));
		
	    // Cleared so that a later addSignField does not clone these hits.
	    mRectLists=null;
		mRectPages=null;	    
	    
	    //打开文档	
		try {
			MessageDigest md;
			
			String digstr="";
			md = MessageDigest.getInstance("SHA1");
			File file = new File(mDoc.getFileName());
			FileInputStream inputStream = new FileInputStream(file);
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			
			md.update(buffer, byteRange[0],byteRange[1]);			
			md.update(buffer, byteRange[2],byteRange[3]);
			byte[] hash = md.digest();
			inputStream.close();
			if (hash != null)
			{
			    StringBuilder hexBuilder = new StringBuilder();
			    String byteHex = "";
			    for (int n = 0; n < hash.length; n++)
			    {
			        byteHex = Integer.toHexString(hash[n] & 0xFF);
			        hexBuilder.append((byteHex.length() == 1) ? "0" + byteHex : byteHex);
			    }
			    digstr = hexBuilder.toString().toUpperCase();

			}
			JSONObject obj=new JSONObject();
			obj.put("digest", digstr);
			obj.put("fieldname", fieldName);
			obj.put("childs", array);
			return obj.toString();			
		}catch(Exception e){
			e.printStackTrace();
		}			
		return "";
		
		
		
	}
	
	/**
	 * 验证签名
	 * @param fieldname 签名字段名称
	 * @param delete 验证不通过，是否删除签名
	 */
	public Boolean verifySignature(String fieldname, Boolean delete){
		// Checks a named field's signature and returns true only when signSM2Verify returns 1.
		// Only the SM2 sub-filter is checked; other sub-filters, a missing field or a missing
		// signature return false and delete nothing.
		Boolean res=false;
		SPField field=getField(fieldname);
		 
		if(field==null) return res;
			
		SPSignature signature = field.getSignature();
		if(signature==null) return res;
		long ret = -1;
    	String subFilter = signature.getSubFilter();
    	
    	if(subFilter.equalsIgnoreCase("adbe.tlv.sm2_sm3")) {
    		int[] byteRange = signature.getByteRange();
    		MessageDigest md;
    		
    		String digstr = "";
			try {
				md = MessageDigest.getInstance("SHA1");
	    		File file = new File(mDoc.getFileName());
	    		FileInputStream inputStream = new FileInputStream(file);
	    		byte[] buffer = new byte[inputStream.available()];
	    		inputStream.read(buffer);
				
	    		md.update(buffer, byteRange[0],byteRange[1]);			
	    		md.update(buffer, byteRange[2],byteRange[3]);
	    		byte[] hash = md.digest();
	    		inputStream.close();
	    		if (hash != null)
	    		{
	    		    StringBuilder hexBuilder = new StringBuilder();
	    		    String byteHex = "";
	    		    for (int n = 0; n < hash.length; n++)
	    		    {
	    		        byteHex = Integer.toHexString(hash[n] & 0xFF);
	    		        hexBuilder.append((byteHex.length() == 1) ? "0" + byteHex : byteHex);
	    		    }
	    		    digstr = hexBuilder.toString().toUpperCase();

	    		}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			ret = signature.signSM2Verify(mDoc.getFileName(), digstr);
			if(ret == 1){
				res=true;
			}
			
			if(res==false){
				 // A failed check with delete set removes the widget and field and then saves the
				 // document.
				 if(delete) {					
		          	 int pageIndex = field.getPageIndex();
		          	 SPAnnotation annot = mDoc.getPages().getPage(pageIndex).getWidget(field);  
		               	 if(annot!=null) annot.delete();
		               	 field.delete();    		          	  
		               	 mDoc.save();
		          }	
				
			}
    	}
		return res;		
	}
	
	/**
	 * 获取骑缝章摘要
	 * @param cert 证书数据
	 * @param userName 签名者名称
	 * @param rightMargin 距离右边界距离
	 * @param previousMargin 印章顶部纵坐标
	 * @param height 骑缝章的高度
	 * @param signImagePath 签名信息对应的签名图片路径
	 * @return 返回json串，包含key:digest(原文摘要)、fieldname(域名)
	 */
	public String doCrossPageSeal(byte[] cert,String userName,float rightMargin,float previousMargin,float height,String signImagePath){
		// Puts a seal strip on every page, each with one share of the seal image. The main field
		// goes on page 0 and clones on every later page, all signed with one SM2 save. Returns
		// JSON with the digest, the main field name and the clone names, or "" if hashing fails.
		long pageCount=mDoc.getPages().getCount();
		// Each page gets 1/pageCount of the image. With 4 pages the share is 0.25: page 0 is set
		// up with 0.75 and flag 1; pages 1, 2 and 3 get 1 - 0.25 * (i + 1) = 0.5, 0.25 and 0.0
		// with flag 0.
		float sealWidth=1.0f/pageCount;		
		
		/*准备域*/
		float[] drawRect =new float[4];
		SPField field = mDoc.getFields().createFormField(SPFields.FieldType.SIGNATURE);
		String fieldName = UUID.randomUUID().toString();
		field.setName(fieldName);
		SPPage spPage=mDoc.getPages().getPage(0);		
		SPAnnotation annot = spPage.addField(field);
		
		// The strip runs from rightMargin units left of the page's right edge to that edge, and
		// from previousMargin - height up to previousMargin in user space.
		drawRect[0] = spPage.getWidth()-rightMargin;
		drawRect[1] = previousMargin-height;
		drawRect[2] = spPage.getWidth();
		drawRect[3] = previousMargin;
		annot.setRect(drawRect);
	
		annot.setBlendMode("Multiply");
		annot.setImageAppearance(SPAnnotation.Appearance_Type.SIG, SPAnnotation.Image_Type.PNG, signImagePath);
		/*属性设定*/
		annot.setCrossPageSeal(1.0f-sealWidth, sealWidth, 1);
		
		SPSignature sign = field.createSignature();
		int[] byteRange=new int[4];
		
		//辅助信息，保存子字段名字
		JSONArray array= new JSONArray();	    
		if(sign != null) {		
			sign.setName(userName);
			//拷贝其他页数据
			for (int i = 1; i < pageCount; i++) {
				// Each clone is positioned from its own page width, so pages of different widths
				// still get the strip at their right edge.
				SPField clonefield=field.clone();
        		if(clonefield!=null){
        			String cloneFieldName=UUID.randomUUID().toString();
        			clonefield.setName(cloneFieldName);
        			array.put(cloneFieldName);
        			
        			SPPage clonepage=mDoc.getPages().getPage(i);
        			SPAnnotation cloneannot = clonepage.addField(clonefield);
        	        
        	        drawRect[0]=clonepage.getWidth()-rightMargin;
        	        drawRect[1]=previousMargin-height;
        	        drawRect[2]=clonepage.getWidth();
        	        drawRect[3]=previousMargin;        
        	    	cloneannot.setRect(drawRect);	
        	    	cloneannot.setCrossPageSeal(1.0f-sealWidth*(i+1), sealWidth, 0);
        	    	clonepage.free();
        		}
        		
			}
			
			// Only a return of 0 replaces byteRange; otherwise the zeros make both digest updates
			// empty.
			if(sign.signSaveSM2("", cert, "" )==0)
			{
				byteRange=sign.getByteRange();
			}
			sign.free();
			
		}
		
		//刷新页面
		for (int i = 0; i < pageCount; i++) {
			// Every page is refreshed because every page received a widget.
			mDoc.refreshPage(i, false);
	        mView.refresh(i);
	        mView.refreshUnsignedRect(i);
		}
		
		
	    
	  //打开文档	
		try {
			MessageDigest md;
			
			String digstr="";
			md = MessageDigest.getInstance("SHA1");
			File file = new File(mDoc.getFileName());
			FileInputStream inputStream = new FileInputStream(file);
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			
			md.update(buffer, byteRange[0],byteRange[1]);			
			md.update(buffer, byteRange[2],byteRange[3]);
			byte[] hash = md.digest();
			inputStream.close();
			if (hash != null)
			{
			    StringBuilder hexBuilder = new StringBuilder();
			    String byteHex = "";
			    for (int n = 0; n < hash.length; n++)
			    {
			        byteHex = Integer.toHexString(hash[n] & 0xFF);
			        hexBuilder.append((byteHex.length() == 1) ? "0" + byteHex : byteHex);
			    }
			    digstr = hexBuilder.toString().toUpperCase();
			}
			
			JSONObject obj=new JSONObject();
			obj.put("digest", digstr);
			obj.put("fieldname", fieldName);
			obj.put("childs", array);
			return obj.toString();			
		}catch(Exception e){
			e.printStackTrace();
		}			
		return "";		
	}
}
