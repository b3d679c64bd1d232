/*
 * Aliases two R.dimen constants under the field names other code uses.
 */
package com.calrazo.tv;

public final class DimenRes {
    public static final int gridSpacing = R.dimen.grid_spacing;
    public static final int menu_text_size = R.dimen.menu_text_size;
}
