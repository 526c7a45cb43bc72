/*
 * Overlays a drawing toolbar on a document view and turns the shapes drawn there into one ink
 * annotation on a page. Picking the line, rectangle or oval tool creates that tool's drawing view
 * on first use, stacks it above the earlier children and re-adds the toolbar on top so its buttons
 * stay reachable. The delete button clears every drawing view that exists. The confirm button
 * saves, detaches the toolbar and the last chosen tool's view, then notifies the registered
 * OnClickConfirmListener. Saving finds the page from the first stroke or shape, converts all drawn
 * geometry to page coordinates and writes the bounds, colour and point lists to the annotation.
 */
package com.sydanor.pdf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.sydanor.pdf.core.SPAnnotSubtype;
import com.sydanor.pdf.core.SPAnnotation;
import com.sydanor.pdf.core.SPPage;
import com.sydanor.pdf.graphicannotview.SPDrawLineView;
import com.sydanor.pdf.graphicannotview.SPDrawRectView;
import com.sydanor.pdf.handwriting.SPTimedPoint;
import com.sydanor.pdf.viewer.SPView;

import java.util.ArrayList;
import java.util.List;

public class SPGraphicAnnotViews extends ViewGroup {

	private Context mContext;
	private SPView mDocView;	
	private RelativeLayout mLayout;
	
	private ImageButton mConfirmBtn;
	private ImageButton mDrawLineBtn;
	private ImageButton mDrawRectBtn;
	private ImageButton mDrawOvalBtn;
	private ImageButton mDeleteBtn;
	
	/**
	 * Each flag is true while its tool is not selected; a click on an unselected tool sets its own
	 * flag false and resets the other two to true.
	 */
	private boolean drawLineState = true;
	private boolean drawRectState = true;
	private boolean drawOvalState = true;
	
	private SPDrawLineView mDrawLineView;	
	private SPDrawRectView mDrawRectView;
	private SPDrawRectView mDrawOvalView;
	
	/**
	 * Stays 0 until a tool is picked, and in that case confirm detaches no drawing view.
	 */
	private int mDrawViewType = 0; //1 : DrawLine, 2 : DrawRect, 3 : DrawOval
	
	public SPGraphicAnnotViews(Context context, SPView view) {
		super(context);

		mContext = context;
		mDocView = view;
		
		mLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(SPResource.getIdByName(
				mContext, "layout", "sp_graphic_annot") , null);
		// The toolbar starts as the only child; tool views are later added above it, and it is
		// then removed and re-added on top.
		addView(mLayout);
		
		initView();
	}
	
	/**
	 * Looks up the five buttons by resource name in the inflated toolbar and wires each to its
	 * listener; the constructor calls it once, after inflation.
	 */
	public void initView(){
				
		mConfirmBtn = (ImageButton) mLayout.findViewById(SPResource.getIdByName(
				mContext, "id", "confirmBtn"));
		mConfirmBtn.setOnClickListener(myClickConfirmListener);
		
		mDrawLineBtn = (ImageButton) mLayout.findViewById(SPResource.getIdByName(
				mContext, "id", "lineBtn"));
		mDrawLineBtn.setOnClickListener(myClickDrawLineListener);
		
		mDrawRectBtn = (ImageButton) mLayout.findViewById(SPResource.getIdByName(
				mContext, "id", "rectBtn"));
		mDrawRectBtn.setOnClickListener(myClickDrawRectListener);
		
		mDrawOvalBtn = (ImageButton) mLayout.findViewById(SPResource.getIdByName(
				mContext, "id", "circleBtn"));
		mDrawOvalBtn.setOnClickListener(myClickDrawOvalListener);
		
		mDeleteBtn = (ImageButton) mLayout.findViewById(SPResource.getIdByName(
				mContext, "id", "deleteBtn"));
		mDeleteBtn.setOnClickListener(myDeleteListener);

	}
	
	private OnClickConfirmListener mOnClickConofirm;	
	
