/*
 * Builds an endless rotation about a view's centre and starts animations on views.
 */
package app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * View animations.
 */
public class AnimationUtils2 {

    /**
     * A full turn about the view's centre every durationMs, repeated for ever.
     */
    public static Animation createInfiniteRotation(long durationMs) {
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(durationMs);
        rotation.setRepeatCount(Animation.INFINITE);
        // Linear timing avoids the default slow-down at the end of each turn; for example, 1000 ms
        // gives a steady 360 degrees per second.
        rotation.setInterpolator(new LinearInterpolator());
        return rotation;
    }

    public static void startAnimation(Animation animation, View view) {
        // A null view or animation is ignored.
        if (view != null && animation != null) {
            view.startAnimation(animation);
        }
    }
}
