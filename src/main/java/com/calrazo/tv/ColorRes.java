/*
 * Aliases two R.color constants under the field names other code uses.
 */
package com.calrazo.tv;

public final class ColorRes {
    public static final int pageTotal = R.color.page_total;
    public static final int menu_text = R.color.menu_text;
}
