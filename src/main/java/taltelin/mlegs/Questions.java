/*
 * Shows thirteen questions whose answers expand and collapse when tapped, plus a button that opens
 * a feedback dialog. tID and sID are parallel arrays: entry i of tID is the question view and
 * entry i of sID is its answer view, and tapping either one toggles the answer with a 300 ms fade.
 * The feedback button is wired through the ButterKnife binding made in onCreateView and released
 * in onDestroyView.
 */
package taltelin.mlegs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import taltelin.mlegs.helpers.PreRate;

public class Questions extends Fragment {


  public Questions() {
    // Required empty public constructor
  }
  Unbinder unbinder;
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_questions, container, false);
    unbinder = ButterKnife.bind(this, view);

    // Both arrays hold 13 ids, so index i pairs each question with its own answer.
    for (int i= 0; i < tID.length; i++){
      // A final copy of the loop index, so each listener keeps its own index.
      final int finalId = i;
      view.findViewById(tID[i]).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A VISIBLE answer fades out; a GONE or INVISIBLE answer fades in.
          View vis = view.findViewById(sID[finalId]);
          if (vis.getVisibility() == View.VISIBLE){
            animationHide(view.findViewById(sID[finalId]));
          }else{
            animationShow(view.findViewById(sID[finalId]));
          }

        }
      });
      view.findViewById(sID[i]).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          View vis = view.findViewById(sID[finalId]);
          if (vis.getVisibility() == View.VISIBLE){
            animationHide(view.findViewById(sID[finalId]));
          }else{
            animationShow(view.findViewById(sID[finalId]));
          }

        }
      });
    }




    return view;
  }
  @Override
  public void onStart() {
    super.onStart();
    if (getActivity() != null) {
      getActivity().setTitle(R.string.qquestions);
    }
  }

  /**
   * These field initializers run before any lifecycle method, so both arrays are filled by the
   * time onCreateView reads them.
   */
  Integer[] tID = new Integer[]{R.id.qT1,R.id.qT2,R.id.qT3,R.id.qT4,R.id.qT5,R.id.qT6,R.id.qT7,R.id.qT8,R.id.qT9,R.id.qT10,R.id.qT11,R.id.qT12,R.id.qT13};
  Integer[] sID = new Integer[]{R.id.qS1,R.id.qS2,R.id.qS3,R.id.qS4,R.id.qS5,R.id.qS6,R.id.qS7,R.id.qS8,R.id.qS9,R.id.qS10,R.id.qS11,R.id.qS12,R.id.qS13};
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
  /**
   * Reached through Questions_ViewBinding, which forwards clicks on qMine here.
   */
  @OnClick(R.id.qMine)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.qMine:
        PreRate.init(getActivity(), "feedback@mail.example",
                getString(R.string.prerate_emaail), false)
                .setDialogText(getString(R.string.questTitle), getString(R.string.questMess))
                .showFeedbackDialog();
        break;
    }
  }

  /**
   * The view is made VISIBLE first so the animation can draw; alpha then follows interpolatedTime
   * from 0 up to 1 over 300 ms, and requestLayout on each frame lets the parent re-measure as the
   * view grows.
   */
  void animationShow(final View v) {
    v.setVisibility(View.VISIBLE);
    Animation a = new Animation() {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        if(interpolatedTime == 1){
          v.setAlpha(1.0f);
        }else{
          v.setAlpha(interpolatedTime);
          v.requestLayout();
        }
      }

      @Override
      public boolean willChangeBounds() {
        return true;
      }
    };
    a.setDuration(300);
    v.startAnimation(a);
  }

  /**
   * Alpha runs as 1 − interpolatedTime, so at 0.25 it is 0.75; only at the last frame does the
   * view become GONE and give up its space in the layout.
   */
  void  animationHide(final View v) {
    Animation a = new Animation() {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        if(interpolatedTime == 1){
          v.setAlpha(0.0f);
          v.setVisibility(View.GONE);
        }else{
          v.setAlpha(1.0f-interpolatedTime);
          v.requestLayout();
        }
      }

      @Override
      public boolean willChangeBounds() {
        return true;
      }
    };
    a.setDuration(300);
    v.startAnimation(a);
  }

}
