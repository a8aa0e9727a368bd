/*
 * Activity with two tabbed calculator pages, calc_bmi first and calc_fat second, held in a
 * ViewPager that the TabLayout follows. The info menu item opens a help dialog chosen by the
 * current page. Leaving by the up button or by back calls ads.showBigBannerAlways(10) and plays a
 * slide-out animation. On every start after the first, Calcs.update rebuilds the pages.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import butterknife.ButterKnife;

import taltelin.mlegs.classes.Ads;

public class Calculators extends AppCompatActivity {
  TabLayout calcTabs;

  ViewPager mainViewPager;

  Ads ads;

  /**
   * Launches this activity from the given one with a slide-in transition.
   */
  public static void Start(Activity activity) {
    Intent intent = new Intent(activity, Calculators.class);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
  }

  Calcs calcs;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_calculators);
    ButterKnife.bind(this);
    if (getSupportActionBar() != null)
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(getResources().getString(R.string.calc_label));
    calcs = new Calcs(getSupportFragmentManager());
    mainViewPager.setAdapter(calcs);
    calcTabs.setupWithViewPager(mainViewPager);
    ads = new Ads(this);
  }

  /**
   * Skips the refresh on the first onStart, because onCreate has only just built the adapter.
   */
  boolean firstStart = true;

  @Override
  protected void onStart() {
    super.onStart();
    if (!firstStart && calcs != null) calcs.update();
    firstStart = false;
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_calc, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      case R.id.menu_info:
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Page 0 shows the BMI help and page 1 the fat help; any other page falls back to the BMI
        // help.
        if (mainViewPager.getCurrentItem() == 0)
          dialog.setContentView(R.layout.bmi_info);
        else if (mainViewPager.getCurrentItem() == 1)
          dialog.setContentView(R.layout.fat_info);
        else
          dialog.setContentView(R.layout.bmi_info);
        if (dialog.getWindow() != null) {
          dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPoint;
        }
        dialog.show();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void finish() {
    ads.showBigBannerAlways(10);
    super.finish();
    overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
  }

  @Override
  public void onBackPressed() {
    ads.showBigBannerAlways(10);
    super.onBackPressed();
    overridePendingTransition(R.anim.from_left_new, R.anim.right_out_new);
  }

  public class Calcs extends FragmentStatePagerAdapter {

    Calcs(FragmentManager fm) {
      super(fm);
    }

    /**
     * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager drop and
     * re-create every page fragment.
     */
    public void update() {
      notifyDataSetChanged();
      mainViewPager.invalidate();
    }

    @Override
    public Fragment getItem(int position) {

      // Every position other than 0 gives the fat calculator; getCount limits the pager to two
      // pages.
      if (position == 0) {
        return calc_bmi.init();
      } else {
        return calc_fat.init();
      }
    }

    @Override
    public CharSequence getPageTitle(int position) {
      if (position == 0) {
        return getString(R.string.calculatorsPage1);
      } else {
        return getString(R.string.calculatorsPage2);
      }
    }

    @Override
    public int getCount() {
      return 2;
    }

    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

  }
}
