/*
 * Shows business entries as icon-and-label tiles in a RecyclerView and routes a tapped tile
 * onward. Binding resolves each entry's drawable by name and wraps its type with
 * Constant.INDEX_URL in a WebInfo. The click handler then checks the stored server address and
 * either calls the registered listener, posts the WebInfo on the default EventBus, or shows a
 * toast.
 */
package com.fentador.qcdzhapp.business.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.bean.BusiBean;
import com.fentador.qcdzhapp.bean.Constant;
import com.fentador.qcdzhapp.bean.WebInfo;
import com.fentador.qcdzhapp.utils.SystemUtil;
import com.fentador.qcdzhapp.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusinessAdapter extends RecyclerView.Adapter<BusinessAdapter.MyHolder> {

    private Context context;
    private List<BusiBean> list;
    /**
     * Optional; while it is null, clicks fall back to the EventBus post.
     */
    private OnItemClickLister lister;

    public interface OnItemClickLister {
        void busiClick(String busiType);
    }

    public void setOnItemLister(OnItemClickLister lister) {
        this.lister = lister;
    }

    public BusinessAdapter(Context context, List<BusiBean> list) {
        this.context = context;
        // Keeps the caller's list itself, so later changes to it show up only after the caller
        // notifies the adapter.
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters on the item layout's root are not applied.
        View view = View.inflate(context, R.layout.item_photo, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        String type = list.get(position).getBusiType();

        String res = list.get(position).getResname();

        int resId = context.getResources().getIdentifier(res, "drawable", context.getPackageName());
        // getIdentifier returns 0 for a name with no matching drawable, for example a misspelled
        // resname, so the launcher icon is shown instead.
        resId = resId == 0 ? R.mipmap.launcher : resId;

        holder.imageView.setImageResource(resId);

        String name = list.get(position).getName();
        name = name == null ? "" : name;
        holder.textView.setText(name);

        final WebInfo info = new WebInfo(Constant.INDEX_URL, type);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read on every tap rather than at bind time, so setting the address later takes
                // effect without rebinding.
                String ip = SystemUtil.getSharedString("serverUrl");
                if (!TextUtils.isEmpty(ip) && lister != null) {
                    lister.busiClick(info.getBusiType());
                } else if (!TextUtils.isEmpty(ip)) {
                    EventBus.getDefault().post(info);
                } else {
                    ToastUtil.getInstance().showMsg("请先设置访问ip");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        public MyHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            textView = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
