/*
 * Connects the qMine view of a Questions fragment to its onViewClicked method and removes that
 * connection on unbind. findRequiredView fails if the view is absent. unbind works once; a second
 * call throws IllegalStateException.
 */
package taltelin.mlegs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Questions_ViewBinding implements Unbinder {
  private Questions target;

  private View qMineView;

  public Questions_ViewBinding(final Questions target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.qMine, "method 'onViewClicked'");
    qMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    qMineView.setOnClickListener(null);
    qMineView = null;
  }
}
