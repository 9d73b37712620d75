/*
 * A Gallery subclass used as a horizontally scrolling list; each constructor passes its code, XML
 * or style arguments straight through to Gallery.
 */
package com.cyvidor.xycpng2video.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 横向滚动的列表：Gallery 本身就是横向的 AdapterView
 */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
