/*
 * Shows a list of entTypeCode strings as rows, each with an icon and a label looked up in
 * Constant's LAW_ICON and LAW_ITEM maps. Rows are inflated from item_law_child, a divider view is
 * shown only on the last row, and taps go to the listener set through setListener.
 */
package com.fentador.qcdzhapp.law.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.law.callback.OnItemClickListener;

import java.util.List;

public class LawItemAdapter extends RecyclerView.Adapter<LawItemAdapter.MyHolder> {
    private Context context;
    private List<String> list;
    private OnItemClickListener listener;

    public LawItemAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the layout params of the XML root are not applied.
        View itemView = View.inflate(context, R.layout.item_law_child, null);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int position) {
        String entTypeCode = list.get(position);
        try {
            Integer icon = Constant.LAW_ICON.get(entTypeCode);
            // An icon id of 0 falls back to the launcher mipmap.
            if (icon == 0) {
                icon = R.mipmap.launcher;
            }
            myHolder.ivIcon.setImageResource(icon);
            String item = Constant.LAW_ITEM.get(entTypeCode);
            // Codes missing from LAW_ITEM show as an empty label.
            if (item == null) {
                item = "";
            }
            myHolder.tvItem.setText(item);
            // Only the final position, e.g. 4 in a list of 5, shows the view; every other row
            // hides it with GONE.
            if (position == list.size() - 1) {
                myHolder.view.setVisibility(View.VISIBLE);
            } else {
                myHolder.view.setVisibility(View.GONE);
            }
            View itemView = myHolder.itemView;
            // Set the listener before the list binds; rows bound while it is null get no click
            // handler.
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(view, position);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception during binding is printed, and the row keeps whatever it already
            // showed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvItem;
        View view;

        MyHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvItem = itemView.findViewById(R.id.tv_item);
            view = itemView.findViewById(R.id.view);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
