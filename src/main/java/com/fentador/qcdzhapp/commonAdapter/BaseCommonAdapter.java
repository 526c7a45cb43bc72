/*
 * BaseAdapter for ListView-style lists: getView reuses or inflates a row through ViewHolder.get
 * with the fixed layoutId, then asks the subclass's convert to fill it. The list is held by
 * reference, and refresh swaps it and tells the list view to redraw.
 */
package com.fentador.qcdzhapp.commonAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：子类在 convert 中填充一个条目
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public BaseCommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    /** 换成新的数据并刷新 */
    public void refresh(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built or refreshed with null and
        // getItem is then never asked for a row.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
        convert(holder, position, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, int position, T item);
}
