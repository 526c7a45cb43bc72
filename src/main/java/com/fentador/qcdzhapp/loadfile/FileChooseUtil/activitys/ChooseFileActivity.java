/*
 * Scans external storage and splits the files it finds into two ViewPager pages, documents and
 * images, with a tab for each. The user picks one file or many, and the choice comes back to the
 * caller as a list of FileInfo parcels. onCreate reads the extras and fills both page lists
 * through scan before it attaches the adapter. Each page's ListView writes into the one shared
 * selected list, whose size showSize reports. send turns that list into the result Intent. The
 * optional fileType extra narrows which extensions scan collects.
 */
package com.fentador.qcdzhapp.loadfile.FileChooseUtil.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.fentador.qcdzhapp.databinding.LibActivityChooseFileBinding;
import com.fentador.qcdzhapp.loadfile.FileChooseUtil.model.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 文件选择页：按“文档”“图片”两页列出存储中的文件，单选或多选后把所选文件（file_data_list）返回
 */
public class ChooseFileActivity extends AppCompatActivity {

    /**
     * Extra key read in onCreate; newIntent is the only shown place that sets it, and a missing
     * extra means single choice.
     */
    private static final String EXTRA_MULTI = "multi";
    /**
     * Both lists are matched against the lowercased extension without its dot, so an extension in
     * neither list is never shown, even when fileType allows it.
     */
    private static final List<String> DOC_TYPES = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "txt");
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png");
    /**
     * Indexed by page position, so the order must stay the same as the pages.add calls in
     * onCreate: documents first, then images.
     */
    private static final String[] TABS = {"文档", "图片"};

    private LibActivityChooseFileBinding binding;
    private boolean multi;
    /**
     * Null means no extension filter; otherwise it holds the lowercased extensions parsed from
     * fileType.
     */
    private List<String> allowed;
    private final List<List<File>> pages = new ArrayList<>();
    /**
     * Shared by both pages, so a file chosen on one tab stays chosen while the other tab is used;
     * contains and remove compare File objects by path.
     */
    private final List<File> selected = new ArrayList<>();

    public static Intent newIntent(Context context, boolean multi) {
        Intent intent = new Intent(context, ChooseFileActivity.class);
        intent.putExtra(EXTRA_MULTI, multi);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LibActivityChooseFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        multi = getIntent().getBooleanExtra(EXTRA_MULTI, false);
        String fileType = getIntent().getStringExtra("fileType");
        // Example: ".PDF; .Docx" becomes "pdf; docx" after lowercasing and dot removal, then
        // splits on commas, pipes, semicolons or whitespace into [pdf, docx].
        allowed = TextUtils.isEmpty(fileType) ? null
                : Arrays.asList(fileType.toLowerCase(Locale.ROOT).replace(".", "").split("[,|;\\s]+"));
        binding.ctbTitle.setTitle("选择文件");
        String name = getIntent().getStringExtra("name");
        binding.tvName.setText(name == null ? "" : name);

        List<File> docs = new ArrayList<>();
        List<File> images = new ArrayList<>();
        // Runs to completion before the adapter is set, so both pages are already full when they
        // are first drawn.
        scan(Environment.getExternalStorageDirectory(), 0, docs, images);
        pages.add(docs);
        pages.add(images);
        binding.vpChooseFile.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ListView list = page(pages.get(position));
                container.addView(list);
                return list;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The tabs take their labels from getPageTitle and follow the pager's position.
        binding.tabLayout.setupWithViewPager(binding.vpChooseFile);
        showSize();
        binding.tvSend.setOnClickListener(v -> send());
    }

    /** 一页文件列表：点击选中或取消，单选时只保留最后一个 */
    private ListView page(final List<File> files) {
        ListView list = new ListView(this);
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }
        // The choice mode must match the row layout chosen below, otherwise the check marks would
        // not follow taps.
        list.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            File f = files.get(position);
            // Tapping a chosen file removes it. In single mode, picking another file first clears
            // the list; for example, choosing A and then B leaves [B].
            if (selected.contains(f)) {
                selected.remove(f);
            } else {
                if (!multi) {
                    selected.clear();
                }
                selected.add(f);
            }
            showSize();
        });
        return list;
    }

    private void showSize() {
        binding.idChooseSize.setText("已选择 " + selected.size() + " 个文件");
    }

    private void send() {
        // With nothing chosen, the page stays open and only shows a toast.
        if (selected.isEmpty()) {
            Toast.makeText(this, "请选择文件", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<FileInfo> result = new ArrayList<>();
        for (File f : selected) {
            // File.length gives the size in bytes, or 0 if the file has gone since the scan.
            result.add(new FileInfo(f.getAbsolutePath(), f.getName(), f.length()));
        }
        Intent data = new Intent();
        // The caller reads the result back under the key file_data_list.
        data.putParcelableArrayListExtra("file_data_list", result);
        setResult(RESULT_OK, data);
        finish();
    }

    /** 找出存储中的文档与图片（最多三层目录） */
    private void scan(File dir, int depth, List<File> docs, List<File> images) {
        // listFiles returns null for a non-directory or an unreadable directory, so such a branch
        // is skipped without error.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorts by path, so each directory's entries are added in name order and the pages list
        // them directory by directory.
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                // Hidden directories are never entered. The root is depth 0 and recursion stops
                // once depth reaches 3, so files up to three directory levels below the root are
                // found.
                if (depth < 3 && !f.getName().startsWith(".")) {
                    scan(f, depth + 1, docs, images);
                }
                continue;
            }
            String name = f.getName().toLowerCase(Locale.ROOT);
            // The extension is taken after the last dot: "a.tar.gz" gives "gz". A name with no dot
            // gives "", which matches neither list.
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
            // The fileType filter runs before sorting into pages, so it can only narrow DOC_TYPES
            // and IMAGE_TYPES, never widen them.
            if (allowed != null && !allowed.contains(ext)) {
                continue;
            }
            if (DOC_TYPES.contains(ext)) {
                docs.add(f);
            } else if (IMAGE_TYPES.contains(ext)) {
                images.add(f);
            }
        }
    }
}
