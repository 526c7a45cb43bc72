/*
 * Opens the PDF named by the "pdfName" extra inside the zsgs folder on external storage and shows
 * it for reading, starting at the first page.
 */
package com.fentador.qcdzhapp.old;

import android.os.Environment;
import android.view.ViewGroup;

import com.sydanor.pdf.SPReaderViews;
import com.sydanor.pdf.core.SPDocument;
import com.sydanor.pdf.viewer.SPView;
import com.fentador.qcdzhapp.R;
import com.fentador.qcdzhapp.base.BaseActivity;

import java.io.File;

//显示 zsgs 目录下的 PDF 文件
public class PdfViewAty extends BaseActivity{
    private SPDocument mDoc;
    private SPReaderViews mReaderView;
    private SPView mView;
    private String pdfPath;
    @Override
    protected void initView() {
        // The extra holds a file name, not a full path; it is joined to the folder below.
        pdfPath=getIntent().getStringExtra("pdfName");
        File file=new File(Environment.getExternalStorageDirectory().getPath()+"/zsgs");
        if(!file.exists()){
            file.mkdirs();
        }
        mDoc=new SPDocument();
        // open returns 0 on success; for any other value no reader view is added.
        if (mDoc.open(file.getAbsolutePath()+"/"+pdfPath)==0){
            mReaderView=new SPReaderViews(this,mDoc);
            mView=mReaderView.showDocument();
            ViewGroup.LayoutParams vlp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(mReaderView,vlp);
            mView.goToPage(0);

        }
    }

    @Override
    protected int setViewId() {
        return R.layout.pdf_view;
    }
}
