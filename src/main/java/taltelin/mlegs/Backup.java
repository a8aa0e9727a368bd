package taltelin.mlegs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import taltelin.mlegs.classes.Money;
import taltelin.mlegs.classes.NorificationsSetter;
import taltelin.mlegs.classes.NotificationClass;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

/**
 * Hosts BackupDataFragment and copies the database and the "myprefs" settings to the app's
 * external files folder and back.
 */
public class Backup extends AppCompatActivity {
    public static void Start(Activity activity) {
        activity.startActivity(new Intent(activity, Backup.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.bk_label);
        // BackupDataFragment is a framework PreferenceFragment, so it goes through the framework
        // fragment manager.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().replace(android.R.id.content, new BackupDataFragment()).commit();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private File prefsFile() {
        return new File(getApplicationInfo().dataDir, "shared_prefs/myprefs.xml");
    }
    /**
     * Copies the database, and the settings file when there is one, to the external files folder.
     */
    void sdUpload() {
        File dir = getExternalFilesDir(null);
        boolean ok = dir != null && copy(getDatabasePath("mybutt"), new File(dir, "mybutt"));
        if (ok) copy(prefsFile(), new File(dir, "myprefs.xml"));
        Utils.toast(this, ok ? R.string.bk_saved : R.string.bk_error);
    }
    /**
     * Puts the saved copy back in place and sets the reminders' alarms again from the restored
     * tnotif rows.
     */
    void sdLoad() {
        File dir = getExternalFilesDir(null);
        if (dir == null || !new File(dir, "mybutt").exists()) {
            Utils.toast(this, R.string.bk_nocopy);
            return;
        }
        // A copy carries no purchase: the pro state and the locked rows stay as they are here.
        boolean pro = Money.isProEnabled(this);
        ArrayList<String[]> locked = lockedRows();
        // The alarms of the reminders here go with them; the copy's are set again below.
        for (int nid : NotificationClass.getNotif(this)) new NotificationClass(this, nid).delete();
        // PDBHelper opens the database per use; deleting it first also drops its journal files,
        // which belong to the old data.
        deleteDatabase("mybutt");
        boolean ok = copy(new File(dir, "mybutt"), getDatabasePath("mybutt"));
        // MODE_MULTI_PROCESS makes the cached settings reload the changed file.
        if (copy(new File(dir, "myprefs.xml"), prefsFile()))
            getSharedPreferences("myprefs", MODE_MULTI_PROCESS).edit().putBoolean(Money.PRO_KEY, pro).apply();
        if (pro) Money.setProEnabled(this);
        else {
            PDBHelper pdbHelper = new PDBHelper(this);
            SQLiteDatabase db = pdbHelper.getWritableDatabase();
            for (String[] row : locked) db.execSQL("update " + row[0] + " set payed=1 where _id=?", new Object[]{row[1]});
            pdbHelper.close();
        }
        if (ok) NorificationsSetter.updateAllNotifications(this);
        Utils.toast(this, ok ? R.string.bk_loaded : R.string.bk_error);
    }
    /**
     * The table and _id of every row locked until pro is bought.
     */
    private ArrayList<String[]> lockedRows() {
        ArrayList<String[]> rows = new ArrayList<>();
        PDBHelper pdbHelper = new PDBHelper(this);
        SQLiteDatabase db = pdbHelper.getReadableDatabase();
        for (String table : new String[]{"tcomplex", "tcomplextrain"}) {
            Cursor c = db.rawQuery("select _id from " + table + " where payed>0", null);
            while (c.moveToNext()) rows.add(new String[]{table, c.getString(0)});
            c.close();
        }
        pdbHelper.close();
        return rows;
    }
    private static boolean copy(File from, File to) {
        if (!from.exists()) return false;
        to.getParentFile().mkdirs();
        try (FileChannel in = new FileInputStream(from).getChannel(); FileChannel out = new FileOutputStream(to).getChannel()) {
            in.transferTo(0, in.size(), out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
