/*
 * Connects the activity's annotated views. The constructor finds the pager, the indicator and both
 * arrows under the given root, throws if any of them is missing or of the wrong type, and gives
 * each arrow a debouncing listener that forwards to onViewClicked. unbind undoes this by clearing
 * the target's fields and removing the listeners.
 */
package taltelin.mlegs;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;

public class SwipeViewOfExercises_ViewBinding implements Unbinder {
  private SwipeViewOfExercises target;

  private View svPrevView;
  private View svNextView;

  public SwipeViewOfExercises_ViewBinding(SwipeViewOfExercises target) {
    // Uses the window's decor view as the root, so it has to run after setContentView, as
    // ButterKnife.bind does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public SwipeViewOfExercises_ViewBinding(final SwipeViewOfExercises target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.svPager, "field 'pager'", ViewPager.class);
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.svInficator, "field 'pageIndicatorView'", PageIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.svPrev, "field 'svPrev' and method 'onViewClicked'");
    target.svPrev = Utils.castView(view, R.id.svPrev, "field 'svPrev'", TextView.class);
    svPrevView = view;
    // The debouncing listener drops clicks that arrive in rapid succession, so a quick double tap
    // turns only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.svNext, "field 'svNext' and method 'onViewClicked'");
    target.svNext = Utils.castView(view, R.id.svNext, "field 'svNext'", TextView.class);
    svNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SwipeViewOfExercises target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.pageIndicatorView = null;
    target.svPrev = null;
    target.svNext = null;

    svPrevView.setOnClickListener(null);
    svPrevView = null;
    svNextView.setOnClickListener(null);
    svNextView = null;
  }
}
