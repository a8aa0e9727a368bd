/*
 * Finds the tab bar and the pager of Calculators by id and assigns them to its fields. unbind
 * clears those fields.
 */
package taltelin.mlegs;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Calculators_ViewBinding implements Unbinder {
  private Calculators target;

  /**
   * For an activity, the lookups search the window's decor view, which holds the whole content
   * layout.
   */
  public Calculators_ViewBinding(Calculators target) {
    this(target, target.getWindow().getDecorView());
  }

  public Calculators_ViewBinding(Calculators target, View source) {
    this.target = target;

    target.calcTabs = Utils.findRequiredViewAsType(source, R.id.calcTabs, "field 'calcTabs'", TabLayout.class);
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mainViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    Calculators target = this.target;
    // A second unbind throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calcTabs = null;
    target.mainViewPager = null;
  }
}
