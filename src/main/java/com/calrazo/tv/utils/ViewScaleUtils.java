/*
 * Scales views around their center with ScaleAnimation. enlargeView grows a view from 1.0 to 1.1
 * in 140 ms. restoreView shrinks it back to 1.0, starting from the scale any running animation has
 * reached and shortening the time to match. Both go through startScaleAnimation, which builds the
 * animation with buildScaleAnimation.
 */
package com.calrazo.tv.utils;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

public class ViewScaleUtils {
    public static void enlargeView(final View view) {
        if (view == null) {
            return;
        }

        // Clears any running animation so the enlarge starts from 1.0 instead of stacking on the
        // old one.
        view.clearAnimation();
        startScaleAnimation(view, 1.0f, 1.1f, 140, false);
    }

    public static void restoreView(final View view) {
        startScaleAnimation(view, 1.1f, 1.0f, 100, true);
    }

    public static void startScaleAnimation(View view, float beginScaleXY, float endScaleXY, long duration, boolean useCurrent) {
        if (view == null) {
            return;
        }

        final float originalScaleXY = beginScaleXY;
        // Reads the scale the running animation reports for the current drawing time; if there is
        // none or it has ended, the begin scale stays at the value passed in.
        if (useCurrent) {
            Animation preAnim = view.getAnimation();
            if (preAnim != null) {
                Transformation transformation = new Transformation();
                if (preAnim.getTransformation(view.getDrawingTime(), transformation)) {
                    float[] matValues = new float[9];
                    transformation.getMatrix().getValues(matValues);
                    beginScaleXY = matValues[Matrix.MSCALE_X];
                }
            }
        }
        if(useCurrent){
        	// 按当前缩放比例缩短时长
        	view.startAnimation(buildScaleAnimation(beginScaleXY, endScaleXY, (long) (duration * (beginScaleXY / originalScaleXY))));
        }else{
        	view.startAnimation(buildScaleAnimation(beginScaleXY, endScaleXY, duration));
        }
    }

    /**
     * 构建缩放动画
     */
    private static ScaleAnimation buildScaleAnimation(float beginScaleXY, float endScaleXY, long duration) {
        ScaleAnimation sa = new ScaleAnimation(beginScaleXY, endScaleXY, beginScaleXY, endScaleXY,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // Keeps the final scale after the animation ends, so an enlarged view stays at 1.1 until
        // it is restored.
        sa.setFillAfter(true);
        sa.setInterpolator(new DecelerateInterpolator());
        sa.setDuration(duration);

        return sa;
    }
}
