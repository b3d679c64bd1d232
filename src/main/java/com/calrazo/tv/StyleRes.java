/*
 * Aliases one R.style constant under the field name other code uses.
 */
package com.calrazo.tv;

public final class StyleRes {
    public static final int dialog = R.style.dialog;
}
