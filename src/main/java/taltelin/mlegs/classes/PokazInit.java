/*
 * Switches between a tabbed pager and another layout and owns the pager adapter. show makes the
 * tabs visible and builds the adapter once, hide swaps to the other layout, and update makes the
 * pager rebuild its pages.
 */
package taltelin.mlegs.classes;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import taltelin.mlegs.R;
import taltelin.mlegs.SportList;
import taltelin.mlegs.WeightList;

public class PokazInit {
    private final Activity activity;
    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private final RelativeLayout other;
    private LinearLayout mainLL;
    private Tabs tabs=null;
    private FragmentManager fragmentManager;


    /**
     * Calls show right away, so the tabbed view is visible and wired up from construction.
     */
    public PokazInit(Activity activity, LinearLayout mainLL, TabLayout tabLayout, ViewPager viewPager, RelativeLayout other, FragmentManager fragmentManager) {
        this.activity = activity;
        this.mainLL = mainLL;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.other = other;
        this.fragmentManager = fragmentManager;
        show();
    }

    public void update(){
        if (tabs!=null) tabs.notifyDataSetChanged();
        viewPager.invalidate();
    }
    public void show() {
        other.setVisibility(View.GONE);
        mainLL.setVisibility(View.VISIBLE);
        // The adapter and the tab link are created only on the first show, and later calls just
        // switch visibility.
        if (tabs==null) {
            tabs = new Tabs(fragmentManager);
            viewPager.setAdapter(tabs);
            tabLayout.setupWithViewPager(viewPager);
        }
    }
    public void hide(){
        other.setVisibility(View.VISIBLE);
        mainLL.setVisibility(View.GONE);
    }

    public class Tabs extends FragmentStatePagerAdapter {
        Tabs(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Position 0 is SportList and every other position is WeightList, and getCount limits
            // positions to 0 and 1.
            return (position == 0) ? SportList.init() : WeightList.init();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? activity.getString(R.string.st_tab_weight) : activity.getString(R.string.st_t_weight);
        }
        @Override
        public int getCount() {
            return 2;
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the notifyDataSetChanged call in update drop and recreate both
            // fragments instead of keeping them.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }
}
