/*
 * Connects MainActivity's toolbar, drawer, section containers and dashboard views to their layout
 * views by id, and fails at once if any of them is missing or has another type. The click
 * handlers of the dashboard are set by android:onClick in activity_main, not here. unbind()
 * clears the fields and may be called only once.
 */
package taltelin.mlegs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what marks the bindings as
   * already cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so the activity's layout must be set before this
    // constructor runs; otherwise the first lookup finds no view and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup searches only inside source and casts the view to the given class. The text
    // names the field in the exception message. The fields are set in order, so when one lookup
    // throws, the fields before it stay set and the exception leaves the constructor.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainPokLL = Utils.findRequiredViewAsType(source, R.id.mainPokLL, "field 'mainPokLL'", LinearLayout.class);
    target.mainFrame = Utils.findRequiredViewAsType(source, R.id.mainFrame, "field 'mainFrame'", FrameLayout.class);
    target.mainProgName = Utils.findRequiredViewAsType(source, R.id.mainProgName, "field 'mainProgName'", TextView.class);
    target.mainCLen = Utils.findRequiredViewAsType(source, R.id.mainCLen, "field 'mainCLen'", TextView.class);
    target.mainCCal = Utils.findRequiredViewAsType(source, R.id.mainCCal, "field 'mainCCal'", TextView.class);
    target.mainCCount = Utils.findRequiredViewAsType(source, R.id.mainCCount, "field 'mainCCount'", TextView.class);
    target.mnL00 = Utils.findRequiredViewAsType(source, R.id.mnL00, "field 'mnL00'", LinearLayout.class);
    target.mnL01 = Utils.findRequiredViewAsType(source, R.id.mnL01, "field 'mnL01'", LinearLayout.class);
    target.dtdNTrainM = Utils.findRequiredViewAsType(source, R.id.dtdNTrainM, "field 'dtdNTrainM'", TextView.class);
    target.fmNextTr = Utils.findRequiredViewAsType(source, R.id.fmNextTr, "field 'fmNextTr'", LinearLayout.class);
    target.mnL0 = Utils.findRequiredViewAsType(source, R.id.mnL0, "field 'mnL0'", LinearLayout.class);
    target.mnlo2 = Utils.findRequiredViewAsType(source, R.id.mnlo2, "field 'mnlo2'", LinearLayout.class);
    target.mnlo3 = Utils.findRequiredViewAsType(source, R.id.mnlo3, "field 'mnlo3'", LinearLayout.class);
    target.mnCurW = Utils.findRequiredViewAsType(source, R.id.mnCurW, "field 'mnCurW'", TextView.class);
    target.mnCurWU = Utils.findRequiredViewAsType(source, R.id.mnCurWU, "field 'mnCurWU'", TextView.class);
    target.mnCurB = Utils.findRequiredViewAsType(source, R.id.mnCurB, "field 'mnCurB'", TextView.class);
    target.mnCurBU = Utils.findRequiredViewAsType(source, R.id.mnCurBU, "field 'mnCurBU'", TextView.class);
    target.mnBMI = Utils.findRequiredViewAsType(source, R.id.mnBMI, "field 'mnBMI'", TextView.class);
    target.mnFAT = Utils.findRequiredViewAsType(source, R.id.mnFAT, "field 'mnFAT'", TextView.class);
    target.mnFATU = Utils.findRequiredViewAsType(source, R.id.mnFATU, "field 'mnFATU'", TextView.class);
    target.mainCHard = Utils.findRequiredViewAsType(source, R.id.mainCHard, "field 'mainCHard'", ImageView.class);
    target.mainBStartTrain = Utils.findRequiredViewAsType(source, R.id.mainBStartTrain, "field 'mainBStartTrain'", ImageView.class);
    target.mainBMyTrain = Utils.findRequiredViewAsType(source, R.id.mainBMyTrain, "field 'mainBMyTrain'", ImageView.class);
    target.mainBChooseTrain = Utils.findRequiredViewAsType(source, R.id.mainBChooseTrain, "field 'mainBChooseTrain'", ImageView.class);
    target.tlBut = Utils.findRequiredViewAsType(source, R.id.tlBut, "field 'tlBut'", LinearLayout.class);
    target.ltop02 = Utils.findRequiredViewAsType(source, R.id.ltop02, "field 'ltop02'", LinearLayout.class);
    target.layoutMyCurW = Utils.findRequiredViewAsType(source, R.id.layoutMyCurW, "field 'layoutMyCurW'", LinearLayout.class);
    target.mainPokTabs = Utils.findRequiredViewAsType(source, R.id.mainPokTabs, "field 'mainPokTabs'", TabLayout.class);
    target.mainPokVP = Utils.findRequiredViewAsType(source, R.id.mainPokVP, "field 'mainPokVP'", ViewPager.class);
    target.mainLL = Utils.findRequiredViewAsType(source, R.id.mainLL, "field 'mainLL'", RelativeLayout.class);
    target.mainActsView = Utils.findRequiredViewAsType(source, R.id.mainActsView, "field 'mainActsView'", LinearLayout.class);
    // The layout ids nav_view and drawer_layout differ from the field names, and the message uses
    // the field name.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one, or the fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is set to null before any clearing, so a
    // second call hits the null check at once.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these view references lets the views be collected; after this, code in MainActivity
    // that reads any of these fields gets null.
    target.toolbar = null;
    target.mainPokLL = null;
    target.mainFrame = null;
    target.mainProgName = null;
    target.mainCLen = null;
    target.mainCCal = null;
    target.mainCCount = null;
    target.mnL00 = null;
    target.mnL01 = null;
    target.dtdNTrainM = null;
    target.fmNextTr = null;
    target.mnL0 = null;
    target.mnlo2 = null;
    target.mnlo3 = null;
    target.mnCurW = null;
    target.mnCurWU = null;
    target.mnCurB = null;
    target.mnCurBU = null;
    target.mnBMI = null;
    target.mnFAT = null;
    target.mnFATU = null;
    target.mainCHard = null;
    target.mainBStartTrain = null;
    target.mainBMyTrain = null;
    target.mainBChooseTrain = null;
    target.tlBut = null;
    target.ltop02 = null;
    target.layoutMyCurW = null;
    target.mainPokTabs = null;
    target.mainPokVP = null;
    target.mainLL = null;
    target.mainActsView = null;
    target.navigationView = null;
    target.drawer = null;
  }
}
