/*
 * Robolectric tests drive MainActivity and the Parameters, AddMeasure and Calculators screens
 * through clicks and number-picker dialogs. They then check the shown texts, the "myprefs" shared
 * preferences, and the records read back through MData and Measure. A screen started from the main
 * activity is built from the main activity's next started intent after the main activity is paused
 * and stopped. back then restarts and resumes it so that its onStart shows fresh values. seed
 * writes Measure rows directly. pickWeight and pickLength set the latest dialog's pickers and
 * press its set button.
 */
package taltelin.mlegs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import taltelin.mlegs.classes.MData;
import taltelin.mlegs.classes.MParameters;
import taltelin.mlegs.classes.Measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static taltelin.mlegs.ProgramsTest.nav;
import static taltelin.mlegs.ProgramsTest.text;

/** Body data: parameters, measurements and the weight list, the main screen's weight block, the calculators. */
@RunWith(RobolectricTestRunner.class)
public class BodyDataTest {
    /**
     * The application context used for seeding records, reading back MData and opening the
     * "myprefs" preferences.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void parametersStoreSexUnitsAndWeightsInKgAndMainShowsGoalInChosenUnit() {
        ActivityController<MainActivity> mainC = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainC.get();
        // mnL00 is the block shown while no weight is recorded; tapping it starts Parameters.
        click(main, R.id.mnL00);
        Parameters p = open(mainC, Parameters.class);
        // The default weight before any change.
        assertEquals("70.0 kg", text(p, R.id.mwWeight));

        click(p, R.id.radioM);
        click(p, R.id.radioLF);
        // Switching to imperial converts the shown value: 70 kg × 2.20462 ≈ 154.3 lb.
        assertEquals("154.3 lb", text(p, R.id.mwWeight));
        // The unit choice is not written until the done action.
        assertFalse(prefs().contains("unit"));
        click(p, R.id.mwWeight);
        pickWeight(165, 0);
        assertEquals("165.0 lb", text(p, R.id.mwWeight));
        click(p, R.id.mWeight);          // no weight is recorded yet, so the current weight is asked too
        pickWeight(180, 0);
        shadowOf(p).clickMenuItem(R.id.menu_doneclick);
        assertTrue(p.isFinishing());

        // After done, unit=false marks imperial and sex=true is stored.
        assertFalse(prefs().getBoolean("unit", true));
        assertTrue(prefs().getBoolean("sex", false));
        // The 165 lb goal is stored in kg as a string: 165 / 2.20462 ≈ 74.84.
        assertEquals("74.84", prefs().getString("wweight", ""));
        // The 180 lb current weight is recorded as 180 / 2.20462 ≈ 81.65 kg.
        assertEquals(81.65f, new MData(ctx).weight, 0.01f);
        back(mainC);
        // The goal is shown back on the main screen in the chosen unit.
        assertEquals("165.0", text(main, R.id.mnCurB));
        assertEquals("lb", text(main, R.id.mnCurBU));
        assertEquals("180.0", text(main, R.id.mnCurW));
        // Once a weight exists, the prompt block hides.
        assertEquals(View.GONE, main.findViewById(R.id.mnL00).getVisibility());
    }

    @Test
    public void addedMeasurementIsListedUnderItsMonthWithItsChangeThenEditedAndDeleted() {
        // An older February entry with no waist (-1) serves as the baseline for the change column.
        seed(72f, -1, "2024-02-20 08:00");
        ActivityController<MainActivity> mainC = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainC.get();
        nav(main, R.id.nav_measurement);
        AddMeasure add = open(mainC, AddMeasure.class);
        click(add, R.id.amWeightL);
        // 70 whole and 5 tenths give 70.5 kg.
        pickWeight(70, 5);
        click(add, R.id.amChestL);
        pickLength(100);
        click(add, R.id.amWaistL);
        pickLength(80);
        click(add, R.id.amHipsL);
        pickLength(95);
        click(add, R.id.amDate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March, which matches the "March, 2024"
        // separator below.
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date opens the time dialog on the looper; idling lets it appear before it
        // is fetched.
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(add).clickMenuItem(R.id.menu_doneclick);
        assertTrue(add.isFinishing());
        back(mainC);

        ListView list = weightList(main);
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getChildAt(0), older = list.getChildAt(1);
        assertEquals("70.5 kg", text(newest, R.id.listweight));
        // 70.5 − 72 = −1.5 against the older entry.
        assertEquals("-1.5 kg", text(newest, R.id.listweightchange));
        assertEquals("March, 2024", text(newest, R.id.separator));
        assertEquals("09:30", text(newest, R.id.listdof));
        assertEquals("100 cm", text(newest, R.id.lwChest));
        assertEquals("95 cm", text(newest, R.id.lwHips));
        assertEquals("February, 2024", text(older, R.id.separator));
        // The oldest row has nothing older to compare with, so its change is blank.
        assertEquals("", text(older, R.id.listweightchange));

        // Tapping a row starts AddMeasure filled with that row's values.
        list.performItemClick(newest, 0, 0);
        AddMeasure edit = open(mainC, AddMeasure.class);
        assertEquals("70.5 kg", text(edit, R.id.amWeight));
        assertEquals("80 cm", text(edit, R.id.amWaist));
        click(edit, R.id.amWeightL);
        pickWeight(73, 0);
        shadowOf(edit).clickMenuItem(R.id.menu_doneclick);
        back(mainC);
        // The list is fetched again from the refreshed main screen after back.
        list = main.findViewById(R.id.fwlList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("73.0 kg", text(list.getChildAt(0), R.id.listweight));
        // 73 − 72 = +1.0.
        assertEquals("+1.0 kg", text(list.getChildAt(0), R.id.listweightchange));

        list.performItemClick(list.getChildAt(0), 0, 0);
        AddMeasure del = open(mainC, AddMeasure.class);
        shadowOf(del).clickMenuItem(R.id.menu_delete);
        assertTrue(del.isFinishing());
        back(mainC);
        list = main.findViewById(R.id.fwlList);
        assertEquals(1, list.getAdapter().getCount());
        // Only the seeded 72 kg entry remains after the delete.
        assertEquals("72.0 kg", text(list.getChildAt(0), R.id.listweight));
    }

    @Test
    public void mainScreenShowsBmiAndBodyFatFromRecordedValuesAndAsksForParametersWithoutWeight() {
        ActivityController<MainActivity> mainC = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainC.get();
        // With no weight recorded, the parameters prompt shows, mnL01 hides, and both values read
        // "?".
        assertEquals(View.VISIBLE, main.findViewById(R.id.mnL00).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mnL01).getVisibility());
        assertEquals("?", text(main, R.id.mnCurW));
        assertEquals("?", text(main, R.id.mnFAT));

        // Pausing and stopping first lets back() run onStart, which picks up the newly seeded
        // record.
        mainC.pause().stop();
        seed(70f, -1, "");               // a weight; height 172 cm is the profile's default
        back(mainC);
        assertEquals(View.GONE, main.findViewById(R.id.mnL00).getVisibility());
        assertEquals("70.0", text(main, R.id.mnCurW));
        // BMI from the 172 cm default: 70 / 1.72² = 70 / 2.9584 ≈ 23.66.
        assertEquals("23.66", text(main, R.id.mnBMI));
        // The seeded waist is -1, so body fat stays unknown.
        assertEquals("?", text(main, R.id.mnFAT));

        mainC.pause().stop();
        prefs().edit().putBoolean("sex", true).apply();
        seed(70f, 80, "");              // a man's waist: his formula needs no hips
        back(mainC);
        assertEquals("15.86", text(main, R.id.mnFAT));
        // Resets sex so the last case uses the other formula with waist and hips.
        prefs().edit().putBoolean("sex", false).apply();

        mainC.pause().stop();
        Measure m = new Measure(ctx);   // waist and hips; the neck is the profile's 35 cm
        m.talia = 80;
        m.bedra = 95;
        m.save();
        back(mainC);
        assertEquals("26.60", text(main, R.id.mnFAT));
    }

    // Leaving the body-fat page with a new waist and hips records them but no made-up
    // weight: the weight list leaves that row out, so the first weigh-in shows no change
    @Test
    public void calculatorsComputeBmiAndBodyFatFromDialogValuesAndShowTheirInfo() {
        ActivityController<MainActivity> mainC = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainC.get();
        ((View) main.findViewById(R.id.mnBMI).getParent()).performClick();
        // Tapping the BMI block's parent starts Calculators; it is built from that intent.
        ActivityController<Calculators> cc = Robolectric.buildActivity(Calculators.class, shadowOf(main).getNextStartedActivity()).setup();
        Calculators c = cc.get();
        idle();
        click(c, R.id.bmiWeight);
        pickWeight(80, 0);
        click(c, R.id.bmiHeight);
        pickLength(180);
        assertEquals("80.0 kg", text(c, R.id.bmiWeight));
        assertEquals("180 cm", text(c, R.id.bmiHeight));
        // 80 / 1.80² = 80 / 3.24 ≈ 24.69.
        assertEquals("24.69", text(c, R.id.bmi));
        shadowOf(c).clickMenuItem(R.id.menu_info);
        // hasText walks the info dialog's view tree for its title string.
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), c.getString(R.string.lay_bmi_info_title)));

        ((ViewPager) c.findViewById(R.id.mainViewPager)).setCurrentItem(1);
        // Idles after the page change so the body-fat page is laid out before its fields are read.
        idle();
        assertEquals("", text(c, R.id.fatTalia));
        // With no waist entered, the result is shown as "?%".
        assertEquals("?%", text(c, R.id.fat));
        click(c, R.id.fatTalia);
        pickLength(80);
        click(c, R.id.fatBedra);
        pickLength(95);
        click(c, R.id.fatHeight);
        pickLength(180);
        assertEquals("24.60%", text(c, R.id.fat));
        click(c, R.id.radioM);
        // Choosing radioM recomputes the result from the same sizes with the other formula.
        assertEquals("14.53%", text(c, R.id.fat));
        shadowOf(c).clickMenuItem(R.id.menu_info);
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), c.getString(R.string.lay_fat_info_title)));

        // Destroying the calculators screen runs the leave path that writes the entered sizes.
        cc.pause().stop().destroy();
        MData d = new MData(ctx);
        assertEquals(80, (int) d.talia);
        assertEquals(95, (int) d.bedra);
        assertFalse(d.hasWeight);

        nav(main, R.id.nav_measurement);
        AddMeasure add = open(mainC, AddMeasure.class);
        click(add, R.id.amWeightL);
        pickWeight(70, 5);
        shadowOf(add).clickMenuItem(R.id.menu_doneclick);
        back(mainC);
        ListView list = weightList(main);
        // One row, not two: the waist-and-hips record from the calculators is not listed.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("70.5 kg", text(list.getChildAt(0), R.id.listweight));
        assertEquals("", text(list.getChildAt(0), R.id.listweightchange));
    }

    // Rules: imperial units are shown and entered in lb and whole inches, stored in kg and cm, and
    // round-trip; a missing size shows empty or just its unit.
    @Test
    public void imperialValuesAreEnteredAndShownConvertedAndStoredMetric() {
        // Sets imperial units directly through MParameters rather than through the screen.
        MParameters mp = new MParameters(ctx);
        mp.unit = false;
        mp.setParams();
        Activity c = Robolectric.buildActivity(Calculators.class).setup().get();
        idle();
        // The 172 cm default height shows as whole inches: 172 / 2.54 ≈ 67.7, which becomes 68.
        assertEquals("68 in", text(c, R.id.bmiHeight));
        click(c, R.id.bmiWeight);
        pickWeight(176, 4);
        click(c, R.id.bmiHeight);
        pickLength(71);
        assertEquals("176.4 lb", text(c, R.id.bmiWeight));
        assertEquals("71 in", text(c, R.id.bmiHeight));
        // Matches 71 in stored as 180 whole cm and 176.4 lb as ≈80.01 kg: 80.01 / 1.80² ≈ 24.70.
        assertEquals("24.70", text(c, R.id.bmi));
        assertEquals("", text(c, R.id.fatTalia));

        AddMeasure add = Robolectric.buildActivity(AddMeasure.class).setup().get();
        // A chest size that was never entered shows only its unit.
        assertEquals("in", text(add, R.id.amChest));
        click(add, R.id.amWeightL);
        pickWeight(155, 4);
        click(add, R.id.amWaistL);
        pickLength(31);
        shadowOf(add).clickMenuItem(R.id.menu_doneclick);
        MData d = new MData(ctx);
        // 155.4 lb / 2.20462 ≈ 70.49 kg.
        assertEquals(70.49f, d.weight, 0.01f);
        // 31 in × 2.54 = 78.74 cm, stored as 79.
        assertEquals(79, (int) d.talia);
        // The chest was never entered, so it stays at -1.
        assertEquals(-1, (int) d.gryd);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = weightList(main).getChildAt(0);
        // The stored 70.49 kg converts back to 155.4 lb.
        assertEquals("155.4 lb", text(row, R.id.listweight));
        assertEquals("31 in", text(row, R.id.lwWaist));
        // In a list row, a missing size shows as "-".
        assertEquals("-", text(row, R.id.lwChest));
    }

    // Rules: the change against the older entry is "-" in accent, "+" in body colour, none when equal.
    @Test
    public void weightListChangeSignAndColourFollowTheOlderEntry() {
        // The entries are seeded oldest first; the list shows them newest first, so child 0 is the
        // 71 kg entry.
        seed(72f, -1, "2024-05-01 08:00");
        seed(70f, -1, "2024-05-02 08:00");
        seed(70f, -1, "2024-05-03 08:00");
        seed(71f, -1, "2024-05-04 08:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = weightList(main);
        TextView up = list.getChildAt(0).findViewById(R.id.listweightchange);
        TextView same = list.getChildAt(1).findViewById(R.id.listweightchange);
        TextView down = list.getChildAt(2).findViewById(R.id.listweightchange);
        // 71 − 70 = +1.0 against the next older entry.
        assertEquals("+1.0 kg", up.getText().toString());
        assertEquals(ContextCompat.getColor(ctx, R.color.Body), up.getCurrentTextColor());
        // 70 equals 70, so no change text is shown.
        assertEquals("", same.getText().toString());
        // 70 − 72 = −2.0.
        assertEquals("-2.0 kg", down.getText().toString());
        assertEquals(ContextCompat.getColor(ctx, R.color.colorAccent), down.getCurrentTextColor());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.separator).getVisibility());
        // All rows fall in May, so only the first row carries the month separator.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.separator).getVisibility());
    }

    /**
     * Writes a Measure row directly, skipping the screens; a waist of -1 leaves the waist unset.
     */
    private void seed(float kg, int waist, String date) {
        Measure m = new Measure(ctx);
        m.weight = kg;
        m.talia = waist;
        m.mDate = date;
        m.save();
    }

