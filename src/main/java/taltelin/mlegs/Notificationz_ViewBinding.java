/*
 * Connects Notificationz's list, empty-state layout and floating button to their layout views by
 * id, and fails at once if any of them is missing or has another type. unbind() clears those
 * fields and may be called only once.
 */
package taltelin.mlegs;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Notificationz_ViewBinding implements Unbinder {
  private Notificationz target;

  @UiThread
  public Notificationz_ViewBinding(Notificationz target) {
    // With no root given, the activity window's decor view is used, so views anywhere in the
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Notificationz_ViewBinding(Notificationz target, View source) {
    this.target = target;

    target.fnlList = Utils.findRequiredViewAsType(source, R.id.fnlList, "field 'fnlList'", ListView.class);
    target.fnlND = Utils.findRequiredViewAsType(source, R.id.fnlND, "field 'fnlND'", LinearLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    Notificationz target = this.target;
    // A second unbind has no target left and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fnlList = null;
    target.fnlND = null;
    target.fab = null;
  }
}
