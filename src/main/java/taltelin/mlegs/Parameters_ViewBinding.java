/*
 * Connects Parameters's seven view fields by id, and fails if any is missing or has another type.
 * The unit radios and the two weight fields also get click listeners that forward to
 * onViewClicked. Each of those four views is also kept in a field here so unbind() can detach its
 * listener after clearing the activity's fields. unbind() may run only once.
 */
package taltelin.mlegs;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Parameters_ViewBinding implements Unbinder {
  private Parameters target;

  /**
   * Kept only so that unbind can take this view's click listener off.
   */
  private View mWeightView;

  private View mwWeightView;

  private View radioKSView;

  private View radioLFView;

  @UiThread
  public Parameters_ViewBinding(Parameters target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Parameters_ViewBinding(final Parameters target, View source) {
    this.target = target;

    View view;
    target.radioM = Utils.findRequiredViewAsType(source, R.id.radioM, "field 'radioM'", RadioButton.class);
    target.radioW = Utils.findRequiredViewAsType(source, R.id.radioW, "field 'radioW'", RadioButton.class);
    // The lookup and the type check are done in two steps, so the plain View is left to keep and
    // to attach a listener to.
    view = Utils.findRequiredView(source, R.id.radioKS, "field 'radioKS' and method 'onViewClicked'");
    target.radioKS = Utils.castView(view, R.id.radioKS, "field 'radioKS'", RadioButton.class);
    radioKSView = view;
    // A DebouncingOnClickListener filters rapid repeat clicks before passing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.radioLF, "field 'radioLF' and method 'onViewClicked'");
    target.radioLF = Utils.castView(view, R.id.radioLF, "field 'radioLF'", RadioButton.class);
    radioLFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Clicking this field opens the weight dialog, because its input type is TYPE_NULL and it
    // never takes typed text.
    view = Utils.findRequiredView(source, R.id.mWeight, "field 'mWeight' and method 'onViewClicked'");
    target.mWeight = Utils.castView(view, R.id.mWeight, "field 'mWeight'", EditText.class);
    mWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.mwWeight, "field 'mwWeight' and method 'onViewClicked'");
    target.mwWeight = Utils.castView(view, R.id.mwWeight, "field 'mwWeight'", EditText.class);
    mwWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mWeightL = Utils.findRequiredViewAsType(source, R.id.mWeightL, "field 'mWeightL'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    Parameters target = this.target;
    // A second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioM = null;
    target.radioW = null;
    target.radioKS = null;
    target.radioLF = null;
    target.mWeight = null;
    target.mwWeight = null;
    target.mWeightL = null;

    // Removes each listener before dropping its reference, so the views no longer call into the
    // activity.
    radioKSView.setOnClickListener(null);
    radioKSView = null;
    radioLFView.setOnClickListener(null);
    radioLFView = null;
    mWeightView.setOnClickListener(null);
    mWeightView = null;
    mwWeightView.setOnClickListener(null);
    mwWeightView = null;
  }
}
