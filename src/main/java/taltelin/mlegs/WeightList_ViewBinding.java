/*
 * Connects WeightList's list and empty-state views, found under the fragment's inflated root, and
 * clears them again on unbind. The fragment keeps the returned Unbinder and calls unbind from
 * onDestroyView. A second unbind throws, because the first call has already cleared the target.
 */
package taltelin.mlegs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WeightList_ViewBinding implements Unbinder {
  private WeightList target;

  @UiThread
  public WeightList_ViewBinding(WeightList target, View source) {
    this.target = target;

    target.fwlList = Utils.findRequiredViewAsType(source, R.id.fwlList, "field 'fwlList'", ListView.class);
    target.fwlND = Utils.findRequiredViewAsType(source, R.id.fwlND, "field 'fwlND'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fwlList = null;
    target.fwlND = null;
  }
}
