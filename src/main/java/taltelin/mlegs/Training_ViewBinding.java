/*
 * Connects the training screen's widgets to the fields of a Training activity and disconnects them
 * again. The constructor looks up each view by resource id under a root view, checks its type, and
 * stores it in the matching field. unbind clears the stored activity reference and every field,
 * and may run only once per binding object. Creating a binding must come before the activity
 * touches any of these fields.
 */
package taltelin.mlegs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taltelin.mlegs.helpers.CircleSegmentBar;
import taltelin.mlegs.helpers.evp.EasyVideoPlayer;

public class Training_ViewBinding implements Unbinder {
  private Training target;

  /**
   * Convenience form for an activity: searches the whole window, starting at its decor view.
   */
  @UiThread
  public Training_ViewBinding(Training target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout missing one of these ids, or holding the wrong widget
   * type there, fails here with an exception naming the field.
   */
  @UiThread
  public Training_ViewBinding(Training target, View source) {
    this.target = target;

    // The field name and the layout id differ here: id tVideo fills vw.
    target.vw = Utils.findRequiredViewAsType(source, R.id.tVideo, "field 'vw'", EasyVideoPlayer.class);
    target.tlPhoto = Utils.findRequiredViewAsType(source, R.id.tlPhoto, "field 'tlPhoto'", RelativeLayout.class);
    target.tStatus = Utils.findRequiredViewAsType(source, R.id.tStatus, "field 'tStatus'", TextView.class);
    target.tPause = Utils.findRequiredViewAsType(source, R.id.tPause, "field 'tPause'", ImageView.class);
    target.pBarOverallStatus = Utils.findRequiredViewAsType(source, R.id.pBarOverallStatus, "field 'pBarOverallStatus'", CircleSegmentBar.class);
    target.timePassed = Utils.findRequiredViewAsType(source, R.id.timePassed, "field 'timePassed'", TextView.class);
    target.tNext = Utils.findRequiredViewAsType(source, R.id.tNext, "field 'tNext'", ImageView.class);
    target.progressShow = Utils.findRequiredViewAsType(source, R.id.progressShow, "field 'progressShow'", LinearLayout.class);
    // The id tButStart is stored in tButNextTr, so a search for the field name will not find the
    // layout id.
    target.tButNextTr = Utils.findRequiredViewAsType(source, R.id.tButStart, "field 'tButNextTr'", ImageView.class);
    target.tlStatus = Utils.findRequiredViewAsType(source, R.id.tlStatus, "field 'tlStatus'", LinearLayout.class);
    target.tDescr1 = Utils.findRequiredViewAsType(source, R.id.tDescr1, "field 'tDescr1'", TextView.class);
    // The scroll view under id tDescrScr becomes sv.
    target.sv = Utils.findRequiredViewAsType(source, R.id.tDescrScr, "field 'sv'", ScrollView.class);
    target.tTimeElapsed = Utils.findRequiredViewAsType(source, R.id.tTimeElapsed, "field 'tTimeElapsed'", TextView.class);
    target.tTrFrom = Utils.findRequiredViewAsType(source, R.id.tTrFrom, "field 'tTrFrom'", TextView.class);
    target.tCalory = Utils.findRequiredViewAsType(source, R.id.tCalory, "field 'tCalory'", TextView.class);
    target.tCaloryShow = Utils.findRequiredViewAsType(source, R.id.tCaloryShow, "field 'tCaloryShow'", LinearLayout.class);
    target.tTimeOstalos = Utils.findRequiredViewAsType(source, R.id.tTimeOstalos, "field 'tTimeOstalos'", TextView.class);
    target.tlStats = Utils.findRequiredViewAsType(source, R.id.tlStats, "field 'tlStats'", LinearLayout.class);
  }

  /**
   * Subclasses overriding this must call super so the fields below are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    Training target = this.target;
    // A null target means unbind already ran, and a second call fails rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so every later call reaches the
    // exception above.
    this.target = null;

    target.vw = null;
    target.tlPhoto = null;
    target.tStatus = null;
    target.tPause = null;
    target.pBarOverallStatus = null;
    target.timePassed = null;
    target.tNext = null;
    target.progressShow = null;
    target.tButNextTr = null;
    target.tlStatus = null;
    target.tDescr1 = null;
    target.sv = null;
    target.tTimeElapsed = null;
    target.tTrFrom = null;
    target.tCalory = null;
    target.tCaloryShow = null;
    target.tTimeOstalos = null;
    target.tlStats = null;
  }
}
