/*
 * Aliases two R.id constants, for example continue_button as continueButton.
 */
package com.calrazo.tv;

public final class IdRes {
    public static final int continueButton = R.id.continue_button;
    public static final int menu_item_text = R.id.menu_item_text;
}
