/*
 * Runs a three-page welcome pager: two full-bleed images followed by an inflated page carrying a
 * go button, with a row of dots tracking the current page. initView creates the adapter, the page
 * list and the last page, and initData fills the list, builds one dot per page and listens for
 * page changes. Tapping the go button opens MainActivity, stores the system version code and
 * closes this screen.
 */
package com.fentador.qcdzhapp.launch;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.main.view.MainActivity;
import com.fentador.qcdzhapp.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、欢迎页的显示
 * 2、欢迎页布局
 *
 */
public class WelcomeActivity extends BaseActivity {


    @BindView(R.id.viewPager_welcome)
    ViewPager viewPagerWelcome;
    @BindView(R.id.ll_point)
    LinearLayout llPoint;
    /**
     * The adapter reads list directly, so pages added later only appear after notifyDataSetChanged
     * is called.
     */
    private WelcomePagerAdapter adapter;
    private List<View> list;
    private TextView tv_go;
    private ImageView iv_welcome;
    /**
     * Third page; it holds tv_go, so only that page can leave the welcome screen.
     */
    private View view;

    @Override
    protected void initView() {
        // initData depends on the adapter, list and view created here, so initView must run before
        // it.
        adapter = new WelcomePagerAdapter();
        list = new ArrayList<>();
        viewPagerWelcome.setAdapter(adapter);
        view = View.inflate(this, R.layout.item_welcome3, null);
        tv_go = view.findViewById(R.id.tv_go);
        iv_welcome = view.findViewById(R.id.iv_welcome);
        iv_welcome.setImageResource(R.drawable.welcome3);
        initEvent();
    }

    @Override
    protected void initData() {
        ImageView v1 = new ImageView(WelcomeActivity.this);
        v1.setScaleType(ImageView.ScaleType.FIT_XY);
        v1.setImageResource(R.drawable.welcome1);
        ImageView v2 = new ImageView(WelcomeActivity.this);
        v2.setScaleType(ImageView.ScaleType.FIT_XY);
        v2.setImageResource(R.drawable.welcome2);
        list.add(v1);
        list.add(v2);
        list.add(view);
        // Tells the pager that the list went from empty to three pages.
        adapter.notifyDataSetChanged();
        //初始化小点
        for (int i = 0; i < list.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.point_unselect);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A left margin of 20 pixels spaces the dots apart; the first dot gets it too.
            layoutParams.setMargins(20, 0, 0, 0);
            llPoint.addView(iv, i, layoutParams);
        }
        //初始化第一个小点
        ImageView firstPoint = (ImageView) llPoint.getChildAt(0);
        firstPoint.setImageResource(R.drawable.point_select);
        viewPagerWelcome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int currentItem) {
                //循环将所有小点的变为底灰
                for (int i = 0; i < llPoint.getChildCount(); i++) {
                    ImageView image = (ImageView) llPoint.getChildAt(i);
                    image.setImageResource(R.drawable.point_unselect);
                }
                //变为高亮的
                ImageView image = (ImageView) llPoint.getChildAt(currentItem % list.size());
                image.setImageResource(R.drawable.point_select);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    protected void initEvent() {
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                // Saves the current system version code under "versionCode" before finishing.
                SystemUtil.setSharedInt("versionCode", SystemUtil.getSystemVersionCode());
                finish();
            }
        });
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_welcome;
    }

    class WelcomePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the stored view itself as the page key, so isViewFromObject can compare by
            // identity and the same three views are reused rather than rebuilt.
            View v = list.get(position);
            //将v添加到容器中
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            //移除条目资源
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
