/*
 * A GridView offering only the two platform constructors, for creating it in code or inflating it
 * from layout XML.
 */
package com.calrazo.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CompatGridView extends GridView {
    public CompatGridView(Context context) {
        super(context);
    }

    public CompatGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
