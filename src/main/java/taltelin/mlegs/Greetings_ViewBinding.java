/*
 * Connects Greetings to its layout by looking up each required view in a source view, which is the
 * window's decor view by default, and storing it in the activity's fields. The two buttons are
 * wired to onViewClicked through debouncing click listeners. unbind reverses this by clearing the
 * fields and the listeners, and it may run only once.
 */
package taltelin.mlegs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;

public class Greetings_ViewBinding implements Unbinder {
  private Greetings target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View msMissView;

  private View msNextView;

  @UiThread
  public Greetings_ViewBinding(Greetings target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Greetings_ViewBinding(final Greetings target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source, using this text to name the
    // field and method in the error.
    view = Utils.findRequiredView(source, R.id.msMiss, "field 'msMiss' and method 'onViewClicked'");
    target.msMiss = Utils.castView(view, R.id.msMiss, "field 'msMiss'", TextView.class);
    msMissView = view;
    // The debouncing listener ignores repeated taps in quick succession, so one tap on next
    // advances only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.msNext, "field 'msNext' and method 'onViewClicked'");
    target.msNext = Utils.castView(view, R.id.msNext, "field 'msNext'", TextView.class);
    msNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'pageIndicatorView'", PageIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Greetings target = this.target;
    // A second unbind finds target already null and throws, which makes double unbinding visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msMiss = null;
    target.pager = null;
    target.msNext = null;
    target.pageIndicatorView = null;

    msMissView.setOnClickListener(null);
    msMissView = null;
    msNextView.setOnClickListener(null);
    msNextView = null;
  }
}
