/*
 * Adapts a list of items to a ListView-style widget by inflating one data-binding layout per row
 * and setting each item into one binding variable. getView either inflates a new binding or
 * recovers the one attached to a recycled view. It then rebinds the item and a row click handler
 * that passes the item to the optional callback.
 */
package com.fentador.qcdzhapp.user.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentador.qcdzhapp.callback.ClickCallBack;

import java.util.List;

/**
 * 基于 DataBinding 的通用列表适配器
 */
public class MyDataBindingAdapter<T> extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so getCount and getView see the caller's later edits to this list once
     * the adapter is told the data changed.
     */
    private List<T> list;
    // 子类布局Id
    private int layoutId;
    // 布局中绑定变量的Id
    private int variableId;
    // 点击回调接口
    private ClickCallBack<T> callBack;

    /**
     * @param context    上下文
     * @param list       加载的数据
     * @param layoutId   xml布局文件
     * @param variableId 数据的Bean的名称
     * @param callBack   回调的接口
     */
    public MyDataBindingAdapter(Context context, List<T> list, int layoutId, int variableId, ClickCallBack<T> callBack) {
        super();
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.variableId = variableId;
        this.callBack = callBack;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewDataBinding binding;
        if (convertView == null) {
            // 创建View的绑定类
            binding = (ViewDataBinding) DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
        } else {
            // A recycled view that is not the root of a binding yields null here, and the method
            // then returns null instead of a row.
            binding = (ViewDataBinding) DataBindingUtil.getBinding(convertView);
        }

        if (binding == null) {
            return null;
        }
        // 为单个View设置点击事件
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClick(list.get(position));
                }
            }
        });

        // 给数据绑定项目数据
        binding.setVariable(variableId, list.get(position));
        return binding.getRoot();
    }
}