    private SharedPreferences prefs() {
        return ctx.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
    }

    /** The progress screen from the drawer, on its weight tab. */
    private static ListView weightList(MainActivity main) {
        // Opens the progress screen from the drawer, and page 1 of its pager is the weight list.
        nav(main, R.id.nav_pok);
        ((ViewPager) main.findViewById(R.id.mainPokVP)).setCurrentItem(1);
        idle();
        return main.findViewById(R.id.fwlList);
    }

    /**
     * The next intent is read before pausing, then the target screen gets a full setup, leaving
     * main stopped so that back() can restart it.
     */
    private static <T extends Activity> T open(ActivityController<MainActivity> mainC, Class<T> screen) {
        Intent next = shadowOf(mainC.get()).getNextStartedActivity();
        mainC.pause().stop();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Back on the main screen: its onStart refreshes what it shows. */
    private static void back(ActivityController<MainActivity> mainC) {
        // Idling after restart and resume lets work posted by onStart finish before the test reads
        // views.
        mainC.restart().resume();
        idle();
    }

    /**
     * wNum1 holds the whole part and wNum2 the tenths, so (70, 5) enters 70.5; wSet confirms the
     * value.
     */
    private static void pickWeight(int whole, int tenth) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.wNum1)).setValue(whole);
        ((NumberPicker) d.findViewById(R.id.wNum2)).setValue(tenth);
        d.findViewById(R.id.wSet).performClick();
        idle();
    }

    /**
     * The length dialog has one picker, smNum, confirmed with smSet.
     */
    private static void pickLength(int value) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.smNum)).setValue(value);
        d.findViewById(R.id.smSet).performClick();
        idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * A depth-first search over the view tree; it returns true at the first TextView whose text
     * equals s.
     */
    private static boolean hasText(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    /**
     * Runs every task queued on the main looper, such as dialog shows and posted refreshes.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
