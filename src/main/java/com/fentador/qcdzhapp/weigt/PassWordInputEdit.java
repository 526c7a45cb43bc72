/*
 * Six-digit PIN entry built from code as a vertical stack. The stack holds an optional title row,
 * a row of six masked cells with grey dividers, and a three-column keypad of twelve keys whose
 * digits are shuffled with SecureRandom once per construction. Digit keys append to builder, and
 * changeEdit keeps the stars in the cells in step with its length. Reaching six digits hands the
 * string to inputOver, while the fixed Cancel and Delete keys call cancel or remove the last
 * digit.
 */
package com.fentador.qcdzhapp.weigt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentador.qcdzhapp.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class PassWordInputEdit extends LinearLayout{

    private Context mContext;
    /**
     * Pixel sizes converted from dp once in init and reused for dividers, padding and row heights.
     */
    private int oneDp;
    private int tenDp;
    private int fiftyDp;
    /**
     * Digits entered so far, never more than six.
     */
    private StringBuilder builder;
    private InputListener listener;
    private List<String> datas;
    private LinearLayout editLayout;
    /**
     * Number of cells currently showing a star; changeEdit compares it with the builder length to
     * find the one cell that changed.
     */
    private int count = 0;
    private String title;
    private int titleColor;
    private boolean titleEnable;
    private int titleSize;

    public PassWordInputEdit(Context context) {
        this(context,null);
    }

    public PassWordInputEdit(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PassWordInputEdit(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);
        init(attrs);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    private void init(AttributeSet attrs) {
        // Attributes are read by position in the styleable array: 2 is the title, 0 is the click
        // flag, 1 is the colour and 3 is the size.
        TypedArray array = mContext.obtainStyledAttributes(attrs,R.styleable.PassWordInputEdit);
        title = array.getString(2);
        titleEnable = array.getBoolean(0,false);
        titleColor = array.getColor(1, Color.parseColor("#000000"));
        titleSize = array.getLayoutDimension(3,14);
        array.recycle();
        oneDp = dp2px(1);
        tenDp = dp2px(10);
        fiftyDp = dp2px(50);
        builder = new StringBuilder();
        initTitle();
        initEditText();
        initKeyboard();
    }

    private void initTitle() {
        // Without a title there is no title row and no top divider, and titleEnable then has no
        // effect.
        if(TextUtils.isEmpty(title)) return;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,oneDp);
        View view = new View(mContext);
        view.setBackgroundColor(Color.GRAY);
        addView(view,params);
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = new TextView(mContext);
        textView.setText(title);
        textView.setTextColor(titleColor);
        textView.setTextSize(titleSize);
        textView.setPadding(tenDp,tenDp,tenDp,tenDp);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textView.setLayoutParams(params1);
        relativeLayout.addView(textView);
        addView(relativeLayout,new LayoutParams(LayoutParams.MATCH_PARENT,fiftyDp));
        // The title forwards taps to msgClick only when titleEnable is set.
        if(titleEnable){
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.msgClick();
                    }
                }
            });
        }
    }

    private void initEditText() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,oneDp);
        View view = new View(mContext);
        view.setBackgroundColor(Color.GRAY);
        addView(view,params);
        editLayout = new LinearLayout(mContext);
        editLayout.setOrientation(HORIZONTAL);
        addView(editLayout,new LayoutParams(LayoutParams.MATCH_PARENT,fiftyDp));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(oneDp,LayoutParams.MATCH_PARENT);
        View view2 = null;
        TextView textView = null;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT,1);
        // Cells and 1dp dividers alternate, 11 children in all, so cell i is child 2*i of
        // editLayout; changeEdit depends on this layout.
        for (int i=0;i<6;i++){
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            editLayout.addView(textView,params2);
            if(i!=5) {
                view2 = new View(mContext);
                view2.setBackgroundColor(Color.GRAY);
                editLayout.addView(view2,params1);
            }
        }
        view = new View(mContext);
        view.setBackgroundColor(Color.GRAY);
        addView(view,params);
    }

    private void initKeyboard() {
        List<Integer> list = new ArrayList<>(10);
        for (int i=0;i<10;i++){
            list.add(i);
        }
        Random random = new SecureRandom();
        int temp = 0;
        final String[] keys = new String[12];
        // Slots 9 and 11 are fixed keys. Each of the other ten slots draws a random remaining
        // digit and removes it from the list, so every digit 0 to 9 appears exactly once.
        for (int i=0;i<12;i++){
            if(i==9){
                keys[9]="取消";
            }else if(i==11){
                keys[11]="删除";
            }else {
                temp = random.nextInt(list.size());
                keys[i]=""+list.get(temp);
                list.remove(temp);
            }
        }
        // datas feeds the adapter, while the final keys array lets the click handler map a
        // position to its digit.
        datas = Arrays.asList(keys);
        GridView gridView = new GridView(mContext);
        gridView.setNumColumns(3);
        gridView.setBackgroundColor(Color.GRAY);
        gridView.setHorizontalSpacing(oneDp);
        gridView.setVerticalSpacing(oneDp);
        gridView.setAdapter(new MyGridAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 9 is the bottom-left key and position 11 is the bottom-right key of the
                // 3×4 grid.
                if(position==9){
                    if(listener!=null){
                        listener.cancel();
                    }
                }else if(position == 11){
                    int size = builder.length();
                    // Delete on empty input does nothing.
                    if(size>0){
                        builder.deleteCharAt(size-1);
                        changeEdit();
                    }
                }else {
                    // 最多输入6位
                    if(builder.length()>=6) return;
                    builder.append(keys[position]);
                    // inputOver fires when the length becomes exactly six, before the last cell is
                    // starred.
                    if(builder.length()==6&&listener!=null){
                        listener.inputOver(builder.toString());
                    }
                    changeEdit();
                }
            }
        });
        addView(gridView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,oneDp);
        View view2 = new View(mContext);
        view2.setBackgroundColor(Color.GRAY);
        addView(view2,params);
    }

    class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated for each position, and convertView is never reused.
            View view = View.inflate(mContext, R.layout.item_pop,null);
            TextView tv = (TextView) view.findViewById(R.id.tv_key);
            String key = datas.get(position);
            tv.setText(key);
            return view;
        }
    }

    private void changeEdit(){
        int size = builder.length();
        TextView textView = null;
        // Each call follows a single append or delete, so only one cell changes. Going from 2 to 3
        // digits stars child (3-1)*2 = 4, the third cell, and going from 3 back to 2 clears that
        // same child.
        if(size>count){
            textView = (TextView) editLayout.getChildAt((size-1)*2);
            textView.setText("*");
        }else if(size<count){
            textView = (TextView) editLayout.getChildAt((count-1)*2);
            textView.setText("");
        }
        count = size;
        editLayout.postInvalidate();
    }

    public int dp2px(float dpVal)
    {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 1 dp at density 2.75 gives
        // (int) 3.25 = 3.
        return (int) (dpVal * scale +0.5f);
    }

    /**
     * Callbacks for the Cancel key, taps on the title when titleEnable is set, and the completed
     * six-digit entry.
     */
    public interface InputListener{
        void cancel();
        void msgClick();
        void inputOver(String password);
    }
}
