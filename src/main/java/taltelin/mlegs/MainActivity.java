/*
 * Home screen and navigation hub: a drawer switches between the home dashboard, fragments placed
 * in mainFrame, the statistics and indicator panels built by StatsInit and PokazInit, and screens
 * that run as their own activities. menuSelected records which of these is showing (1 home, 2
 * fragment, 3 panel, -2 another activity opened, -1 no match), and onStart and onBackPressed use
 * it to decide when to rebuild the dashboard. Before a new section is shown, hideAllFrags removes
 * whatever section is current. setFields fills in body measurements, and setComplex fills in the
 * active workout programme and the next planned workout date.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import taltelin.mlegs.classes.Complex;
import taltelin.mlegs.classes.ComplexData;
import taltelin.mlegs.classes.DialogSetTrain;
import taltelin.mlegs.classes.Dialogs;
import taltelin.mlegs.classes.MData;
import taltelin.mlegs.classes.MNotific;
import taltelin.mlegs.classes.MTrain;
import taltelin.mlegs.classes.Money;
import taltelin.mlegs.classes.NorificationsSetter;
import taltelin.mlegs.classes.PokazInit;
import taltelin.mlegs.classes.ShowSpinner;
import taltelin.mlegs.classes.StatsInit;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Converter;
import taltelin.mlegs.helpers.PreRate;
import taltelin.mlegs.helpers.Utils;

public class MainActivity extends AppCompatActivity implements AllComplexes.OnFragmentInteractionListener, Activitys.OnFragmentInteractionListener,
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the activity itself and is set in onCreate; setComplex and the button handlers read
     * it, so it is null before onCreate.
     */
    Context cont;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mainPokLL)
    LinearLayout mainPokLL;
    @BindView(R.id.mainFrame)
    FrameLayout mainFrame;
    @BindView(R.id.mainProgName)
    TextView mainProgName;
    @BindView(R.id.mainCLen)
    TextView mainCLen;
    @BindView(R.id.mainCCal)
    TextView mainCCal;
    @BindView(R.id.mainCCount)
    TextView mainCCount;
    @BindView(R.id.mnL00)
    LinearLayout mnL00;
    @BindView(R.id.mnL01)
    LinearLayout mnL01;
    @BindView(R.id.dtdNTrainM)
    TextView dtdNTrainM;
    @BindView(R.id.fmNextTr)
    LinearLayout fmNextTr;
    @BindView(R.id.mnL0)
    LinearLayout mnL0;
    @BindView(R.id.mnlo2)
    LinearLayout mnlo2;
    @BindView(R.id.mnlo3)
    LinearLayout mnlo3;
    @BindView(R.id.mnCurW)
    TextView mnCurW;
    @BindView(R.id.mnCurWU)
    TextView mnCurWU;
    @BindView(R.id.mnCurB)
    TextView mnCurB;
    @BindView(R.id.mnCurBU)
    TextView mnCurBU;
    @BindView(R.id.mnBMI)
    TextView mnBMI;
    @BindView(R.id.mnFAT)
    TextView mnFAT;
    @BindView(R.id.mnFATU)
    TextView mnFATU;
    @BindView(R.id.mainCHard)
    ImageView mainCHard;
    @BindView(R.id.mainBStartTrain)
    ImageView mainBStartTrain;
    @BindView(R.id.mainBMyTrain)
    ImageView mainBMyTrain;
    @BindView(R.id.mainBChooseTrain)
    ImageView mainBChooseTrain;
    @BindView(R.id.tlBut)
    LinearLayout tlBut;
    @BindView(R.id.ltop02)
    LinearLayout ltop02;
    @BindView(R.id.layoutMyCurW)
    LinearLayout layoutMyCurW;
    @BindView(R.id.mainPokTabs)
    TabLayout mainPokTabs;
    @BindView(R.id.mainPokVP)
    ViewPager mainPokVP;
    @BindView(R.id.mainLL)
    RelativeLayout mainLL;
    @BindView(R.id.mainActsView)
    LinearLayout mainActsView;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;



    /**
     * Each field is non-null only while its fragment is shown; hideAllFrags removes the non-null
     * ones and resets them to null.
     */
    Fragment
            activitis = null,
            settings = null,
            complexes = null,
            questions = null,
            notifications = null;

    /**
     * Platform PreferenceFragment, so it is added and removed through getFragmentManager rather
     * than the support manager.
     */
    PreferenceFragment pf = null;

    /**
     * Non-null only while that panel is shown; onStart refreshes whichever one is present.
     */
    PokazInit pokazInit;
    StatsInit statsInit;


    public static void Start(Activity act) {
        act.startActivity(new Intent(act, MainActivity.class));
    }

    public static void StartAnimate(Activity act) {
        act.startActivity(new Intent(act, MainActivity.class));
        act.overridePendingTransition(R.anim.from_right_new, R.anim.left_out_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        PDBHelper.update(this);

        cont = this;

        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // match the drawer's current open state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        MNotific.NotifDeleteAllOld(this);
        NorificationsSetter.updateAllNotifications(this);
        navigationView.setCheckedItem(R.id.nav_main);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then returns from any other section to home with a
        // fresh dashboard, and leaves the activity only from home.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (menuSelected != 1) {
            hideAllFrags();
            setTitle(R.string.app_name);
            setFields();
            setComplex();
            menuSelected = 1;
            navigationView.setCheckedItem(R.id.nav_main);
        } else super.onBackPressed();
    }


    /**
     * Starts at 1 so that the first onStart builds the home dashboard.
     */
    int menuSelected = 1;

    @Override
    protected void onStart() {
        super.onStart();
        // Only home and the return from another screen (-2) rebuild the dashboard, so values
        // edited in, for example, AddMeasure appear on return; fragment and panel sections (2, 3)
        // are left as they are.
        if (menuSelected == 1 || menuSelected == -2) {
            setTitle(R.string.app_name);
            menuSelected = 1;
            navigationView.setCheckedItem(R.id.nav_main);
            setFields();
            setComplex();
        }
        if (statsInit != null) statsInit.update();
        if (pokazInit != null) pokazInit.update();
        // The upgrade entry is hidden once pro is enabled, also on the return from the purchase
        // screen; the menu is built again so that onCreateOptionsMenu hides the toolbar action.
        navigationView.getMenu().findItem(R.id.nav_pro).setVisible(!Money.isProEnabled(this));
        invalidateOptionsMenu();
        Dialogs.showDialogs(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreRate.clearDialogIfOpen();
    }

    private void setComplex() {
        // An empty planned date means no workout is scheduled, so the next-workout row is hidden;
        // a missed date is shown in red instead of the date.
        if (!MTrain.getWdate(cont).equals("")) {
            if (MTrain.trainMissed(cont)) {
                dtdNTrainM.setText(getString(R.string.train_missed));
                dtdNTrainM.setTextColor(ContextCompat.getColor(cont, R.color.red));
            } else {
                dtdNTrainM.setTextColor(ContextCompat.getColor(cont, R.color.Headline));
                dtdNTrainM.setText(String.format("%s %s", getString(R.string.planworkout), Utils.getDotDate(Utils.getCalendar(MTrain.getWdate(cont)))));
            }
            fmNextTr.setVisibility(View.VISIBLE);
        } else {
            fmNextTr.setVisibility(View.INVISIBLE);
        }
        // When the active programme has no data, a toast is shown and the next-workout row is
        // hidden, even if a date was set, and the programme fields keep their earlier text.
        final ComplexData complexData =  new ComplexData(this, Complex.getActiveComplex(cont));
        if (!complexData.hasData) {
            Utils.toast(cont, getString(R.string.actTrainND));
            fmNextTr.setVisibility(View.INVISIBLE);
        } else {
            mainProgName.setText(complexData.getName());
            // Minutes and seconds come from trainTime by / 60 and % 60, so 754 gives "12:34"; %02d
            // only pads, so 6000 gives "100:00".
            mainCLen.setText(String.format(Locale.US, "%02d:%02d", complexData.trainTime / 60, complexData.trainTime % 60));
            mainCCal.setText(String.format(Locale.US, "%.0f", complexData.trainCalories));
            mainCCount.setText(String.format(Locale.US, "%d", complexData.lAct.size()));
            // default falls through to case 1, so any difficulty other than 2 or 3 shows hard1.
            switch (complexData.hard) {
                default:
                case 1:
                    mainCHard.setImageResource(R.drawable.hard1);
                    break;
                case 2:
                    mainCHard.setImageResource(R.drawable.hard2);
                    break;
                case 3:
                    mainCHard.setImageResource(R.drawable.hard3);
                    break;
            }
            // A new listener replaces the old one on each call, so the tap always opens the
            // exercises of the complexData loaded in this call.
            this.findViewById(R.id.mainExercisesClick).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SwipeViewOfExercises.Start(MainActivity.this, Utils.getStringFromList(complexData.lAct, " "), 0, complexData.getName());
                }
            });
            // The exercise list row is shown only when Utils.getDeviceHeight returns true for
            // 1184; otherwise it is GONE and takes no space.
            if (Utils.getDeviceHeight(this, 1184)) {
                this.findViewById(R.id.mainActsViewL).setVisibility(View.VISIBLE);
                // For complexes that Complex.isCreated accepts, rest, ready and work times are
                // passed as 0 instead of the stored values.
                ShowSpinner.show(this, complexData.lAct, mainActsView,
                        Complex.isCreated(complexData.cid) ? 0 : complexData.trest,
                        Complex.isCreated(complexData.cid) ? 0 : complexData.tready,
                        Complex.isCreated(complexData.cid) ? 0 : complexData.tdo,
                        complexData.getName());
            } else this.findViewById(R.id.mainActsViewL).setVisibility(View.GONE);
        }

    }

    private void setFields() {

        // The Converter uses the user's stored unit, so weights and their suffix appear in that
        // unit.
        MData mdata = new MData(this);
        Converter con = new Converter(this, mdata.unit);

        // mnL00 and mnL01 are opposites: one is visible when no weight is recorded, the other when
        // a weight exists.
        mnL00.setVisibility(mdata.hasWeight ? View.GONE : View.VISIBLE);
        mnL01.setVisibility(mdata.hasWeight ? View.VISIBLE : View.GONE);
        if (mdata.hasWeight) {
            mnCurW.setText(con.getValWe(mdata.weight, false));
            mnCurWU.setVisibility(View.VISIBLE);
            mnCurWU.setText(con.getSufW());
        } else {
            mnCurW.setText("?");
            mnCurWU.setVisibility(View.GONE);
        }
        // The target weight, BMI and fat values are set whether or not a current weight exists.
        mnCurB.setText(con.getValWe(mdata.wishWeight, false));
        mnCurBU.setText(con.getSufW());
        mnBMI.setText(mdata.getBMI());
        mnFAT.setText(mdata.getFAT());
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_getpro) {
            Money.showProDialogue(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // The pro action is hidden once pro is enabled; onStart calls invalidateOptionsMenu so
        // this check runs again.
        menu.findItem(R.id.action_getpro).setVisible(!Money.isProEnabled(this));
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // The current section is cleared before the new one is chosen; -1 remains only when no
        // item id below matches.
        hideAllFrags();
        menuSelected = -1;
        if (id == R.id.nav_main) {
            menuSelected = 1;
            setTitle(R.string.app_name);
            setFields();
            setComplex();
        } else if (id == R.id.nav_complexes) {
            menuSelected = 2;
            complexes = new AllComplexes();
            getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, complexes).commit();
        } else if (id == R.id.nav_quest) {
            menuSelected = 2;
            questions = new Questions();
            getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, questions).commit();
        } else if (id == R.id.nav_act) {
            menuSelected = 2;
            activitis = new Activitys();
            getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, activitis).commit();
        } else if (id == R.id.nav_stat) {
            menuSelected = 3;
            // The statistics panel is built into the shared panel views, and, unlike the
            // indicators item, the title is not changed.
            statsInit = new StatsInit(this, mainPokLL, mainPokTabs, mainPokVP, mainLL, getSupportFragmentManager());
        } else if (id == R.id.nav_params) {
            // Items that open their own activity or dialog set -2, so the next onStart shows home
            // again.
            menuSelected = -2;
            Parameters.Start(this);
        } else if (id == R.id.nav_pok) {
            setTitle(R.string.menu_pok);
            menuSelected = 3;
            pokazInit = new PokazInit(this, mainPokLL, mainPokTabs, mainPokVP, mainLL, getSupportFragmentManager());
        } else if (id == R.id.nav_notif) {
            menuSelected = -2;
            Notificationz.Start(this);
        } else if (id == R.id.nav_settings) {
            menuSelected = 2;
            pf = new PreferenceF();
            // Settings go through the platform fragment manager to match pf's type, and
            // hideAllFrags removes them the same way.
            getFragmentManager().beginTransaction().replace(R.id.mainFrame, pf).commit();
        } else if (id == R.id.nav_pro) {
            menuSelected = -2;
            Money.showProDialogue(this);
        } else if (id == R.id.nav_measurement) {
            menuSelected = -2;
            AddMeasure.Start(this,-1);
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Each shown fragment is removed in its own transaction and its field reset to null, and each
     * panel is hidden and dropped; sections that are not shown are skipped.
     */
    public void hideAllFrags() {
        if (settings != null) {
            getSupportFragmentManager().beginTransaction().remove(settings).commit();
            settings = null;
        }
        if (activitis != null) {
            getSupportFragmentManager().beginTransaction().remove(activitis).commit();
            activitis = null;
        }
        if (questions != null) {
            getSupportFragmentManager().beginTransaction().remove(questions).commit();
            questions = null;
        }
        if (notifications != null) {
            getSupportFragmentManager().beginTransaction().remove(notifications).commit();
            notifications = null;
        }
        if (complexes != null) {
            getSupportFragmentManager().beginTransaction().remove(complexes).commit();
            complexes = null;
        }
        if (pf != null) {
            getFragmentManager().beginTransaction().remove(pf).commit();
            pf = null;
        }
        if (pokazInit != null) {
            pokazInit.hide();
            pokazInit = null;
        }

        if (statsInit != null) {
            statsInit.hide();
            statsInit = null;
        }
    }

    /**
     * Starts the same section as the nav_act drawer item and checks that item, so the drawer
     * matches what is shown.
     */
    public void startTrain(View view) {
            hideAllFrags();
            menuSelected = 2;
            navigationView.setCheckedItem(R.id.nav_act);
            activitis = new Activitys();
            getSupportFragmentManager().beginTransaction().replace(R.id.mainFrame, activitis).commit();
    }

    /**
     * The layout's click handlers set -2 before opening another screen, so that returning rebuilds
     * the dashboard with any new data.
     */
    public void addMeasure(View view) {
        menuSelected = -2;
        AddMeasure.Start(this,-1);
    }

    public void addCalc(View view) {
        menuSelected = -2;
        Calculators.Start(this);
    }

    public void addParameters(View view) {
        menuSelected = -2;
        Parameters.Start(this);
    }

    /**
     * Opens a dialog for the active programme's workout without changing menuSelected or the
     * current section.
     */
    public void startComplex(View view) {
        new DialogSetTrain(this, Complex.GetActiveTrain(this, Complex.getActiveComplex(cont)));
    }

    public void viewComplex(View view) {
        ViewComplex.Start(this, Complex.getActiveComplex(cont));
    }

    /**
     * Opens the same Parameters screen as addParameters.
     */
    public void viewWW(View view) {
        menuSelected = -2;
        Parameters.Start(this);
    }
}
