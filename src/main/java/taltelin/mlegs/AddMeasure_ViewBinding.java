/*
 * Connects the AddMeasure fields to layout views and routes clicks on the date and the four
 * measurement rows to onViewClicked, which switches on the view id. Each click view is kept in a
 * field so unbind can remove its listener. unbind clears the fields and listeners once and throws
 * if called again.
 */
package taltelin.mlegs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddMeasure_ViewBinding implements Unbinder {
  private AddMeasure target;

  /**
   * References kept only so unbind can detach their click listeners.
   */
  private View amDateView;
  private View amWeightLView;
  private View amWaistLView;
  private View amHipsLView;
  private View amChestLView;

  @UiThread
  public AddMeasure_ViewBinding(AddMeasure target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMeasure_ViewBinding(final AddMeasure target, View source) {
    this.target = target;

    View view;
    target.amWeight = Utils.findRequiredViewAsType(source, R.id.amWeight, "field 'amWeight'", TextView.class);
    // The field names and view ids differ: amGryd is the amChest view, amTalia is amWaist, and
    // amBedra is amHips.
    target.amGryd = Utils.findRequiredViewAsType(source, R.id.amChest, "field 'amGryd'", TextView.class);
    target.amTalia = Utils.findRequiredViewAsType(source, R.id.amWaist, "field 'amTalia'", TextView.class);
    target.amBedra = Utils.findRequiredViewAsType(source, R.id.amHips, "field 'amBedra'", TextView.class);
    // amDate is both a bound field and a click source, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.amDate, "field 'amDateE' and method 'onViewClicked'");
    target.amDateE = Utils.castView(view, R.id.amDate, "field 'amDateE'", TextView.class);
    amDateView = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so a
    // double tap opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amWeightL, "method 'onViewClicked'");
    amWeightLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amWaistL, "method 'onViewClicked'");
    amWaistLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amHipsL, "method 'onViewClicked'");
    amHipsLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amChestL, "method 'onViewClicked'");
    amChestLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddMeasure target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amWeight = null;
    target.amGryd = null;
    target.amTalia = null;
    target.amBedra = null;
    target.amDateE = null;

    // Listeners are removed so the views no longer hold a reference to the finished activity.
    amDateView.setOnClickListener(null);
    amDateView = null;
    amWeightLView.setOnClickListener(null);
    amWeightLView = null;
    amWaistLView.setOnClickListener(null);
    amWaistLView = null;
    amHipsLView.setOnClickListener(null);
    amHipsLView = null;
    amChestLView.setOnClickListener(null);
    amChestLView = null;
  }
}
