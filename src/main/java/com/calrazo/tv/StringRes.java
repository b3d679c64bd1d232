package com.calrazo.tv;

/**
 * String ids under the names the listeners use.
 */
public final class StringRes {
    public static final int cancelPlay = R.string.cancel_play;
    public static final int reload = R.string.reload;
}
