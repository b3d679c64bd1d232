/*
 * A text view showing a play time given in milliseconds as mm:ss. For example, 3,725,000 ms shows
 * "62:05", because minutes are not capped. Only the inflation constructor exists.
 */
package com.calrazo.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrazo.tv.utils.TimeUtils;

/**
 * Shows the play time of the player.
 */
public class PlayerControllerView extends TextView {
    public PlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateTime(int playTime) {
        setText(TimeUtils.format(playTime));
    }
}
