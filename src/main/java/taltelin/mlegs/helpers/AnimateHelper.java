package taltelin.mlegs.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens and closes a view by animating its height. expand goes from GONE to shown, collapse back
 * to GONE.
 */
public class AnimateHelper {
    private static final int DURATION = 300;

    /**
     * Measures the view at the parent's width and grows it from 0 to that height.
     */
    public static void expand(View v) {
        View parent = (View) v.getParent();
        int widthSpec = (parent != null && parent.getWidth() > 0)
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int from = v.getVisibility() == View.VISIBLE ? v.getHeight() : 0;
        v.getLayoutParams().height = from;
        v.setVisibility(View.VISIBLE);
        animate(v, from, v.getMeasuredHeight(), false);
    }

    /**
     * Shrinks the view from its current height to 0 and then sets it GONE.
     */
    public static void collapse(View v) {
        animate(v, v.getHeight(), 0, true);
    }

    /**
     * The running animator is kept in the view's tag and cancelled by the next call, so a quick
     * expand after a collapse is not hidden again when the older animation ends.
     */
    private static void animate(final View v, int from, int to, final boolean hide) {
        if (v.getTag() instanceof ValueAnimator) ((ValueAnimator) v.getTag()).cancel();
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled = false;
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                v.setTag(null);
                if (hide) v.setVisibility(View.GONE);
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.requestLayout();
            }
        });
        v.setTag(animator);
        animator.start();
    }
}
