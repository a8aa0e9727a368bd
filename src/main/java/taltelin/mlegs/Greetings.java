/*
 * Shows a three-page intro slider once, on the first launch, and then hands over to MainActivity.
 * onCreate calls needShowGreetings, which reads a preference flag and clears it in the same call,
 * and closes at once when the flag was already cleared. Otherwise the ViewPager draws pages from
 * sliderLayouts through CustomPagerAdapter, and onPageSelected keeps the page indicator, the
 * next-button text and the skip button's fade in step with the current page. Every way out (skip,
 * back, next on the last page, or the flag check) goes through the overridden finish(), which
 * starts MainActivity before the activity closes.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rd.PageIndicatorView;

public class Greetings extends AppCompatActivity {
    @BindView(R.id.msMiss)
    TextView msMiss;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.msNext)
    TextView msNext;
    @BindView(R.id.pageIndicatorView)
    PageIndicatorView pageIndicatorView;

    /**
     * Page order follows this array; the adapter indexes it by pager position, and numSliders is
     * its length.
     */
    private static final Integer[] sliderLayouts = {R.layout.greetings_1, R.layout.greetings_2, R.layout.greetings_3};

    int numSliders = sliderLayouts.length;
    /**
     * Index of the selected page, starting at 0 to match the pager's first page; only
     * onPageSelected updates it.
     */
    int activeSlider = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher: after the first launch, finish() goes straight on to MainActivity.
        if (!needShowGreetings(this)) { finish(); return; }
        // Fullscreen is requested before setContentView so that the layout is built without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_greetings);
        // Binding must come before any use of the view fields below, which are null until then.
        ButterKnife.bind(this);

        pageIndicatorView.setCount(numSliders);
        pageIndicatorView.setSelection(activeSlider);

        // The adapter reads numSliders and sliderLayouts, so both must already hold their final
        // values here.
        pager.setAdapter(new CustomPagerAdapter(Greetings.this));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                activeSlider = i;
                // The last page is numSliders - 1, so with three layouts position 2 shows the
                // R.string.msNext text and hides skip, while positions 0 and 1 show msNextB and
                // bring skip back.
                if (activeSlider == numSliders - 1) {
                    msNext.setText(R.string.msNext);
                    animationHide(msMiss);
                } else {
                    msNext.setText(R.string.msNextB);
                    animationShow(msMiss);
                }
                pageIndicatorView.setSelection(activeSlider);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    void animationShow(final View view) {
        // Already visible with no animation running means already shown, so repeated page changes
        // do not restart the fade-in; a fade-out still running is replaced by this fade-in.
        if (view.getVisibility() == View.VISIBLE && view.getAnimation() == null) return;
        view.setVisibility(View.VISIBLE);
        Animation anim = new Animation() {
            @Override
            public boolean willChangeBounds() {
                return true;
            }

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end of the animation alpha is set to exactly 1; before that it follows
                // progress, so at 0.5 the view is half transparent.
                if (interpolatedTime == 1) {
                    view.setAlpha(1);
                } else {
                    view.setAlpha(interpolatedTime);
                    view.requestLayout();
                }
            }
        };
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    /**
     * Unlike animationShow, there is no early return, so every call starts a new fade-out from
     * full alpha.
     */
    void animationHide(final View view) {
        Animation anim = new Animation() {
            @Override
            public boolean willChangeBounds() {
                return true;
            }

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // Ending at INVISIBLE rather than just alpha 0 stops the hidden skip button
                    // from taking taps, and it lets animationShow's visibility check see the view
                    // as hidden.
                    view.setAlpha(0);
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setAlpha(1 - interpolatedTime);
                    view.requestLayout();
                }
            }
        };
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    /**
     * Opens the intro from another activity with a slide-in transition.
     */
    public static void Start(Activity act) {
        act.startActivity(new Intent(act, Greetings.class));
        act.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
    }

    @Override
    public void finish() {
        MainActivity.StartAnimate(this);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the intro entirely instead of stepping to the previous page.
        finish();
    }

    @OnClick({R.id.msMiss, R.id.msNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.msMiss:
                finish();
                break;
            case R.id.msNext:
                // Next moves one page forward; on the last page, index 2 of 3, active becomes 3,
                // which fails active < numSliders, so the intro finishes.
                int active = pager.getCurrentItem();
                active++;
                if (active < numSliders) {
                    pager.setCurrentItem(active);
                } else
                    finish();
                break;
        }
    }

    /**
     * Inflates one page per position on demand and removes it again when the pager discards it.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        private Context mContext;

        CustomPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // attachToRoot is false because the page is added explicitly on the next line; the
            // returned view is also the key object that isViewFromObject compares against.
            ViewGroup layout = (ViewGroup) inflater.inflate(sliderLayouts[position], collection, false);
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // The object removed here is the same view that instantiateItem returned.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return numSliders;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }

    /**
     * Read and clear: the first call returns true and stores false at once, so the intro shows at
     * most once, even if the user leaves partway. Any later call returns false, so a second call
     * in one launch would already see false.
     */
    public static boolean needShowGreetings(Activity act){
        boolean result=act.getSharedPreferences("myprefs", MODE_PRIVATE).getBoolean("needShowGreetings", true);
        if (result) act.getSharedPreferences("myprefs", MODE_PRIVATE).edit().putBoolean("needShowGreetings", false).apply();
        return result;
    }
}
