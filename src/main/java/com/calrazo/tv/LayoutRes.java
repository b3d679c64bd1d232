/*
 * Aliases R.layout constants under the names callers use. left_menu_item keeps its own layout, but
 * the six dialog-content fields all hold one equal value, so comparing two of them can never tell
 * which dialog size a caller asked for.
 */
package com.calrazo.tv;

/**
 * Every dialog size falls back to the one default dialog layout.
 */
public final class LayoutRes {
    public static final int left_menu_item = R.layout.left_menu_item;
    public static final int tall_dialog_content = R.layout.layout_dialog_default;
    public static final int wide_dialog_content = R.layout.layout_dialog_default;
    public static final int narrow_dialog_content = R.layout.layout_dialog_default;
    public static final int medium_dialog_content = R.layout.layout_dialog_default;
    public static final int small_dialog_content = R.layout.layout_dialog_default;
    public static final int wide_side_dialog_content = R.layout.layout_dialog_default;
}
