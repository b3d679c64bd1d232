/*
 * A grid view that scrolls its content vertically with a Scroller animation whose duration grows
 * with the distance. It draws the selected cell above its neighbours and measures itself tall
 * enough to lay out every row. smoothScrollTo starts the Scroller, and computeScroll, called
 * during drawing, steps scrollTo until it finishes; isScrollingFinished lets callers check for
 * that. setSelection clamps indexes past the end.
 */
package com.calrazo.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.calrazo.tv.utils.DeviceUtils;

public class SmoothScrollGridView extends CompatGridView {

    private Scroller mScroller;
    private int position = 0;
    private float rate = 1;
    
    public SmoothScrollGridView(Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);
        // The one-argument constructor uses an accelerating interpolator, while the XML
        // constructor decelerates.
        mScroller = new Scroller(context, new AccelerateInterpolator());
        this.rate = DeviceUtils.getScrollRate();
    }

    public SmoothScrollGridView(Context context, AttributeSet attr) {
        super(context, attr);
        setChildrenDrawingOrderEnabled(true);
        mScroller = new Scroller(context, new DecelerateInterpolator(1.5f));
        this.rate = DeviceUtils.getScrollRate();
    }

    public void smoothScrollTo(int value) {
        if(null != mScroller){
            // Scrolls by value pixels from the current scrollY over |value| * rate ms; e.g. value
            // 300 with rate 2 gives 600 ms.
            mScroller.startScroll(0, getScrollY(), 0, value, (int) (Math.abs(value) * rate));
        }
    }
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replacing the height spec with AT_MOST of a huge size makes the grid measure all of its
        // rows instead of fitting the given height, so its full content height is laid out.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void setChildrenDrawingOrderEnabled(boolean enabled) {
        super.setChildrenDrawingOrderEnabled(enabled);
    }
    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        // Swaps the draw order of the selected child and the last child so the selected one is
        // drawn last, on top. E.g. with 6 children, first visible 10 and selected 12, position is
        // 2, so index 5 draws child 2 and index 2 draws child 5. A position past the last child is
        // clamped so the order stays unchanged, and a negative one leaves every index as it is.
        position = getSelectedItemPosition() - getFirstVisiblePosition();
        if (position >= 0) {
            if (index == childCount -1) {
                if (position > index) {
                    position = index;
                }
                index = position;
            }else if (index == position) {
                index = childCount -1;
            }
        }
        return index;
    }
    public boolean isScrollingFinished(){
        return mScroller.isFinished();
    }
    @Override
    public void setSelection(int position) {
        int max = getCount() - 1;
        // Indexes at or past the last item are clamped to it; e.g. with 10 items, position 15
        // selects 9.
        super.setSelection(position >= max ? max : position);
    }
}
