/*
 * Hosts a vertical LinearLayout of menu rows, built from an adapter, inside a ScrollView and
 * routes each row's focus, click and key events back to itself. Focus changes track the selected
 * row and restyle it through LeftMenuItemView.setSelected. Up/down keys post a message that
 * reports the selection after a 500 ms pause, and the right key hands focus to the attached
 * GridView at the stored grid position. The arrow images and the grid must be set before
 * setAdapter and before the right key is pressed, since those calls dereference them. Rows must be
 * LeftMenuItemView instances because focus handling casts them.
 */
package com.calrazo.tv.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.calrazo.tv.utils.LogUtil;

public class SmoothScrollListView extends ScrollView implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    private static final String TAG = "SmoothScrollListView";

    /**
     * Sent 500 ms after the last up or down key, see onKey.
     */
    private static final int MSG_ITEM_SELECTED = 700;
    private static final int TYPE_FILM = 1;
    private static final int TYPE_VARIETY = 3;
    private static final int TYPE_CHILDREN = 5;
    private static final int TYPE_SOAPS = 6;
    private static final int TYPE_BLUERAY = 7;

    /**
     * Index counted as container child index minus indexOffset.
     */
    int selected = 0;
    private int focused = 0;
    private int count;

    private GridView mGridView;
    private Scroller mScroller;

    private ImageView mArrowTop;
    private ImageView mArrowBottom;

    private View[] viewList;

    private LinearLayout mContainer;

    /**
     * Grid position restored with setSelection when the right key moves focus to the grid.
     */
    private int mCurrGridPosition = 0;
    /**
     * 1 while focus has moved right from the menu to the grid, 0 otherwise; a row losing focus
     * reads it to decide whether to stay highlighted.
     */
    private int horizontalFocus = 0;
    private FrameLayout.LayoutParams params;
    private ItemClickListener itemClickListener;
    private int type = TYPE_FILM;
    /**
     * Subtracted from container child indexes to get row indexes; nothing here changes it from 0,
     * so the two match.
     */
    private int indexOffset = 0;
    private boolean isLoading = false;

    public SmoothScrollListView(Context context) {
        super(context);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(mContainer, params);
        mScroller = new Scroller(context, new AccelerateInterpolator());
    }

    public SmoothScrollListView(Context context, AttributeSet attr) {
        super(context, attr);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(mContainer, params);
        mScroller = new Scroller(context, new AccelerateInterpolator());
    }

    public int getSelected() {
        return selected;
    }

    public void setImgArrowTop(ImageView top) {
        this.mArrowTop = top;

    }

    public void setImgArrowBottom(ImageView bottom) {
        this.mArrowBottom = bottom;

    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void smoothScrollTo(int value) {
        if (mScroller != null) {
            // The duration equals the distance in ms, so the 700 px step in onKey animates over
            // 700 ms; invalidate leads to computeScroll driving the frames.
            mScroller.startScroll(0, getScrollY(), 0, value, Math.abs(value));
            invalidate();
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
        // Takes exactly the sizes the parent offers and measures the children with the same specs.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    public void setGridView(GridView gridView) {
        this.mGridView = gridView;
    }

    public void setCurrGridViewPosition(int position) {
        this.mCurrGridPosition = position;
    }

    public void setAdapter(BaseAdapter adapter, int index) {
        this.count = adapter.getCount();
        viewList = new View[count];

        // 菜单项超过8个时显示向下箭头
        if ((count + indexOffset) <= 8) {
            mArrowTop.setVisibility(View.INVISIBLE);
            mArrowBottom.setVisibility(View.INVISIBLE);
        } else {
            mArrowTop.setVisibility(View.INVISIBLE);
            mArrowBottom.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < count; i++) {
            // The fresh array holds nulls, so getView has no view to reuse and must build each
            // row.
            viewList[i] = adapter.getView(i, viewList[i], null);
            viewList[i].setOnFocusChangeListener(this);
            viewList[i].setOnClickListener(this);
            viewList[i].setOnKeyListener(this);
            mContainer.addView(viewList[i], params);
        }
        // Focus starts on the first row, which passes through onFocusChange and marks that row
        // selected.
        viewList[0].requestFocus();
    }

    public void setFocusItem() {
        viewList[selected].requestFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        LeftMenuItemView selectedView = (LeftMenuItemView) v;
        int position = mContainer.indexOfChild(selectedView);

        if (hasFocus) {
            // On gaining focus the row becomes both focused and selected.
            focused = position - indexOffset;
            selected = focused;

            // Focus is returning from the grid, so the flag is cleared and the row that was kept
            // highlighted is repainted, leaving only the new row looking selected.
            if (horizontalFocus == 1) {
                horizontalFocus = 0;
                lastMenuItem.setSelected(false, false, horizontalFocus);
            }

            LogUtil.debug(TAG, "焦点位置focused = " + focused);
        } else {
            LogUtil.debug(TAG, "失去焦点focused = " + focused);
        }
        boolean isSelected = false;

        // When focus moves between rows, the old row loses focus before the new one gains it, so
        // selected still names the old row here and, with horizontalFocus 0, it falls into the
        // reset branch of setSelected. When the right key has already set horizontalFocus to 1,
        // the losing row keeps its selected look.
        if (selected == position - indexOffset) {
            isSelected = true;
        }

        selectedView.setSelected(isSelected, hasFocus, horizontalFocus);
    }

    LeftMenuItemView lastMenuItem;

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Reports the row index and the row's tag, which must be a String or null for the cast
            // to succeed.
            itemClickListener.onItemClick(mContainer.indexOfChild(v) - indexOffset, (String) v.getTag());
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    OnItemSelectedListener itemSelectedListener;

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Restarting the delayed message on each up/down press debounces selection: presses 200 ms
        // apart give one report, 500 ms after the last press. Only ACTION_DOWN events count here.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
            handler.removeMessages(MSG_ITEM_SELECTED);
            handler.sendEmptyMessageDelayed(MSG_ITEM_SELECTED, 500);
        }

        // Down from index 5, when it is not the last item, scrolls a fixed 700 px and swaps the
        // arrows when there are more than 8 rows. Returning false still lets focus move.
        if (selected == 5 && v != viewList[count - 1] && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {

            if ((count + indexOffset) > 8) {
                mArrowTop.setVisibility(View.VISIBLE);
                mArrowBottom.setVisibility(View.INVISIBLE);
            }

            smoothScrollTo(700);
        } else if (selected == 5 && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((count + indexOffset) > 8) {
                mArrowTop.setVisibility(View.INVISIBLE);
                mArrowBottom.setVisibility(View.VISIBLE);
            }

            smoothScrollTo(-700);
        }

        else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Consuming up on the first row keeps focus from leaving the top of the menu; down on
            // the last row is consumed the same way.
            if (v == viewList[0]) {
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v == viewList[count - 1]) {
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Set before the grid takes focus so the row losing focus stays highlighted, and the
            // row is remembered so it can be repainted when focus returns.
            horizontalFocus = 1;
            lastMenuItem = (LeftMenuItemView) v;

            // While loading, the key is consumed and focus stays in the menu.
            if (isLoading) {
                return true;
            }

            mGridView.requestFocus();

            mGridView.setSelection(mCurrGridPosition);

        }

        // Returning false lets the default focus search move focus for keys not consumed above.
        return false;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_ITEM_SELECTED) {
                if (itemSelectedListener != null) {
                    // Reports selected as it stands when the pause ends, not as it was when the
                    // key was pressed.
                    itemSelectedListener.onItemSelected(selected);
                }
            }
        }
    };

    public interface ItemClickListener {
        public void onItemClick(int position, String text);
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(int position);
    }
}
