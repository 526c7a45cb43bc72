/*
 * ListView that lays out at the full height of all its items instead of being limited to the
 * height offered by its parent.
 */
package com.fentador.qcdzhapp.weigt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {
    public MyListView(Context context) {
        this(context,null);
    }

    public MyListView(Context context,  AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure( int widthMeasureSpec,int heightMeasureSpec) {
        // AT_MOST with the largest size that fits in a MeasureSpec makes the list size itself to
        // its total content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,expandSpec);
    }
}
