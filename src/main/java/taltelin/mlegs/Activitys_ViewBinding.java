/*
 * Connects the Activitys view fields to views from the inflated layout and clears them on unbind.
 */
package taltelin.mlegs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Activitys_ViewBinding implements Unbinder {
  private Activitys target;

  @UiThread
  public Activitys_ViewBinding(Activitys target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here instead of later.
    target.listView = Utils.findRequiredViewAsType(source, R.id.stList, "field 'listView'", ListView.class);
    target.stExerNum = Utils.findRequiredViewAsType(source, R.id.stExerNum, "field 'stExerNum'", TextView.class);
    target.stExer = Utils.findRequiredViewAsType(source, R.id.stExer, "field 'stExer'", Button.class);
    target.stTop = Utils.findRequiredViewAsType(source, R.id.stTop, "field 'stTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    Activitys target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.stExerNum = null;
    target.stExer = null;
    target.stTop = null;
  }
}
