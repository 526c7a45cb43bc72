/*
 * Lists the LawData.ListBean items passed in the intent extra "list", under the title from the
 * extra "name". Tapping an item opens PreviewActivity with a map of that item's url and name plus
 * the configured area code. The back arrow closes the screen.
 */
package com.fentador.qcdzhapp.law.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;
import com.fentador.qcdzhapp.bean.LawData;
import com.fentador.qcdzhapp.commonAdapter.BaseCommonAdapter;
import com.fentador.qcdzhapp.commonAdapter.ViewHolder;
import com.fentador.qcdzhapp.config.Config;
import com.fentador.qcdzhapp.sign.preview.PreviewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LawListActivity extends BaseActivity {

    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list_view)
    ListView listView;

    private BaseCommonAdapter adapter;

    @Override
    protected int setViewId() {
        return R.layout.activity_law_list;
    }

    @Override
    protected void initView() {
        // The list must arrive as a Serializable List of LawData.ListBean; the cast is unchecked,
        // and the row click listener reads the same final list.
        final List<LawData.ListBean> list = (List<LawData.ListBean>) getIntent().getSerializableExtra("list");
        String entTypeName = getIntent().getStringExtra("name");
        tvTitle.setText(entTypeName);
        adapter = new BaseCommonAdapter<LawData.ListBean>(this, list, R.layout.item_law_data) {

            @Override
            public void convert(ViewHolder holder, int position, LawData.ListBean itemBean) {
                holder.setText(R.id.tv_name, list.get(position).getName());
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LawData.ListBean bean = list.get(position);
                String url = bean.getUrl();
                String name = bean.getName();
                // The preview request is built from uploadUrl and fileName taken from the item,
                // plus areaCode, which is the fixed Config.AREA rather than a per-item value.
                Map<String, Object> map = new HashMap<>(2);
                map.put("uploadUrl", url);
                map.put("fileName", name);
                map.put("areaCode", Config.AREA);
                Intent intent = new Intent(LawListActivity.this, PreviewActivity.class);
                // The cast to HashMap is needed because Map itself is not Serializable, and the
                // cast makes putExtra pick the Serializable overload.
                intent.putExtra("map", (HashMap) map);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields and the iv_back click through LawListActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // The back arrow closes this screen.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

}
