/*
 * Connects the program screen's summary views, activity strip, list and empty placeholder to the
 * fields of a ViewComplex activity, and clears them again. The constructor must run before those
 * fields are read; unbind may run once per binding.
 */
package taltelin.mlegs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewComplex_ViewBinding implements Unbinder {
  private ViewComplex target;

  /**
   * For an activity, the lookup root is the window's decor view.
   */
  @UiThread
  public ViewComplex_ViewBinding(ViewComplex target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a missing id or a wrong widget type throws an exception naming the
   * field.
   */
  @UiThread
  public ViewComplex_ViewBinding(ViewComplex target, View source) {
    this.target = target;

    target.vcCount = Utils.findRequiredViewAsType(source, R.id.vcCount, "field 'vcCount'", TextView.class);
    target.vcCTrainDone = Utils.findRequiredViewAsType(source, R.id.vcCTrainDone, "field 'vcCTrainDone'", TextView.class);
    target.vcCHard = Utils.findRequiredViewAsType(source, R.id.vcCHard, "field 'vcCHard'", ImageView.class);
    target.vcActsView = Utils.findRequiredViewAsType(source, R.id.vcActsView, "field 'vcActsView'", LinearLayout.class);
    target.vcViewActivitys = Utils.findRequiredViewAsType(source, R.id.vcViewActivitys, "field 'vcViewActivitys'", HorizontalScrollView.class);
    target.vcList = Utils.findRequiredViewAsType(source, R.id.vcList, "field 'vcList'", ListView.class);
    target.vcNoTrain = Utils.findRequiredViewAsType(source, R.id.vcNoTrain, "field 'vcNoTrain'", LinearLayout.class);
  }

  /**
   * Overrides must call super so the fields are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    ViewComplex target = this.target;
    // A second call on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vcCount = null;
    target.vcCTrainDone = null;
    target.vcCHard = null;
    target.vcActsView = null;
    target.vcViewActivitys = null;
    target.vcList = null;
    target.vcNoTrain = null;
  }
}