	/**
	 * Stores the single listener that the confirm button calls after its save attempt; the
	 * parameter type differs from View's, so this is an overload and View's own click listener is
	 * left as is.
	 */
	public void setOnClickListener(OnClickConfirmListener mOnClickConofirm){
		this.mOnClickConofirm = mOnClickConofirm;
	}	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Every child, the toolbar and the drawing views alike, is made visible and stretched over
		// this view's full area.
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			v.setVisibility(View.VISIBLE);
			v.layout(0, 0, getWidth(), getHeight());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Children get the parent's own measure specs unchanged.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	private OnClickListener myClickConfirmListener= new OnClickListener(){

		@Override
		public void onClick(View v) {	
			System.out.println("=====save 1");
			// Saving runs before the views are detached, because it reads their points and
			// rectangles.
			onSaveGraphicAnnot();	
			removeViewInLayout(mLayout);
			// Only the view of the last chosen tool is detached here.
			switch(mDrawViewType){
				case 1:
					removeViewInLayout(mDrawLineView);
					break;
				case 2:
					removeViewInLayout(mDrawRectView);
					break;
				case 3:
					removeViewInLayout(mDrawOvalView);
					break;
			}
			if (mOnClickConofirm != null)
				mOnClickConofirm.onClickConofirm();	
		}
		
