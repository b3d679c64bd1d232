/*
 * Aliases one R.drawable constant under the field name other code uses.
 */
package com.calrazo.tv;

public final class DrawableRes {
    public static final int left_menu_item_bg = R.drawable.left_menu_item_bg;
}
