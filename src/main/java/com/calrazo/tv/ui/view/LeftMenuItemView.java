/*
 * Builds one focusable, clickable row of the left menu by inflating a row layout into this
 * LinearLayout and keeping its TextView. The setters pass text, padding, icon and background to
 * that TextView. The three-argument setSelected is driven by the menu list's focus handling and
 * sets the row's selected state and text style.
 */
package com.calrazo.tv.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrazo.tv.ColorRes;
import com.calrazo.tv.DimenRes;
import com.calrazo.tv.DrawableRes;
import com.calrazo.tv.IdRes;
import com.calrazo.tv.LayoutRes;

/**
 * 左侧菜单LinearLayout中的每个item
 *
 */
public class LeftMenuItemView extends LinearLayout {
	private LayoutInflater inflater;
	private RelativeLayout relRoot;
	private TextView text;
	private Context context;
	public LeftMenuItemView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Inflated with a null root, so the layout's own root params are dropped and the
		// MATCH_PARENT params on the next line size it instead.
		relRoot = (RelativeLayout) inflater.inflate(LayoutRes.left_menu_item, null);
		addView(relRoot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		text = (TextView) relRoot.findViewById(IdRes.menu_item_text);

		// Focusable so D-pad navigation can land on the row, which is what fires the focus and key
		// listeners that the parent list attaches.
		setFocusable(true);
		setClickable(true);
		setBackgroundResource(DrawableRes.left_menu_item_bg);
	}

	
	/**
	 * 设置文字
	 */
	public void setText(String text) {
		this.text.setText(text);

	}
	public void setTextPadding(int padding){
		// Sets only the left padding; top, right and bottom are forced to 0.
		this.text.setPadding(padding, 0, 0, 0);
		
	}
	public void setDrawableLeft(Drawable drawable){
		// The drawable is drawn at its intrinsic size to the left of the text.
		this.text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}
	
	public void setTextBackground(int background){
		this.text.setBackgroundResource(background);
	}
	
	/**
	 * 设置是否被选择
	 */
	public void setSelected(boolean isSelected, boolean hasFocus, int horizontalFocus) {
		// A focused row gets the unselected state. An unfocused row stays selected only when it is
		// the chosen row and focus has moved right (horizontalFocus 1). Every other case is reset
		// to the unselected state with the default text size.
		if (hasFocus) {
			text.setTextColor(context.getResources().getColor(ColorRes.menu_text));
			super.setSelected(false);
		} else if (isSelected && horizontalFocus == 1) {
			//焦点移到右侧内容区时保持选中状态
			text.setTextColor(context.getResources().getColor(ColorRes.menu_text));
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenRes.menu_text_size));
			super.setSelected(true);
			text.clearAnimation();
		} else {
			text.setTextColor(context.getResources().getColor(ColorRes.menu_text));
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenRes.menu_text_size));
			super.setSelected(false);
			text.clearAnimation();
		}

	}
	/**
	 * Marks the row selected without touching text color or size, unlike the three-argument
	 * version.
	 */
	public void setSelectedTrue(){
		super.setSelected(true);
	}

}
