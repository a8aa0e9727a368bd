/*
 * Creates, seeds and patches a local SQLite database. onCreate builds five tables and then fills
 * two of them with fixed rows through insertValues. onUpgrade drops every table except tdcomplex,
 * runs onCreate again and recreates tnotif. The static update(Activity) method runs four one-time
 * schema patches in a fixed order. Each patch is guarded by its own boolean in the "myprefs"
 * SharedPreferences file, and each opens and closes its own helper instance. On a fresh install,
 * the first of those opens runs onCreate, so every patch runs against tables that already exist.
 */
package taltelin.mlegs.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PDBHelper extends SQLiteOpenHelper {

    /**
     * The file name and version 1 are fixed, so every instance the static updaters build opens the
     * same database file. On a file with no stored version, opening it runs onCreate.
     */
    public PDBHelper(Context context) {
        super(context, "mybutt", null, 1);
    }


    /**
     * Runs only while the updateNotifx1 flag is false. The empty catch absorbs a failing CREATE,
     * such as when tnotif already exists, and the flag is then set anyway, so this step is never
     * retried.
     */
    private static void updateNotif(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        if (!sp.getBoolean("updateNotifx1", false)) {
            // Opening the database runs onCreate on a fresh install. onCreate does not create
            // tnotif, so this CREATE makes that table; only onUpgrade makes it again.
            PDBHelper dbHelper = new PDBHelper(activity);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try{db.execSQL("CREATE TABLE tnotif (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, mtime DATETIME, dof TEXT, repeatType INTEGER); ");} catch (Exception e){}
            // The flag is written after the try whatever the SQL outcome, and apply() updates the
            // in-memory preferences at once. A second update() call in the same process therefore
            // skips this step.
            sp.edit().putBoolean("updateNotifx1", true).apply();
            // Closing the database and then the helper means no connection from this one-time step
            // outlives the call.
            db.close();
            dbHelper.close();
        }
    }
    /**
     * The ALTER and the UPDATE sit in separate try blocks, so the UPDATE still runs when the ALTER
     * throws. On a database made by this class's onCreate, tcomplex already has deleted, so the
     * ALTER fails and is absorbed. The UPDATE then leaves the three seeded rows at 0, since they
     * were inserted with 0.
     */
    private static void updateDelete(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        if (!sp.getBoolean("updateDeletexx1", false)) {
            PDBHelper dbHelper = new PDBHelper(activity);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try{db.execSQL("ALTER TABLE tcomplex add column deleted INTEGER");} catch (Exception e){}
            // Rows already marked 1 keep that value. Rows holding any other value become 0.
            try{db.execSQL("update tcomplex set deleted=0 where deleted<>1"); } catch (Exception e){}
            sp.edit().putBoolean("updateDeletexx1", true).apply();
            db.close();
            dbHelper.close();
        }
    }
    /**
     * All three statements share one try, so a throw from the first ALTER skips the second ALTER
     * and the UPDATE, and the flag is still set. On a fresh install the tdcomplex from onCreate
     * lacks both columns, so both ALTERs succeed. The UPDATE then sets lcalory to 0 on whatever
     * rows exist, and insertValues writes none there. c_id gets no value and stays NULL.
     */
    private static void updateDComplex(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        if (!sp.getBoolean("updateDComplex", false)) {
            PDBHelper dbHelper = new PDBHelper(activity);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try{db.execSQL("ALTER TABLE tdcomplex add column lcalory INTEGER");
                db.execSQL("ALTER TABLE tdcomplex add column c_id INTEGER");
                db.execSQL("update tdcomplex set lcalory=0"); } catch (Exception e){}
            sp.edit().putBoolean("updateDComplex", true).apply();
            db.close();
            dbHelper.close();
        }
    }
    /**
     * onCreate already defines gryd in tmeasures, so on a database it made the ALTER throws and
     * the UPDATE in the same try is skipped. Only a tmeasures table lacking gryd gains the column
     * and has it set to an empty string on every row.
     */
    private static void updateMeasures(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        if (!sp.getBoolean("updateMeasuresx1", false)) {
            PDBHelper dbHelper = new PDBHelper(activity);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try{db.execSQL("ALTER TABLE tmeasures add column gryd TEXT");
                db.execSQL("update tmeasures set gryd=''"); } catch (Exception e){}
            sp.edit().putBoolean("updateMeasuresx1", true).apply();
            db.close();
            dbHelper.close();
        }
    }

    /**
     * Each step checks its own flag, so a later call runs only the steps whose flags are still
     * false. On a fresh install, updateDelete is the first to open the database, so onCreate
     * finishes inside that call before any ALTER runs. The activity supplies both the preferences
     * and the database context.
     */
    public static void update(Activity activity){
        updateDelete(activity);
        updateDComplex(activity);
        updateNotif(activity);
        updateMeasures(activity);
    }

    /**
     * Apart from tdcomplex, none of these CREATE statements uses IF NOT EXISTS, so calling this
     * while any of those tables exists throws. onUpgrade drops them first for that reason.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // deleted is defined here, which is why updateDelete's ALTER fails on databases built by
        // this method.
        db.execSQL("CREATE TABLE tcomplex (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, descr TEXT, sdescr TEXT, cid INTEGER, deleted INTEGER, hard INTEGER, activetrain INTEGER, payed INTEGER, icon INTEGER)");

        db.execSQL("CREATE TABLE tdactivity (_id INTEGER PRIMARY KEY AUTOINCREMENT, a_id INTEGER, mdate DATETIME, last INTEGER, cntdo INTEGER)");

        // gryd is already part of this definition, so updateMeasures' ALTER fails on databases
        // built here.
        db.execSQL("CREATE TABLE tmeasures (_id INTEGER PRIMARY KEY AUTOINCREMENT, weight TEXT, mdate DATETIME, gryd TEXT, talia TEXT, bedra TEXT)");


        // lcalory and c_id are not defined here; updateDComplex adds them after creation. onUpgrade
        // keeps this table, the workout history, with its columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS tdcomplex (_id INTEGER PRIMARY KEY AUTOINCREMENT, ldoing INTEGER, mdate DATETIME, actids TEXT)");



        // Holds one row per program, level and day. The seeded rows use ccid, level and cday for
        // that key, with timings and a space-separated id list.
        db.execSQL("CREATE TABLE tcomplextrain (_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "act_ids TEXT, " +
                "ccid INTEGER, " +
                "level INTEGER, " +
                "hard INTEGER, " +
                "cday INTEGER, " +
                "tdo INTEGER, " +
                "tready INTEGER, " +
                "trest INTEGER, " +
                "cdonet INTEGER, " +
                "payed INTEGER, "+
                "mdate DATETIME" +")");
        // Seeding must come after the CREATE statements, because the inserts target tcomplex and
        // tcomplextrain.
        insertValues(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Every dropped table is rebuilt, by onCreate or, for tnotif, here, and all its stored rows
        // are lost, including the seeded rows, which insertValues writes again. The one-time
        // preference flags are not reset by this. tdcomplex is kept.
        db.execSQL("DROP TABLE IF EXISTS tdactivity");
        db.execSQL("DROP TABLE IF EXISTS tmeasures");
        db.execSQL("DROP TABLE IF EXISTS tcomplextrain");
        db.execSQL("DROP TABLE IF EXISTS tcomplex");
        db.execSQL("DROP TABLE IF EXISTS tnotif");
        // onCreate can run again safely here. Every table it creates without IF NOT EXISTS was
        // just dropped, and tdcomplex, which was kept, is created with IF NOT EXISTS. The seed
        // rows are written again by insertValues inside that call.
        onCreate(db);
        db.execSQL("CREATE TABLE tnotif (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, mtime DATETIME, dof TEXT, repeatType INTEGER); ");

    }

    /**
     * Writes 3 tcomplex rows and 63 tcomplextrain rows: 28 for ccid 1 (levels 1 to 4), 14 for ccid
     * 2 (levels 1 and 2) and 21 for ccid 3 (levels 1 to 3). Each level has cday 1 to 7. Every row
     * gets cdonet 0, and mdate is never set. The tcomplex columns name, descr, sdescr and icon
     * stay NULL.
     */
    private void insertValues(SQLiteDatabase db){
        // On a newly created table, AUTOINCREMENT gives these three rows _id 1, 2 and 3 in insert
        // order, so each _id equals its cid. hard also equals cid, activetrain is -1 for all
        // three, and only cid 3 has payed 1. The ccid values used below are the same 1 to 3.
        db.execSQL("insert into tcomplex (cid, hard, activetrain, payed, deleted) " +
                "values(1, 1, -1, 0, 0);");
        db.execSQL("insert into tcomplex (cid, hard, activetrain, payed, deleted) " +
                "values(2, 2, -1, 0, 0);");
        db.execSQL("insert into tcomplex (cid, hard, activetrain, payed, deleted) " +
                "values(3, 3, -1, 1, 0);");

        //Complex 1
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 1, 1, \"1 2 3 5 6 7 8 15 16 19 23 24 25 26\",20,10,30, 0,1,0);");
        // Values follow the column list order. So the row above reads as ccid 1, level 1, cday 1,
        // then act_ids, trest 20, tready 10, tdo 30, cdonet 0, hard 1, payed 0. The double-quoted
        // id list matches no column name, so SQLite stores it as a text literal.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 1, 2, \"3 9 10 11 12 13 17 18 22 25 26 27 28 30\",20,10,30, 0,1,0);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 1, 3, \"1 4 5 6 7 15 16 20 23 24 25 27 28 30\",20,10,30, 0,1,0);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 1, 4, \"1 2 3 5 6 7 8 9 10 16 17 18 21 26\",20,10,30, 0,1,0);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 1, 5, \"1 2 3 4 5 11 15 16 19 23 24 27 28 30\",20,10,30, 0,1,0);");
        // Days 6 and 7 of this level raise hard to 2 while the timings stay at 20, 10 and 30.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 1, 6, \"1 4 5 6 7 8 9 10 11 12 13 22 25 26\",20,10,30, 0,2,0);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 1, 7, \"1 2 3 8 17 18 20 23 24 26 27 28 29 30\",20,10,30, 0,2,0);");

        // Level 2 of ccid 1 keeps the 20, 10, 30 timings. Its lists run to 14 or 15 ids, and hard
        // alternates between 1 and 2.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 2, 1, \"4 5 6 7 11 12 13 14 21 23 24 27 28 30\",20,10,30, 0,1,0);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 2, 2, \"1 2 3 4 5 15 16 17 18 19 23 24 25 30\",20,10,30, 0,2,0);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 2, 3, \"1 2 3 4 5 6 7 8 9 10 11 13 15 22 23\",20,10,30, 0,1,0);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 2, 4, \"1 2 3 4 5 6 12 13 20 24 25 26 27 28 30\",20,10,30, 0,2,0);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 2, 5, \"4 5 6 7 8 9 10 11 12 14 17 18 21 23 30\",20,10,30, 0,2,0);");
        // payed switches to 1 on days 6 and 7 of level 2. Days 1 to 5 stay at 0, as does every day
        // of level 1.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 2, 6, \"1 2 3 7 8 9 10 11 13 15 19 23 24 25 26\",20,10,30, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 2, 7, \"1 2 3 4 5 6 7 8 9 12 13 22 27 28 30\",20,10,30, 0,2,1);");

        // Levels 3 and 4 of ccid 1 change the timings to trest 15, tready 5 and tdo 35. They have
        // payed 1 on every day and 16 ids per list.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 3, 1, \"4 5 6 7 13 15 16 20 23 24 25 26 27 28 30\",15,5,35, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 3, 2, \"1 2 3 7 8 9 10 11 12 13 15 16 17 18 21 30\",15,5,35, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 3, 3, \"8 11 12 15 16 17 18 19 23 24 25 26 27 28 29 30\",15,5,35, 0,1,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 3, 4, \"1 2 3 4 5 6 9 10 13 14 22 23 24 27 28 30\",15,5,35, 0,1,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 3, 5, \"1 3 4 5 6 8 9 10 11 13 15 16 17 18 20 30\",15,5,35, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 3, 6, \"1 2 3 5 6 8 10 12 13 15 21 23 25 27 28 30\",15,5,35, 0,3,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 3, 7, \"1 2 3 4 5 7 8 9 11 12 13 19 24 25 29 30\",15,5,35, 0,2,1);");

        // Level 4 uses the same timings as level 3. Its hard values are only 2 or 3.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 4, 1, \"2 3 5 7 8 10 14 15 16 17 18 22 24 26 27 28\",15,5,35, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 4, 2, \"1 2 3 4 5 6 7 8 15 16 17 18 20 23 27 28\",15,5,35, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 4, 3, \"2 3 9 10 12 13 17 18 21 23 24 25 26 27 28 30\",15,5,35, 0,3,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 4, 4, \"1 2 3 4 5 6 7 8 11 12 13 15 16 17 18 19\",15,5,35, 0,3,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 4, 5, \"1 2 4 9 10 11 12 13 22 23 24 25 26 27 28 30\",15,5,35, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 4, 6, \"1 8 9 11 13 15 17 18 20 23 24 25 26 27 28 30\",15,5,35, 0,3,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(1, 4, 7, \"1 2 3 4 6 8 10 11 12 17 18 21 23 24 25 29\",15,5,35, 0,3,1);");

        //Complex 2
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 1, 1, \"1 3 8 9 10 21 23 24 25 26 27 28\",0,5,30, 0,1,0);");
        // Every ccid 2 row, including the one above, uses trest 0, tready 5 and tdo 30, and
        // carries exactly 12 ids.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 1, 2, \"1 2 3 4 10 11 12 13 15 16 19 30\",0,5,30, 0,2,0);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 1, 3, \"5 6 7 8 17 18 22 23 24 25 26 30\",0,5,30, 0,1,0);");
        // From day 4 of level 1 onward, payed is 1 for ccid 2. Days 1 to 3 above keep 0.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 1, 4, \"1 2 3 4 7 8 10 12 13 14 20 30\",0,5,30, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 1, 5, \"1 2 4 9 15 16 21 23 27 28 29 30\",0,5,30, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 1, 6, \"3 7 10 12 15 17 18 19 24 25 26 30\",0,5,30, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 1, 7, \"1 2 3 4 6 8 10 11 13 22 23 24\",0,5,30, 0,3,1);");

        // Every level 2 day of ccid 2 has payed 1, with hard between 1 and 3.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 2, 1, \"1 2 10 11 12 13 14 15 16 20 25 26\",0,5,30, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 2, 2, \"9 10 13 21 23 24 25 26 27 28 29 30\",0,5,30, 0,1,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 2, 3, \"1 2 3 5 7 8 16 17 18 19 26 30\",0,5,30, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 2, 4, \"1 3 7 8 10 12 13 22 23 24 25 26\",0,5,30, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 2, 5, \"1 3 5 8 10 11 12 13 14 15 16 20\",0,5,30, 0,3,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 2, 6, \"1 7 8 15 16 17 18 21 23 24 25 26\",0,5,30, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(2, 2, 7, \"1 2 3 5 6 7 8 19 27 28 29 30\",0,5,30, 0,3,1);");

        //Complex 3
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 1, 1, \"1 2 3 5 8 10 11 12 13 19 23 24 25 26 27 28\",10,5,40, 0,1,1);");
        // Every ccid 3 row uses trest 10, tready 5 and tdo 40 with payed 1. In levels 1 and 2,
        // each list holds 16 ids.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 1, 2, \"6 7 11 12 13 14 15 16 17 18 20 23 24 25 26 30\",10,5,40, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 1, 3, \"1 2 3 4 5 6 7 8 9 10 14 15 21 23 29 30\",10,5,40, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 1, 4, \"1 4 5 6 7 12 13 14 15 16 17 18 22 24 25 26\",10,5,40, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 1, 5, \"2 3 8 9 10 11 17 18 19 23 24 25 26 27 28 30\",10,5,40, 0,3,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 1, 6, \"1 4 5 6 7 12 13 14 15 17 18 20 23 24 25 26\",10,5,40, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 1, 7, \"1 2 5 6 9 10 11 12 13 14 21 23 24 25 26 29\",10,5,40, 0,3,1);");

        // Level 2 of ccid 3 keeps the level 1 timings. hard is only 2 or 3 here.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 2, 1, \"1 2 3 4 5 6 7 8 9 10 11 12 13 17 18 22\",10,5,40, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 2, 2, \"1 2 3 4 5 6 7 8 9 14 15 16 19 27 28 30\",10,5,40, 0,3,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 2, 3, \"1 2 3 8 9 10 11 12 14 15 16 17 18 20 24 26\",10,5,40, 0,3,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 2, 4, \"1 2 3 5 7 8 9 13 15 16 17 18 21 23 25 29\",10,5,40, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 2, 5, \"1 2 4 5 7 8 10 11 12 15 22 23 24 25 26 30\",10,5,40, 0,3,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 2, 6, \"1 3 5 6 7 8 9 11 13 14 19 23 25 26 27 28\",10,5,40, 0,3,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 2, 7, \"1 2 3 4 5 6 7 8 9 11 12 17 18 20 29 30\",10,5,40, 0,3,1);");

        // Level 3 of program 3, days 1–7.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 3, 1, \"1 2 3 4 5 6 11 12 15 16 17 18 21 23 24 25 26\",10,5,40, 0,2,1);");
        // Each level 3 list of ccid 3 holds 17 ids, one more than levels 1 and 2.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 3, 2, \"1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 22 24\",10,5,40, 0,3,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 3, 3, \"1 2 3 4 7 12 13 14 17 18 19 23 25 26 27 28 29\",10,5,40, 0,2,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 3, 4, \"1 2 3 5 7 8 10 12 13 16 17 18 20 23 24 25 26\",10,5,40, 0,3,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 3, 5, \"1 2 4 5 6 8 10 11 12 13 15 16 17 18 21 23 30\",10,5,40, 0,3,1);");
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 3, 6, \"1 2 3 5 7 8 9 10 11 13 15 16 17 18 22 25 26\",10,5,40, 0,3,1);");
        // This is the last seeded row. Nothing after it runs in onCreate, so any extra seed rows
        // must be added above this point, before onCreate returns.
        db.execSQL("insert into tcomplextrain (ccid, level, cday, act_ids, trest, tready, tdo, cdonet,hard,payed) " +
                "values(3, 3, 7, \"1 2 5 6 8 9 10 12 13 14 19 21 24 26 27 28 29\",10,5,40, 0,3,1);");

    }
}
