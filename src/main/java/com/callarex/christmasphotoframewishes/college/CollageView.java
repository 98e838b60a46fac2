/*
 * An ImageView that adds a 2-pixel padding on every side when built through its one- or
 * two-argument constructor, and otherwise draws just as ImageView does.
 */
package com.callarex.christmasphotoframewishes.college;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CollageView extends ImageView {

    public CollageView(Context context) {
        this(context, null);
    }

    public CollageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setPadding(2,2,2,2);
    }

    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }
}
