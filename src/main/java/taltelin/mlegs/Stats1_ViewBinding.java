/*
 * Binds the fragment's four view fields to views looked up by id in the given root, and clears
 * them again on unbind. A required view that is missing or of the wrong type fails during lookup.
 */
package taltelin.mlegs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

public class Stats1_ViewBinding implements Unbinder {
  private Stats1 target;

  @UiThread
  public Stats1_ViewBinding(Stats1 target, View source) {
    this.target = target;

    target.spinner0 = Utils.findRequiredViewAsType(source, R.id.spinner0, "field 'spinner0'", Spinner.class);
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.lc = Utils.findRequiredViewAsType(source, R.id.stChart, "field 'lc'", LineChart.class);
    target.stND = Utils.findRequiredViewAsType(source, R.id.stND, "field 'stND'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Stats1 target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner0 = null;
    target.spinner1 = null;
    target.lc = null;
    target.stND = null;
  }
}
