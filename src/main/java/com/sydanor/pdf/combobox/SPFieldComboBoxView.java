/*
 * Shows a form field's choice options in a modal popup list centred on this view, with the field's
 * current value preselected. A newly picked option is written back to the field. Everything is
 * built and shown from the constructor. The options become SPListValueManager rows fed to
 * SPListViewAdapter. A click handler updates the field and redraws the page, and a dismiss
 * listener clears the dimmed background and redraws again. The chosen index and value are also
 * written to private SharedPreferences named after this class's log tag.
 */
package com.sydanor.pdf.combobox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sydanor.pdf.SPResource;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.core.SPField;
import com.sydanor.pdf.viewer.SPView;

import java.util.ArrayList;
import java.util.List;

public class SPFieldComboBoxView extends ViewGroup {
    private static final String LOG_TAG = "SPComboBoxView";
    private Context mContext;
    private SPView mPageView;
    private SPDocument mDocView;
    private SPField mField;
    private PopupWindow mPopupWindow;
    private View mPopuView;
    private ListView mListView;
    private SPListViewAdapter mListViewAdapter;
    private SPListValueManager[] mListValueManager;
    private List<SPListValueManager> list;
    private String []mData;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Index of the option that matches the field value. It starts at -1, but initialize replaces
     * it before the adapter uses it.
     */
    private int mIndex = -1;
    /**
     * Field value captured at construction. A click changes the field only when the picked option
     * differs from it.
     */
    private String mLastFieldValue;

    public SPFieldComboBoxView(Context context, SPView view, SPDocument docView, SPField field) {
        super(context);
        this.mContext = context;
        this.mPageView = view;
        this.mDocView = docView;
        this.mField = field;
        // mField must be set before initialize runs, because initialize reads the field's options
        // and value.
        this.mLastFieldValue = this.mField.getValue();

        initalize();
    }

    @SuppressLint("InflateParams")
    private void initalize() {
        mSharedPreferences = mContext.getSharedPreferences(LOG_TAG, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        // mData stays unchanged when the option array is null or empty, and the loops below read
        // mData.length.
        setData(mField.getComboxContent());
        list = new ArrayList<SPListValueManager>();
        mListValueManager = new SPListValueManager[mData.length];
        for (int i = 0; i < mData.length; i++) {
            SPListValueManager l = new SPListValueManager();
            mListValueManager[i] = new SPListValueManager();
            mListValueManager[i].setListValue(mData[i]);
            list.add(mListValueManager[i]);
        }

        // getFieldOptIndex falls back to 0 when no option matches, so select receives an index
        // inside the list.
        mIndex = getFieldOptIndex(mField.getValue());
        mEditor.putInt("SelectID", mIndex);
        mEditor.commit();
        mListViewAdapter = new SPListViewAdapter(mContext);
        mPopuView = LayoutInflater.from(mContext).inflate(SPResource.getIdByName(mContext, "layout", "sp_combobox_listview"), null);
        mListView = (ListView)mPopuView.findViewById(SPResource.getIdByName(mContext, "id", "id_listview"));
        mListViewAdapter.setList(list);
        mListView.setAdapter(mListViewAdapter);
        mListViewAdapter.notifyDataSetChanged();
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mDocView != null){
                    // compareTo returns 0 for equal text, so picking the current option again
                    // skips the write and both redraws.
                    if (mLastFieldValue.compareTo(mListValueManager[position].getListValue()) != 0){
                        mField.setValue(mListValueManager[position].getListValue());
                        // The document page is refreshed before the view, so the view draws the
                        // updated field appearance.
                        mDocView.refreshPage(mPageView.getCurrentPage(), false);
                        mPageView.refresh(mPageView.getCurrentPage());

                        mEditor.putString("ListOptValue", mListValueManager[position].getListValue());
                        mEditor.commit();
                    }
                }

                mListViewAdapter.notifyDataSetChanged();
                // Dismissing runs the dismiss listener, which removes the dim and redraws the page
                // again; the popup reference is then dropped.
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }

        });

        mIndex = mSharedPreferences.getInt("SelectId", mIndex);
        mListViewAdapter.select(mIndex);

        // mPopupWindow is still null when the constructor reaches this point, so the first branch
        // creates and shows the popup.
        if (mPopupWindow == null) {
            // The final true makes the popup focusable, so it takes touches and key events while
            // it is shown.
            mPopupWindow = new PopupWindow(mPopuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            // Dims this view while the popup is open; the dismiss listener restores full
            // transparency.
            setBackgroundColor(Color.argb(100, 0, 0, 0));
            // A background drawable is set so that touches outside the popup can close it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.update();
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundColor(Color.argb(0, 0, 0, 0));
                    mDocView.refreshPage(mPageView.getCurrentPage(), false);
                    mPageView.refresh(mPageView.getCurrentPage());
                }
            });
            mPopupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        } else if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        }


    }

    /**
     * Returns the index of the last option equal to str, or 0 when none match. For options
     * {"A","B","A"} and "A" it returns 2.
     */
    private int getFieldOptIndex(String str){
        int index = 0;
        for (int i = 0; i < mData.length; i++) {
            if(mData[i].compareTo(str)==0){
                index = i;
            }
        }

        return index;
    }

    private void setData(String[] data) {
        if (data != null && data.length > 0) {
            mData = data;
        } else {
            return;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child is forced visible and laid out to fill this view's full bounds.
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = this.getChildAt(i);
            v.setVisibility(View.VISIBLE);
            v.layout(0, 0, this.getWidth(), this.getHeight());
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = this.getChildAt(i);
            // Each child gets the same measure specs this view received, so it can grow as large
            // as this view.
            v.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }


}
