/*
 * Feeds SPListValueManager rows to a ListView, drawing each as a non-clickable radio button with
 * text. select keeps a single row checked.
 */
package com.sydanor.pdf.combobox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydanor.pdf.SPResource;

import java.util.List;

public class SPListViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<SPListValueManager> mListValueManager;
    /**
     * Holder of whichever row getView bound last. It is null until getView first runs, and
     * getRadioButton reads it.
     */
    private ViewHolder mViewHolder;
    private SPListValueManager listValueManager;

    public SPListViewAdapter(Context c) {
        this.mContext = c;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The list is kept by reference, so later changes to it show after the next
     * notifyDataSetChanged.
     */
    public void setList (List<SPListValueManager>m){
        mListValueManager = m;
    }

    class ViewHolder {
        private RadioButton radioBtn;
        private TextView textView;
    }

    public RadioButton getRadioButton(){
        return mViewHolder.radioBtn;
    }

    /**
     * i must be a valid index into the list. If row i is not yet selected, it is marked and every
     * other row is cleared. The view is refreshed either way.
     */
    public void select(int i){
        if (!mListValueManager.get(i).isSelected()) {
            mListValueManager.get(i).setSelected(true);
            for (int j = 0; j < mListValueManager.size(); j++) {
                if(j != i){
                    mListValueManager.get(j).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListValueManager.size();
    }

    @Override
    public Object getItem(int position) {
        return mListValueManager.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            mViewHolder = new ViewHolder();
            contentView = mInflater.inflate(SPResource.getIdByName(mContext, "layout", "sp_combobox_item"), null);
            mViewHolder.radioBtn = (RadioButton) contentView.findViewById(SPResource.getIdByName(mContext, "id", "listRadioButton"));
            // Made non-clickable so taps reach the ListView's item click listener instead of
            // toggling the button on its own.
            mViewHolder.radioBtn.setClickable(false);
            mViewHolder.textView = (TextView) contentView.findViewById(SPResource.getIdByName(mContext, "id", "listTextView"));
            // A recycled row carries its holder as a tag, so rebinding skips the findViewById
            // lookups.
            contentView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) contentView.getTag();
        }

        listValueManager = (SPListValueManager) getItem(position);
        // The check state is set on every bind, because a recycled row may still show an earlier
        // item's state.
        mViewHolder.radioBtn.setChecked(listValueManager.isSelected());
        mViewHolder.textView.setText(listValueManager.getListValue());
        return contentView;
    }
}
