/*
 * Lists the law documents handed over in the "list" intent extra under a title from the "name"
 * extra. Tapping a row opens PreviewActivity with a map holding that document's url, its name and
 * the configured area code. onCreate binds the views with Butter Knife, and the back button
 * finishes the activity.
 */
package com.obrilio.zsgs.law.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrilio.zsgs.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.LawData;
import com.fentador.qcdzhapp.commonAdapter.BaseCommonAdapter;
import com.fentador.qcdzhapp.commonAdapter.ViewHolder;
import com.obrilio.zsgs.config.GsConfig;
import com.fentador.qcdzhapp.sign.preview.PreviewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LawListActivity extends BaseActivity {
    private BaseCommonAdapter adapter;

    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list_view)
    ListView listView;

    @Override
    protected int setViewId() {
        return R.layout.activity_law_list;
    }

    @Override
    protected void initView() {
        // Final so the adapter and the click listener read rows by position from this same list.
        final List<LawData.ListBean> list = (List<LawData.ListBean>) getIntent().getSerializableExtra("list");
        String name = getIntent().getStringExtra("name");
        tvTitle.setText(name);

        adapter = new BaseCommonAdapter<LawData.ListBean>(LawListActivity.this, list, R.layout.item_law_data) {
            @Override
            public void convert(ViewHolder holder, int position, LawData.ListBean data) {
                // Reads from the captured list by position, which is the list the adapter was
                // built with.
                LawData.ListBean bean = list.get(position);
                holder.setText(R.id.tv_name, bean.getName());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LawData.ListBean bean = list.get(position);
                String url = bean.getUrl();
                String name = bean.getName();
                // The url and name go under the keys "uploadUrl" and "fileName", and the
                // configured area goes under "areaCode".
                Map<String, String> map = new HashMap<>(2);
                map.put("uploadUrl", url);
                map.put("fileName", name);
                map.put("areaCode",GsConfig.AREA);
                Intent intent = new Intent(LawListActivity.this, PreviewActivity.class);
                // The cast selects the Serializable overload of putExtra, because Map itself is
                // not Serializable.
                intent.putExtra("map", (HashMap<String, String>) map);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Binding looks views up in this activity's window, which is set up by the time the base
        // onCreate returns.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes this screen and returns to the previous one.
                finish();
                break;
        }
    }
}
