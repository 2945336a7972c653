/*
 * Reveals a view with a circular animation that grows from its centre.
 */
package com.bratetra.style.mehedidesign.animation;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public class ViewAnimationHelper {

    /**
     * Circular reveal of the view from its centre over the given milliseconds. The end radius is
     * the half-diagonal, so the whole view is shown when it ends.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void animateIn(View view, int duration) {
        int centerX = view.getWidth() / 2;
        int centerY = view.getHeight() / 2;
        // A 300 by 400 view has its centre at (150, 200) and an end radius of 250, which is the
        // distance to each corner.
        float endRadius = (float) Math.hypot(centerX, centerY);
        Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0, endRadius);
        animator.setDuration(duration);
        // The view needs its laid-out size before this runs, because a zero width and height give
        // a zero radius and nothing is revealed.
        view.setVisibility(View.VISIBLE);
        animator.start();
    }
}
