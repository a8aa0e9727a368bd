/*
 * Lets the user choose and order exercises in a draggable list, then either starts a workout or
 * saves the list into a program's complex. It opens in one of two modes: with SET_WORKOUT extras
 * that describe a ready workout, or through AddComplex and EditComplex with a program id and a
 * complex id, where -1 marks a new complex. onCreate builds an MTrain from the extras, and
 * updateUI turns its exercise ids into TestCat rows for the DynamicListView. The menu handlers
 * read the selection back from that list into mt.lAct. The edit flag, set only in the program
 * mode, decides whether done saves through ComplexAdd or starts the training screen, and whether
 * finish shows an ad.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import taltelin.mlegs.classes.Ads;
import taltelin.mlegs.classes.Complex;
import taltelin.mlegs.classes.ComplexAdd;
import taltelin.mlegs.classes.ComplexTrain;
import taltelin.mlegs.classes.ComplexTrainDelete;
import taltelin.mlegs.classes.MActivity;
import taltelin.mlegs.classes.MTrain;
import taltelin.mlegs.classes.TestCat;
import taltelin.mlegs.helpers.Utils;
import taltelin.mlegs.helpers.sort.DynamicListView;
import taltelin.mlegs.helpers.sort.StableArrayAdapter;

public class SortTrainActivity extends AppCompatActivity {

  private static final String PROFRAM_ID = "PROFRAM_ID";
  private static final String COMPLEX_ID = "COMPLEX_ID";

  /**
   * A complex id of -1 makes onCreate treat the screen as creating a complex: the title says
   * create and the full exercise list is shown.
   */
  public static void AddComplex(Activity act, int programID){
    Intent intent = new Intent(act, SortTrainActivity.class);
    intent.putExtra(PROFRAM_ID,programID);
    intent.putExtra(COMPLEX_ID,-1);
    act.startActivity(intent);
    act.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
  }
  public static void EditComplex(Activity act, int programID, int complexID){
    Intent intent = new Intent(act, SortTrainActivity.class);
    intent.putExtra(PROFRAM_ID, programID);
    intent.putExtra(COMPLEX_ID, complexID);
    act.startActivity(intent);
    act.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
  }

  public static final String SET_WORKOUT = "SET_WORKOUT";
  DynamicListView listView;
  StableArrayAdapter adapter;

  MTrain mt;
  Boolean edit = false, visible = false;
  Ads ads;
  boolean isCreated = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sort_train);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // Only the presence of SET_WORKOUT is checked; "razminkaok" is likewise read as a flag by
    // presence. In this mode edit stays false and ads is never created.
    if (getIntent().hasExtra(SET_WORKOUT)) {
      setTitle(getString(R.string.sta_laable));
      mt = new MTrain(this,
              Utils.getListFromString(getIntent().getExtras().getString("lact")),
              getIntent().getExtras().getInt("resttime"),
              getIntent().getExtras().getInt("perioddo"),
              getIntent().getExtras().getInt("getrtime"),
              getIntent().getExtras().getInt("cycles"),
              false,
              getIntent().hasExtra("razminkaok"));
      // Bundle.getInt gives 0 when "complexid" is absent.
      mt.ComplexID = getIntent().getExtras().getInt("complexid");
    } else {
      if (getIntent().hasExtra(PROFRAM_ID)) {
        ads = new Ads(this);
        edit = true;
        ComplexTrain complexTrain = new ComplexTrain(this, getIntent().getExtras().getInt(COMPLEX_ID));
        // Times and cycles are 1 here; in this mode mt only carries the exercise list, because
        // startTraining saves it through actToStr and does not call stTrain.
        mt = new MTrain(this, Utils.getListFromString(complexTrain.line),1,1,1,1, false, false);

        // A new complex starts with the extra exercises visible; an existing one starts showing
        // only its current exercises.
        visible = getIntent().getExtras().getInt(COMPLEX_ID) == -1;
        if (getIntent().getExtras().getInt(COMPLEX_ID) == -1) setTitle(getString(R.string.sta_create));
        else setTitle(complexTrain.getShortName());
      }
    }
    updateUI(visible);
  }

  /**
   * Rebuilds the rows on every call: the current exercises first, in mt.lAct order and all
   * selected, then, when editable is true, the rows ComplexAdd.uppendList returns for the current
   * ids. A new adapter is made each time.
   */
  public void updateUI(Boolean editable) {
    ArrayList<TestCat> list = new ArrayList<>();
    for (int i = 0; i < mt.lAct.size(); ++i) {
      MActivity a = new MActivity(this, mt.lAct.get(i));
      list.add(new TestCat(a.id, a.icon, a.name, true, a.hard));
    }
    if (editable) {
      list.addAll(ComplexAdd.uppendList(this, mt.lAct));
    }
    adapter = new StableArrayAdapter(this, R.layout.text_view01, list);
    listView = (DynamicListView) findViewById(R.id.listview01);
    // The list gets the same ArrayList as the adapter; the menu handlers read order and selection
    // back through listView.mExerciseList.
    listView.setExerciseList(list);
    listView.setAdapter(adapter);
    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_done, menu);
    // The show-all toggle is only offered in the program mode.
    menu.findItem(R.id.menu_viewall).setVisible(edit);
    if (getIntent().hasExtra(PROFRAM_ID)) {
      // Delete appears only when the program reports isCreated and the screen edits an existing
      // complex, that is, when COMPLEX_ID is not -1.
      if (Complex.isCreated(getIntent().getExtras().getInt(PROFRAM_ID)) && (getIntent().getExtras().getInt(COMPLEX_ID) != -1)) {
        menu.findItem(R.id.menu_delete).setVisible(true);
      }else {
        menu.findItem(R.id.menu_delete).setVisible(false);
      }
    }
    menu.findItem(R.id.menu_viewall).setIcon(
            visible ? R.drawable.ic_action_eye : R.drawable.ic_action_eyeno
    );
    return true;
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      case R.id.menu_delete:
        AlertDialog.Builder request = new AlertDialog.Builder(this);
        request.setTitle(R.string.trainDelete);
        request.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int s) {
            dialog.dismiss();
            ComplexTrainDelete.delete(SortTrainActivity.this, getIntent().getExtras().getInt(COMPLEX_ID));
            finish();
          }
        });
        request.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int s) {
            dialog.dismiss();
          }
        });

        Dialog d = request.create();
        d.setCanceledOnTouchOutside(false);
        // getWindow can return null, so the dialog animation style is only set when a window
        // exists.
        if (d.getWindow() != null) d.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;

        d.show();
        return true;
      case R.id.menu_doneclick:
        startTraining();
        return true;
      case R.id.menu_viewall:
        // Saves the current selection in on-screen order before the rebuild, so toggling keeps
        // both. For example, rows A (selected), B and C (selected) give lAct [A, C], and hiding
        // the extras then shows only A and C.
        mt.lAct.clear();
        for (int i = 0; i < listView.mExerciseList.size(); i++) {
          if (!mt.actstr.equals("")) mt.actstr += " ";
          TestCat c = listView.mExerciseList.get(i);
          if (c.selected) {
            mt.lAct.add(c.id);
          }
        }
        visible = !visible;
        updateUI(visible);
        item.setIcon(
                visible ? R.drawable.ic_action_eye : R.drawable.ic_action_eyeno
        );
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Gathers the selected ids in list order, the same way the show-all toggle does; if none are
   * selected, a toast is shown and the activity stays open.
   */
  private void startTraining() {
    mt.lAct.clear();
    for (int i = 0; i < listView.mExerciseList.size(); i++) {
      if (!mt.actstr.equals("")) mt.actstr += " ";
      TestCat c = listView.mExerciseList.get(i);
      if (c.selected) {
        mt.lAct.add(c.id);
      }
    }

    if (mt.lAct.size() > 0) {
      if (!edit) {
        Intent i = mt.stTrain();
        startActivity(i);
        overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
      } else {
        // The hasExtra check gives -1, the new-complex marker, when no complex id was passed.
        ComplexAdd.editActivityStr(this,
                getIntent().hasExtra(COMPLEX_ID) ? getIntent().getExtras().getInt(COMPLEX_ID) : -1,
                getIntent().getExtras().getInt(PROFRAM_ID), mt.actToStr()
        );
      }
      finish();
    } else {
      Toast.makeText(this, getString(R.string.sta_errorone), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void finish() {
    // ads is created in the same branch that sets edit to true, so it is never null here.
    if(edit) ads.showBigBannerAlways(5);
    super.finish();
    // The transition override follows super.finish so it applies to this closing activity.
    if (edit) overridePendingTransition(R.anim.from_left_new,R.anim.right_out_new);
  }

  @Override
  public void onBackPressed() {
    // Applies the back-slide transition in both modes, including the workout mode, where finish
    // sets none.
    super.onBackPressed();
    overridePendingTransition(R.anim.from_left_new,R.anim.right_out_new);
  }
}
