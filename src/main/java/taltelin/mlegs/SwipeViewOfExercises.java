/*
 * Shows the exercises from a launching intent as swipeable pages, one page per id in the list that
 * Utils.getListFromString builds from a string extra, opening on a chosen position. Start builds
 * that intent and onCreate reads it, sizes the pager adapter from the list and places the previous
 * and next arrows. The page-change listener and the arrow clicks both work through the shared
 * activeSlider field and keep the arrows in step with the page, fading them in or out over 500 ms
 * at either end. Leaving by the up button, back or finish calls ads.showBigBannerAlways(4) and
 * then plays a slide-out transition.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.PageIndicatorView;

import java.util.ArrayList;

import taltelin.mlegs.classes.Ads;
import taltelin.mlegs.helpers.Utils;

public class SwipeViewOfExercises extends AppCompatActivity {
    Ads ads;
    /**
     * These three keys are written by Start and read back in onCreate, so a change to one must be
     * made on both sides.
     */
    private static final String EXERCISES_LIST = "el0009";
    private static final String EXERCISE_SELECTION = "el00091";
    private static final String TITLE = "el0009111";
    ArrayList<Integer> exercisesList;
    @BindView(R.id.svPager)
    ViewPager pager;
    @BindView(R.id.svInficator)
    PageIndicatorView pageIndicatorView;
    @BindView(R.id.svPrev)
    TextView svPrev;
    @BindView(R.id.svNext)
    TextView svNext;
    /**
     * The value 40 is only a default: onCreate replaces it with the list size before the adapter
     * reads it through getCount.
     */
    int numSliders = 40;
    /**
     * Index of the page on screen, written by onPageSelected and by the arrow clicks.
     */
    int activeSlider = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_swipe_view_of_exercises);
        ButterKnife.bind(this);
        ads = new Ads(this);
        // The intent must carry extras as Start puts them; getExtras() is used without a null
        // check.
        setTitle(getIntent().getExtras().getString(TITLE));
        exercisesList = Utils.getListFromString(getIntent().getExtras().getString(EXERCISES_LIST));
        // finish() only schedules closing, so the rest of onCreate still runs with the empty list.
        if (exercisesList.size() == 0) { finish(); }
        numSliders = exercisesList.size();
        activeSlider = getIntent().getExtras().getInt(EXERCISE_SELECTION);
        // Arrows are set only at the edges; with a single exercise both are hidden.
        if (activeSlider == 0) {
            svPrev.setVisibility(View.INVISIBLE);
        }
        if (activeSlider == numSliders-1) { svNext.setVisibility(View.INVISIBLE); }

        // The dot indicator is used only for 20 pages or fewer; with more it is GONE and never
        // attached to the pager.
        if (numSliders > 20){
            pageIndicatorView.setVisibility(View.GONE);
        } else {
            pageIndicatorView.setVisibility(View.VISIBLE);
            pageIndicatorView.setViewPager(pager);
        }
        pager.setAdapter(new Tabs(getSupportFragmentManager()));
        // Page 0 is already the default, and a selection outside the list leaves the pager on its
        // first page.
        if (activeSlider > 0 && activeSlider <= numSliders-1 ){
            pager.setCurrentItem(activeSlider);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageScrollStateChanged(int state) { }
            @Override
            public void onPageSelected(int position) {
                activeSlider = position;
                if (position == 0) {
                // Visibility checks stop a second animation from restarting while one is already
                // running or finished; a fade-out still running is replaced by a fade-in.
                if (svPrev.getVisibility() == View.VISIBLE)
                    animationHide(svPrev);
                } else {
                    if (svPrev.getVisibility() == View.INVISIBLE || svPrev.getAnimation() != null)
                        animationShow(svPrev);
                }
                if (position == numSliders-1) {
                    if (svNext.getVisibility() == View.VISIBLE)
                        animationHide(svNext);
                } else {
                    if (svNext.getVisibility() == View.INVISIBLE || svNext.getAnimation() != null)
                        animationShow(svNext);
                }
            }
        });
    }

    /**
     * Returns early only if the view is fully shown with no animation running. Otherwise
     * startAnimation replaces any running fade-out, so that fade-out's final step, which would set
     * INVISIBLE, never runs.
     */
    void animationShow(final View view) {
        if (view.getVisibility() == View.VISIBLE && view.getAnimation() == null) return;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame sets alpha exactly to 1; earlier frames use the interpolated
                // fraction.
                if (interpolatedTime == 1) {
                    view.setAlpha(1);
                } else {
                    view.setAlpha(interpolatedTime);
                    view.requestLayout();
                }
            }
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(500);
        view.startAnimation(a);
    }
    /**
     * Has no guard of its own; callers start it only while the view is VISIBLE. Alpha falls as 1
     * minus the fraction.
     */
    void animationHide(final View view) {
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame sets INVISIBLE, which is the state the listener checks before
                // fading the arrow back in.
                if (interpolatedTime == 1) {
                    view.setAlpha(0);
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setAlpha(1-interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(500);
        view.startAnimation(a);
    }

    /**
     * Builds one ExerciseViewer per position from the id at that position. POSITION_NONE makes the
     * pager rebuild its pages rather than keep existing ones whenever the data set is reported as
     * changed.
     */
    public class Tabs extends FragmentStatePagerAdapter {
        Tabs(FragmentManager fm)
        {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return ExerciseViewer.init(getCurrentExerciseIdByPosition(position));
        }
        @Override
        public int getCount() {
            return numSliders;
        }
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Each tap moves at most one page and does nothing at either end. setCurrentItem then fires
     * onPageSelected, which sets activeSlider again and updates the arrows.
     */
    @OnClick({R.id.svPrev, R.id.svNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.svPrev:
                if (activeSlider > 0) {
                    activeSlider--;
                    pager.setCurrentItem(activeSlider);
                }
                break;
            case R.id.svNext:
                if (activeSlider < numSliders-1) {
                    activeSlider++;
                    pager.setCurrentItem(activeSlider);
                }
                break;
        }
    }
    /**
     * A position outside the list falls back to id 1, so position 5 in a three-item list gives 1.
     */
    private int getCurrentExerciseIdByPosition(int position){
        return position >= 0 && position < exercisesList.size() ? exercisesList.get(position) : 1;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The transition is overridden after super.finish() so that it replaces the default exit
     * animation.
     */
    @Override
    public void finish() {
        ads.showBigBannerAlways(4);
        super.finish();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }

    @Override
    public void onBackPressed() {
        ads.showBigBannerAlways(4);
        super.onBackPressed();
        overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
    }

    /**
     * list must be in the form Utils.getListFromString reads, and selection is a zero-based index
     * into that list.
     */
    public static void Start(Activity activity, String list, int selection, String title){
        Intent intent = new Intent(activity, SwipeViewOfExercises.class);
        intent.putExtra(EXERCISES_LIST, list);
        intent.putExtra(EXERCISE_SELECTION, selection);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
    }
}
