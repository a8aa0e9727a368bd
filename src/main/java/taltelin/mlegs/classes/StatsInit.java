/*
 * Switches the screen between a two-tab statistics pager inside mainLL and the separate layout
 * `other`, and sets the activity title to match. The constructor calls show() at once, so the
 * statistics view is visible as soon as the object exists. The pager adapter is built and attached
 * on the first show() only, and later calls reuse it. update() asks the adapter to refresh, and
 * because getItemPosition returns POSITION_NONE, both tab fragments are rebuilt with fresh
 * content.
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
import taltelin.mlegs.Stats0;
import taltelin.mlegs.Stats1;

public class StatsInit {
    private final Activity activity;
    private final RelativeLayout other;
    private LinearLayout mainLL;
    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private FragmentManager fragmentManager;
    private Tabs tabs = null;
    public StatsInit(Activity activity, LinearLayout mainLL, TabLayout tabLayout, ViewPager viewPager, RelativeLayout other, FragmentManager fragmentManager) {
        this.activity = activity;
        this.mainLL = mainLL;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.other = other;
        this.fragmentManager = fragmentManager;
        // Every field must already be assigned here, because show() reads other, mainLL,
        // fragmentManager, viewPager and tabLayout.
        show();
    }
    public void update() {
        // The adapter reports every fragment as POSITION_NONE, so this makes the pager discard
        // both pages and rebuild them through getItem.
        if (tabs != null)
            tabs.notifyDataSetChanged();
        viewPager.invalidate();
    }
    public void show(){
        other.setVisibility(View.GONE);
        mainLL.setVisibility(View.VISIBLE);
        // The adapter and the tab wiring are set up once; repeated show() calls only toggle
        // visibility and the title.
        if (tabs == null){
            tabs = new Tabs(fragmentManager);
            viewPager.setAdapter(tabs);
            tabLayout.setupWithViewPager(viewPager);
        }
        activity.setTitle(R.string.stat_label);
    }
    public void hide(){
        // Reverses show() but keeps the adapter, so a later show() brings back the same pager
        // without rebuilding it.
        other.setVisibility(View.VISIBLE);
        mainLL.setVisibility(View.GONE);
        activity.setTitle(R.string.app_name);
    }
    public class Tabs extends FragmentStatePagerAdapter {
        Tabs(FragmentManager fm) {super(fm);}
        @Override
        public Fragment getItem(int position) {
            // Position 0 gets a Stats0 fragment and any other position gets Stats1; with
            // getCount() fixed at 2, that means position 1.
            switch (position) {
                case 0:
                    return Stats0.init();
                default:
                    return Stats1.init();
            }
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same split as getItem: statTab1 for position 0 and statTab2 for
            // the other tab.
            if (position ==0)
                return activity.getString(R.string.statTab1);
            else
                return activity.getString(R.string.statTab2);
        }

        @Override
        public int getCount() {
            return 2;
        }
        @Override
        public int getItemPosition(Object object) {
            // Forces fragments to be recreated on notifyDataSetChanged
            return POSITION_NONE;
        }
    }
}
