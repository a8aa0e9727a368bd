/*
 * Finds the list and the add button of AllComplexes by id in the inflated view and assigns them to
 * its fields. unbind clears those fields.
 */
package taltelin.mlegs;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AllComplexes_ViewBinding implements Unbinder {
  private AllComplexes target;

  public AllComplexes_ViewBinding(AllComplexes target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.acList, "field 'listView'", ListView.class);
    target.facAdd = Utils.findRequiredViewAsType(source, R.id.acBottom, "field 'facAdd'", Button.class);
  }

  @Override
  public void unbind() {
    AllComplexes target = this.target;
    // Clearing target makes a second unbind fail loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.facAdd = null;
  }
}
