/*
 * Finds the video player, text fields, difficulty image and scroll view of ExerciseViewer by id in
 * the inflated view and assigns them to its fields. unbind clears those fields.
 */
package taltelin.mlegs;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taltelin.mlegs.helpers.evp.EasyVideoPlayer;

public class ExerciseViewer_ViewBinding implements Unbinder {
  private ExerciseViewer target;

  public ExerciseViewer_ViewBinding(ExerciseViewer target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted field name goes into that error message.
    target.vw = Utils.findRequiredViewAsType(source, R.id.aVideo, "field 'vw'", EasyVideoPlayer.class);
    target.aHard = Utils.findRequiredViewAsType(source, R.id.aHard, "field 'aHard'", ImageView.class);
    target.aDescr = Utils.findRequiredViewAsType(source, R.id.aDescr, "field 'aDescr'", TextView.class);
    target.aMuscle = Utils.findRequiredViewAsType(source, R.id.aMuscle, "field 'aMuscle'", TextView.class);
    target.avSV = Utils.findRequiredViewAsType(source, R.id.avSV, "field 'avSV'", ScrollView.class);
    target.aMuscleText = Utils.findRequiredViewAsType(source, R.id.aMuscleText, "field 'aMuscleText'", TextView.class);
    target.aName = Utils.findRequiredViewAsType(source, R.id.aName, "field 'aName'", TextView.class);
  }

  @Override
  public void unbind() {
    ExerciseViewer target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vw = null;
    target.aHard = null;
    target.aDescr = null;
    target.aMuscle = null;
    target.avSV = null;
    target.aMuscleText = null;
    target.aName = null;
  }
}
