/*
 * Connects OtherApps's grid field to its layout view by id, and fails if that view is missing or
 * is not a GridView. unbind() clears the field and throws if called twice.
 */
package taltelin.mlegs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OtherApps_ViewBinding implements Unbinder {
  private OtherApps target;

  @UiThread
  public OtherApps_ViewBinding(OtherApps target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherApps_ViewBinding(OtherApps target, View source) {
    this.target = target;

    target.aoaList = Utils.findRequiredViewAsType(source, R.id.aoaList, "field 'aoaList'", GridView.class);
  }

  @Override
  public void unbind() {
    OtherApps target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aoaList = null;
  }
}
