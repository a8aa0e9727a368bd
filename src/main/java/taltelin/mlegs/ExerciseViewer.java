/*
 * Shows one exercise whose id comes from the fragment arguments, defaulting to 1. It loads the
 * exercise through MActivity, fills in the name, description, muscles and a difficulty icon, and
 * plays its clip from app resources in a loop. The views are bound in onCreateView and unbound in
 * onDestroyView.
 */
package taltelin.mlegs;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import taltelin.mlegs.classes.MActivity;
import taltelin.mlegs.helpers.evp.EasyVideoPlayer;

public class ExerciseViewer extends Fragment {
  EasyVideoPlayer vw;
  ImageView aHard;
  TextView aDescr, aMuscle, aMuscleText, aName;
  ScrollView avSV;
  Unbinder unbinder;
  /**
   * Bundle key shared by init and onCreateView; both must use the same key for the id to arrive.
   */
  private static final String EXERCISE_ID = "ssss34";

  public static ExerciseViewer init(int exerciseId) {
    ExerciseViewer fragment = new ExerciseViewer();
    Bundle args = new Bundle();
    args.putInt(EXERCISE_ID, exerciseId);
    fragment.setArguments(args);
    return fragment;
  }


  public ExerciseViewer() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_exercise_viewer, container, false);
    unbinder = ButterKnife.bind(this, view);
    Bundle mBundle = getArguments();
    int exerciseId = (mBundle != null) ? mBundle.getInt(EXERCISE_ID, 1) : 1;
    MActivity mExercise = new MActivity(getContext(), exerciseId);
    aDescr.setText(mExercise.descr);
    aName.setText(mExercise.name);
    // An empty muscle list hides both the muscle text and its label.
    if (mExercise.muscles.equals("")) {
      aMuscle.setVisibility(View.GONE);
      aMuscleText.setVisibility(View.GONE);
    } else {
      aMuscle.setText(mExercise.muscles);
      aMuscle.setVisibility(View.VISIBLE);
    }
    // Difficulties 2 and 3 have their own icons; every other value shows hard1.
    if (mExercise.hard == 2) aHard.setImageResource(R.drawable.hard2);
    else if (mExercise.hard == 3) aHard.setImageResource(R.drawable.hard3);
    else aHard.setImageResource(R.drawable.hard1);
    try {
      vw.setSource(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + mExercise.photos));
      vw.setLoop(true);
      vw.setAutoPlay(true);
    } catch (Exception e) {
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