		private void onSaveGraphicAnnot(){
			
			// getPageIndex decides the page from whichever view holds the first stroke.
			int pIdx = getPageIndex();	
			
			if((mDrawLineView == null || mDrawLineView.getPoints().size() == 0) && 
					(mDrawRectView == null || mDrawRectView.getRects().size() == 0) && 
					(mDrawOvalView == null || mDrawOvalView.getRects().size() == 0) ) return;				
			// Nothing is saved when all three views are empty, or when the first stroke has no page
			// index. An empty line view stands in when only shapes were drawn.
			if(pIdx < 0) return;
			if (mDrawLineView == null) mDrawLineView = new SPDrawLineView(mContext);
			List<RectF> shapes = new ArrayList<RectF>();
			if (mDrawRectView != null) shapes.addAll(mDrawRectView.getRects());
			// Rectangles come first in shapes, so an index below rectCount marks a rectangle in
			// the loop further down.
			int rectCount = shapes.size();
			if (mDrawOvalView != null) shapes.addAll(mDrawOvalView.getRects());
			System.out.println("=====save 2");
			// The bounds take in the drawn segments' dirty rectangle and every rectangle and oval.
			RectF vdirty = new RectF(mDrawLineView.getPoints().size() != 0 ? mDrawLineView.getDirtyRect() : shapes.get(0));
			for (RectF r : shapes) {
				vdirty.union(r.left, r.top);
				vdirty.union(r.right, r.bottom);
			}
			float penWidth = mDrawLineView.getPenWidth();
			// Worked example: penWidth 3 gives a margin of 6, and bounds (10, 20, 110, 80) give p1
			// (4, 86) and p2 (116, 14) before conversion.
			float margin = penWidth * 2;
			PointF p1 = new PointF(vdirty.left - margin, vdirty.bottom + margin);
			PointF p2 = new PointF(vdirty.right + margin, vdirty.top - margin);

			mDocView.coordinateViewToUser(pIdx, p1);
			mDocView.coordinateViewToUser(pIdx, p2);
			// After conversion the corners are sorted so p1 holds the smaller x and y and p2 the
			// larger, whichever way the page axes run.
			if (p1.x > p2.x) {
				float t = p1.x;
				p1.x = p2.x;
				p2.x = t;
			}
			if (p1.y > p2.y) {
				float t = p1.y;
				p1.y = p2.y;
				p2.y = t;
			}
			
			/* 设置颜色 */
			int mColor = Color.RED;
			// Color.RED gives mR 1, mG 0 and mB 0, the components that setColor receives below.
			float mR = Color.red(mColor) / 255F;
			float mG = Color.green(mColor) / 255F;
			float mB = Color.blue(mColor) / 255F;
			
			
			String ink = "";
			ink += "q\n";
			ink += SPTimedPoint.fastFormat(mR, 2)+" "+SPTimedPoint.fastFormat(mG, 2)+" "+SPTimedPoint.fastFormat(mB, 2)+" RG\n"
				+SPTimedPoint.fastFormat(mR, 2)+" "+SPTimedPoint.fastFormat(mG, 2)+" "+SPTimedPoint.fastFormat(mB, 2)+" rg\n 1 j 1 J\n";
			
			for(PointF p : mDrawLineView.getPoints()){

				ink += "S f\n";
				ink += p.x+""+p.y+" w\n";
			
			}			
			
			// Each drawn segment becomes an ink path of its two ends, in page coordinates. Each
			// rectangle or oval follows as a closed path: its 4 corners, or 36 points on the oval.
			int count = mDrawLineView.getPoints().size() / 2;
			// Rows start with 4 floats, room for one segment; each shape row is replaced below
			// with 10 or 74 floats.
			float inkList[][] = new float[count + shapes.size()][4];
			int countList[] = new int[count + shapes.size()];
			// Point i goes to row i / 2 at column (i % 2) * 2, so points 0 and 1 fill row 0 as x0,
			// y0, x1, y1. An odd last point is left out because count rounds down: 5 points give 2
			// rows.
			for (int i = 0; i < count * 2; i++) {
				PointF u = new PointF(mDrawLineView.getPoints().get(i).x, mDrawLineView.getPoints().get(i).y);
				mDocView.coordinateViewToUser(pIdx, u);
				inkList[i / 2][i % 2 * 2] = u.x;
				inkList[i / 2][i % 2 * 2 + 1] = u.y;
				countList[i / 2] = 2;
			}
			for (int i = 0; i < shapes.size(); i++) {
				RectF r = shapes.get(i);
				// n counts points, and the last point repeats the first to close the path.
				int n = i < rectCount ? 5 : 37;
				inkList[count + i] = new float[n * 2];
				countList[count + i] = n;
				for (int j = 0; j < n; j++) {
					// A rectangle's 5 angles (45 to 405 degrees, every 90) give its corners by the
					// signs of their cosine and sine; an oval's 37 go round it every 10 degrees.
					double a = Math.PI * (2 * j + 1) / (n - 1);
					float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
					// Worked example: for rectangle (0, 0, 100, 50), j = 0 gives 45 degrees, signs
					// (+1, +1) and the point (100, 50), while j = 1 gives 135 degrees and (0, 50).
					// For an oval, j = 0 is 5 degrees and j = 36 is 365 degrees, the same point.
					PointF u = new PointF(r.centerX() + r.width() / 2 * (n == 5 ? Math.signum(cos) : cos),
							r.centerY() + r.height() / 2 * (n == 5 ? Math.signum(sin) : sin));
					mDocView.coordinateViewToUser(pIdx, u);
					inkList[count + i][j * 2] = u.x;
					inkList[count + i][j * 2 + 1] = u.y;
				}
			}
			
			SPPage page = mDocView.getDocument().getPages().getPage(pIdx);
			// Nothing is written when the page lookup gives null.
			if (page != null) {
				SPAnnotation annot = page.addAnnotation(SPAnnotSubtype.SP_ANNOT_INK);				
				// The device model name is stored as the annotation title.
				annot.setTitle(android.os.Build.MODEL);
				annot.setRect(new float[] { p1.x, p1.y, p2.x, p2.y });
				annot.setColor(new float[] { mR, mG, mB });
				// The last argument is the number of rows, count + shapes.size(), one per segment
				// or shape.
				annot.setInkList(inkList, countList, count + shapes.size());
				annot.updateAppearance();
				// The page is freed only after the annotation is filled in and its appearance
				// built; then the document and the view redraw that page.
				page.free();	
				mDocView.getDocument().refreshPage(pIdx, false);
				mDocView.refresh(pIdx);
			}
			System.out.println("=====save 3");
		}
	};
	
	private OnClickListener myDeleteListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clears the strokes of every tool view that exists; the chosen tool and its icons
			// stay as they are.
			if(mDrawLineView != null) mDrawLineView.clearView();
			if(mDrawRectView != null) mDrawRectView.clearView();
			if(mDrawOvalView != null) mDrawOvalView.clearView();
		}
	};
	
	private int getPageIndex(){
		// Returns 0 when no view holds anything. Otherwise it returns the page under the first
		// line point, else under the first rectangle's top-left corner, else under the first
		// oval's. The save path returns early on a negative result.
		int pIdx = 0;
		if(mDrawLineView != null && mDrawLineView.getPoints().size() != 0){
			pIdx =  mDocView.pageIndexFromPoint(mDrawLineView.getPoints().get(0));
		}else if(mDrawRectView != null && mDrawRectView.getRects().size() != 0){
			pIdx = mDocView.pageIndexFromPoint(mDrawRectView.getRects().get(0).left,
					mDrawRectView.getRects().get(0).top);
		}else if(mDrawOvalView != null && mDrawOvalView.getRects().size() != 0){
			pIdx = mDocView.pageIndexFromPoint(mDrawOvalView.getRects().get(0).left, 
					mDrawOvalView.getRects().get(0).top);
		}
		return pIdx;
	}
	
	private OnClickListener myClickDrawLineListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clicking an unselected tool marks its icon and resets the other two icons and flags.
			if(drawLineState){
				mDrawLineBtn.setImageResource(R.drawable.graphic_line_b);
				mDrawRectBtn.setImageResource(R.drawable.graphic_rect);
				mDrawOvalBtn.setImageResource(R.drawable.graphic_circle);
				
				drawLineState = false;
				drawRectState = true;
				drawOvalState = true;
				
				if (mDrawLineView == null) mDrawLineView = new SPDrawLineView(mContext);
				// The line view is made once and reused, and it is moved to the top each time
				// the tool is chosen.
				removeView(mDrawLineView);
				addView(mDrawLineView);
				// The toolbar is re-added last, so it is drawn above the new tool view and is
				// first in line for touches.
				removeView(mLayout);
				addView(mLayout);	
				mDrawViewType = 1;
			}else{
				// Clicking the selected tool again only restores its icon and flag; its view stays
				// attached and mDrawViewType keeps its value.
				mDrawLineBtn.setImageResource(R.drawable.graphic_line);
				drawLineState = true;		
			}
		}
	};
	
	private OnClickListener myClickDrawRectListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(drawRectState){
				mDrawRectBtn.setImageResource(R.drawable.graphic_rect_b);
				mDrawLineBtn.setImageResource(R.drawable.graphic_line);
				mDrawOvalBtn.setImageResource(R.drawable.graphic_circle);
				
				drawRectState = false;
				drawLineState = true;
				drawOvalState = true;
				
				// Mode 1 is passed for rectangles, while the oval view below gets mode 2 from the
				// same class.
				if (mDrawRectView == null) mDrawRectView = new SPDrawRectView(mContext, 1);
				removeView(mDrawRectView);
				addView(mDrawRectView);
				removeView(mLayout);
				addView(mLayout);
				mDrawViewType = 2;
			}
			else{
				mDrawRectBtn.setImageResource(R.drawable.graphic_rect);
				drawRectState = true;			
			}
		}
	};
	
	private OnClickListener myClickDrawOvalListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(drawOvalState){
				mDrawOvalBtn.setImageResource(R.drawable.graphic_circle_b);
				mDrawLineBtn.setImageResource(R.drawable.graphic_line);
				mDrawRectBtn.setImageResource(R.drawable.graphic_rect);
				
				drawOvalState = false;
				drawLineState = true;
				drawRectState = true;
				
				if (mDrawOvalView == null) mDrawOvalView = new SPDrawRectView(mContext, 2);
				removeView(mDrawOvalView);
				addView(mDrawOvalView);
				removeView(mLayout);
				addView(mLayout);
				mDrawViewType = 3;
			}else{
				mDrawOvalBtn.setImageResource(R.drawable.graphic_circle);
				drawOvalState = true;	
			}
		}
	};
	
	/**
	 * Called by the confirm button after the save attempt and after the views are detached.
	 */
	public interface OnClickConfirmListener{
		public void onClickConofirm();
	}
}
