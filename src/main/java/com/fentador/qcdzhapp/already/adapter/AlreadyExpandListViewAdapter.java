/*
 * Binds a two-level expandable list. Each group row shows an icon and a title from the parallel
 * lists listBase and listIcon, and each child row shows one InfoBaseBean from listInner. For a
 * child, getChildView first hides every action button. It then picks which to show from the bean's
 * business type and state code, using isContain and unContain, and the show helpers set each
 * button's text, look and click listener. Every click goes to the single OnItemClick given to
 * setItemClick, with a numeric kind (1 name, 2 rejection notice, 3 approval notice, 4 license, 5
 * commitment, 6 notification) and the bean; clicks made while no listener is set are dropped.
 */
package com.fentador.qcdzhapp.already.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.already.i.OnItemClick;
import com.fentador.qcdzhapp.bean.CompanyList.InfoBaseBean;
import com.fentador.qcdzhapp.utils.LogUtil;

import java.util.List;

public class AlreadyExpandListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Group titles; its size is the group count, so listIcon and listInner must hold at least as
     * many entries, index-aligned with it.
     */
    private List<String> listBase;
    /**
     * Drawable resource ids, one per group, passed to setImageResource.
     */
    private List<Integer> listIcon;
    /**
     * Children per group: the inner list at index g holds the beans shown under group g.
     */
    private List<List<? extends InfoBaseBean>> listInner;
    private Context context;
    /**
     * May stay null; every click path checks it before calling.
     */
    OnItemClick itemClick;

    /**
     * Keeps the lists by reference, so later edits to them are seen on the next bind.
     */
    public AlreadyExpandListViewAdapter(List<String> listBase, List<Integer> listIcon, List<List<? extends InfoBaseBean>> listInner, Context context) {
        this.listBase = listBase;
        this.listIcon = listIcon;
        this.listInner = listInner;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return listBase.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listInner.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listBase.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listInner.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are plain positions and child ids repeat across groups, so they are
        // not reported as stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder = null;
        // Inflates the row and caches its three views in a holder only for a fresh row; recycled
        // rows reuse the holder stored in the tag.
        if (convertView == null) {
            viewHolder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.item_group, null);
            viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        //设置icon
        viewHolder.ivIcon.setImageResource(listIcon.get(groupPosition));
        //设置文字
        viewHolder.tvName.setText(listBase.get(groupPosition));
        //设置状态图标
        if (isExpanded) {
            // The arrow is set on every bind, down when open and right when closed, because a
            // recycled row still carries its old image.
            viewHolder.ivStatus.setImageResource(R.drawable.down_icon);
        } else {
            viewHolder.ivStatus.setImageResource(R.drawable.right_icon);
        }
        return convertView;
    }

    /**
     * Listeners read this field at click time, so setting it later also applies to rows already
     * shown.
     */
    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        // Same inflate-once pattern as the group row, with the child holder kept in the tag.
        if (convertView == null) {
            viewHolder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.item_child, null);
            viewHolder.tvComnpanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
            viewHolder.btnPre = (Button) convertView.findViewById(R.id.btn_pre);
            viewHolder.btnLincense = (Button) convertView.findViewById(R.id.btn_license);
            viewHolder.btnNameDelay = (Button) convertView.findViewById(R.id.btn_name_delay);
            viewHolder.tvTitleLogo = (TextView) convertView.findViewById(R.id.tv_title_logo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        //获取基本信息
        final InfoBaseBean currentSubBean = listInner.get(groupPosition).get(childPosition);
        String name = currentSubBean.getName();
        // A null or empty name is replaced by a fixed placeholder label.
        if (TextUtils.isEmpty(name)) {
            name = "无核名登记";
        }
        viewHolder.tvComnpanyName.setText(name);
        viewHolder.tvComnpanyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the bean up again by position at click time, unlike the button listeners,
                // which keep the bean captured at bind time.
                InfoBaseBean clickBean = listInner.get(groupPosition).get(childPosition);
                LogUtil.e("该item对象：" + clickBean.toString());
                if (itemClick != null) {
                    itemClick.click(1, clickBean);
                }
            }
        });
        //重置button
        viewHolder.btnPre.setVisibility(View.GONE);
        // All three buttons are hidden on every bind because a recycled row may still show buttons
        // from another bean; only the switch below reveals them again.
        viewHolder.btnNameDelay.setVisibility(View.GONE);
        viewHolder.btnLincense.setVisibility(View.GONE);
        //状态码
        String statusCode = currentSubBean.getState();
        //业务类型
        String busiType = currentSubBean.getBusiType();

        // Red background when getIsBoHui is the string "true", green otherwise; the label is then
        // made invisible but still takes its space when getStatus is empty.
        if (TextUtils.equals("true", currentSubBean.getIsBoHui())) {
            viewHolder.tvTitleLogo.setBackgroundResource(R.drawable.title_red);
        }else{
            viewHolder.tvTitleLogo.setBackgroundResource(R.drawable.title_green);
        }
        if (TextUtils.isEmpty(currentSubBean.getStatus())) {
            viewHolder.tvTitleLogo.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvTitleLogo.setVisibility(View.VISIBLE);
            viewHolder.tvTitleLogo.setText(currentSubBean.getStatus());
        }
        //判断“核准通知书”前期按钮逻辑
        switch (busiType) {
            // busiType must be non-null, since switching on a null String throws
            // NullPointerException; a type with no case leaves every button hidden.
            case "01"://企业设立
                // Example: state "22" shows the approval notice, "23" the rejection notice, and
                // any other state shows nothing.
                if (isContain(statusCode, "07", "22", "24", "30")) {
                    showHztzs(viewHolder.btnPre, currentSubBean);
                } else if (isContain(statusCode, "08", "23")) {
                    showBh(viewHolder.btnPre, currentSubBean);
                }
                break;
            case "02"://企业变更
                // The license needs all four: not flagged noDisplayYYZZ, state "12", signWay "Y"
                // and a non-empty blicId. Example: state "12" with these passes this test and also
                // the next one, so the row shows both the license and the approval notice.
                if (!currentSubBean.isNoDisplayYYZZ() && TextUtils.equals("12", statusCode) && TextUtils.equals(currentSubBean.getSignWay(), "Y") && !TextUtils.isEmpty(currentSubBean.getBlicId())) {
                    showLic(viewHolder.btnLincense, currentSubBean);
                }
                if (unContain(statusCode, "06", "08", "10")) {
                    showHztzs(viewHolder.btnPre, currentSubBean);
                }
                // Can fire only when the previous check skipped, since "08" is excluded there, so
                // the two never both set btnPre. Example: state "08" with hasWp "true" gives the
                // rejection notice; with hasWp "false" the row shows nothing.
                if (TextUtils.equals("08", statusCode) && TextUtils.equals("true", currentSubBean.getHasWp())) {
                    showBh(viewHolder.btnPre, currentSubBean);
                }
                break;
            case "03"://注销登记
                if (unContain(statusCode, "06", "08", "10")) {
                    showHztzs(viewHolder.btnPre, currentSubBean);
                } else if (TextUtils.equals("08", statusCode) && TextUtils.equals("true", currentSubBean.getHasWp())) {
                    showBh(viewHolder.btnPre, currentSubBean);
                }
                // Unlike type "02", signWay is not checked here.
                if (!currentSubBean.isNoDisplayYYZZ() && TextUtils.equals("12", statusCode) && !TextUtils.isEmpty(currentSubBean.getBlicId())) {
                    //查看执照
                    showLic(viewHolder.btnLincense, currentSubBean);
                }
                break;
            case "04"://简易注销
                if (unContain(statusCode, "06", "08", "10")) {
                    showHztzs(viewHolder.btnPre, currentSubBean);
                } else if (TextUtils.equals("08", statusCode) && TextUtils.equals("true", currentSubBean.getHasWp())) {
                    showBh(viewHolder.btnPre, currentSubBean);
                }
                break;
            case "08"://个体工商
                // Example: hasDzyyzz true with state "12" shows the license and, because "12" is
                // also in the next list, the approval notice too.
                if (currentSubBean.getHasDzyyzz() && TextUtils.equals("12", statusCode)) {//电子营业执照
                    showLic(viewHolder.btnLincense, currentSubBean);
                }
                if (isContain(statusCode, "07", "11", "12", "20", "22")) {
                    showHztzs(viewHolder.btnPre, currentSubBean);
                } else if (isContain(statusCode, "08", "10", "23", "25", "29", "31")) {
                    showBh(viewHolder.btnPre, currentSubBean);
                }
                break;
            case "11"://股权质押登记
                // True for states "06" or "10", or whenever the state is not the pair "08" with
                // allowReSub "2". Example: "08" with "2" hides the button, while "08" with "1"
                // shows it.
                if ((isContain(statusCode, "06", "10")) || !(TextUtils.equals("08", statusCode) && TextUtils.equals("2", currentSubBean.getAllowReSub()))) {
                    showHztzs(viewHolder.btnPre, currentSubBean);
                }
                break;
            case "21"://国资立项
                // Both buttons are reused here: btnPre becomes the commitment and btnLincense the
                // notification.
                if ("91".equals(statusCode)) {
                    showCns(viewHolder.btnPre, currentSubBean);
                    showGzs(viewHolder.btnLincense, currentSubBean);
                }
                break;
            default:

                break;
        }
        //以上就是判断“核准通知书”前期按钮逻辑———————————————————————————————————————————————————

        return convertView;
    }

    //展示核准通知书
    private void showHztzs(Button btnShow, final InfoBaseBean currentSubBean) {
        // The new listener replaces any earlier one on the button, and the bean is captured now,
        // so a click reports the bean bound at this time.
        btnShow.setVisibility(View.VISIBLE);
        btnShow.setText("核准通知书");
        btnShow.setBackground(context.getResources().getDrawable(R.drawable.btn_blue));
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.click(3, currentSubBean);
                }
            }
        });
    }

    //展示驳回通知书
    private void showBh(Button btnShow, final InfoBaseBean currentSubBean) {
        btnShow.setVisibility(View.VISIBLE);
        btnShow.setText("驳回通知书");
        btnShow.setBackground(context.getResources().getDrawable(R.drawable.btn_bohui));
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.click(2, currentSubBean);
                }
            }
        });
    }

    //展示营业执照
    private void showLic(Button btnShow, final InfoBaseBean currentSubBean) {
        // Sets no background, leaving the button's current one.
        btnShow.setVisibility(View.VISIBLE);
        btnShow.setText("营业执照");
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.click(4, currentSubBean);
                }
            }
        });
    }

    //展示告知书
    private void showGzs(Button btnShow, final InfoBaseBean currentSubBean) {
        btnShow.setVisibility(View.VISIBLE);
        btnShow.setText("告知书");
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.click(6, currentSubBean);
                }
            }
        });
    }

    //展示承诺书
    private void showCns(Button btnShow, final InfoBaseBean currentSubBean) {
        btnShow.setVisibility(View.VISIBLE);
        btnShow.setText("承诺书");
        btnShow.setBackground(context.getResources().getDrawable(R.drawable.btn_bohui));
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.click(5, currentSubBean);
                }
            }
        });
    }

    /**
     * 判断字符串是否包含在一堆字符串中
     */
    private boolean isContain(String name, String... compare) {
        // Returns false for an empty list. TextUtils.equals treats two nulls as equal and null
        // against text as unequal, so a null state matches none of the codes here.
        if (compare.length == 0) {
            return false;
        }
        if (compare.length == 1) {
            return TextUtils.equals(name, compare[0]);
        }
        for (int i = 0; i < compare.length; i++) {
            if (TextUtils.equals(name, compare[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断字符串是否不包含在一堆字符串中
     */
    private boolean unContain(String name, String... compare) {
        // The inverse of isContain for every input: true for an empty list, and a null state
        // counts as not contained, so unContain(null, "06", "08", "10") is true.
        if (compare.length == 0) {
            return true;
        }
        if (compare.length == 1) {
            return !TextUtils.equals(name, compare[0]);
        }
        for (int i = 0; i < compare.length; i++) {
            if (TextUtils.equals(name, compare[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list itself handle child clicks, alongside the per-view
        // listeners.
        return true;
    }

    /**
     * Caches the group row's views in its tag so findViewById runs only when the row is inflated.
     */
    static class GroupViewHolder {
        ImageView ivIcon;
        TextView tvName;
        ImageView ivStatus;
    }

    /**
     * Child row views cached the same way; the buttons here are the ones the switch in
     * getChildView shows or hides.
     */
    static class ChildViewHolder {
        LinearLayout llBtn;
        Button btnLincense;
        Button btnNameDelay;
        Button btnPre;
        TextView tvComnpanyName;
        TextView tvTitleLogo;
    }
}
