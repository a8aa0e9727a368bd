/*
 * Connects the seven annotated view fields of ViewTrainDone to the views in its layout and later
 * clears them. The one-argument constructor searches the activity's whole decor view, while the
 * two-argument form looks up each id under the given root. findRequiredViewAsType fails when an id
 * is absent or has a different view type, so a layout change that drops or retypes one of these
 * views breaks the screen at bind time. unbind nulls every field and can succeed only once.
 */
package taltelin.mlegs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ViewTrainDone_ViewBinding implements Unbinder {
  private ViewTrainDone target;

  @UiThread
  public ViewTrainDone_ViewBinding(ViewTrainDone target) {
    // An activity is not given a single root view, so its window's decor view serves as the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewTrainDone_ViewBinding(ViewTrainDone target, View source) {
    this.target = target;

    target.vtdDate = Utils.findRequiredViewAsType(source, R.id.vtdDate, "field 'vtdDate'", TextView.class);
    target.vtdExer = Utils.findRequiredViewAsType(source, R.id.vtdExer, "field 'vtdExer'", TextView.class);
    target.vtdLen = Utils.findRequiredViewAsType(source, R.id.vtdLen, "field 'vtdLen'", TextView.class);
    target.vtdActsView = Utils.findRequiredViewAsType(source, R.id.vtdActsView, "field 'vtdActsView'", LinearLayout.class);
    target.vtdViewActivitys = Utils.findRequiredViewAsType(source, R.id.vtdViewActivitys, "field 'vtdViewActivitys'", HorizontalScrollView.class);
    target.vtdCompName = Utils.findRequiredViewAsType(source, R.id.vtdCompName, "field 'vtdCompName'", TextView.class);
    target.vtdCalories = Utils.findRequiredViewAsType(source, R.id.vtdCalories, "field 'vtdCalories'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewTrainDone target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vtdDate = null;
    target.vtdExer = null;
    target.vtdLen = null;
    target.vtdActsView = null;
    target.vtdViewActivitys = null;
    target.vtdCompName = null;
    target.vtdCalories = null;
  }
}
