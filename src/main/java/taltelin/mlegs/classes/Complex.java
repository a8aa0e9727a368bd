/*
 * Represents one complex stored in tcomplex, with its trains in tcomplextrain, and offers static
 * helpers over both tables. The constructor loads the row for a cid and takes the name and
 * description from string arrays for the built-in ids. When no active train is stored, it falls
 * back to the first train by level and cday, and then it counts total and done trains.
 * setCTrainDone moves the complex's activetrain to the next train in that order. The active
 * complex id is kept in myprefs, not the database. Each method opens and closes its own helper and
 * database.
 */
package taltelin.mlegs.classes;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import taltelin.mlegs.R;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

public class Complex {
    /**
     * Ids from 1 up to this count are built-in complexes with texts in resources. Higher ids count
     * as created, as isCreated checks.
     */
    public static int PROGRAMS_COUNT = 3;
    public int cid = -11;
    public String name = "";
    String descr = "";
    public int hard = 0;
    int deleted = 0;
    public int activeTrain = -1;
    int payed = 0;
    public int trainCnt = 0;
    public int trainCntDone = 0;
    int totalTime = 0;
    int avgTime = 0;
    /**
     * Stays -1 unless the constructor finds a tcomplex row. save uses it to choose between insert
     * and update.
     */
    private int pk_id = -1;
    Context cont;
    public Integer icon;

    public Complex(Context context, Integer cid){
        this.cid = cid;
        cont = context;
        PDBHelper pdbHelper = new PDBHelper(cont);
        SQLiteDatabase myDB = pdbHelper.getReadableDatabase();
        // Only the first matching row is read. With no row the defaults stay, including
        // activeTrain and pk_id at -1.
        Cursor cursor = myDB.rawQuery("select * from tcomplex where cid = " + cid, null);
        if (cursor != null) {
            if (cursor.getCount()>0) {
                cursor.moveToFirst();
                name = cursor.getString(cursor.getColumnIndex("name"));
                pk_id = cursor.getInt(cursor.getColumnIndex("_id"));
                deleted = cursor.getInt(cursor.getColumnIndex("deleted"));
                payed = cursor.getInt(cursor.getColumnIndex("payed"));
                hard = cursor.getInt(cursor.getColumnIndex("hard"));
                activeTrain = cursor.getInt(cursor.getColumnIndex("activetrain"));
            }
        }
        // For built-in ids the resource name replaces the stored one, so a name saved to the
        // database does not show for them.
        if(cid <= Complex.PROGRAMS_COUNT){
            name = Complex.getName(context, cid);
        }
        descr = Complex.getDescr(cont, cid);
        icon = Complex.getIconById(cid);

        // With no stored active train, the first train of this complex by level then cday is used.
        // With no trains at all it stays -1.
        if(activeTrain==-1){
            if (cursor != null) cursor.close();
            cursor = myDB.rawQuery("select _id as id from tcomplextrain " +
                    "where ccid = " + cid + " " +
                    "order by level asc, cday asc " +
                    "limit 1", null);
            if (cursor != null) {
                if(cursor.getCount()>0){
                    cursor.moveToFirst();
                    activeTrain = cursor.getInt(cursor.getColumnIndex("id"));
                }
            }
        }

        if (cursor != null) cursor.close();
        // One query gives both counts: all train rows, and those with cdonet above zero. For
        // example, five trains with two done give 5 and 2.
        cursor = myDB.rawQuery("select count(*) as trainCnt, " +
                "   sum(case when cdonet > 0 then 1 else 0 end) as trainCntDone " +
                "from tcomplextrain " +
                "where ccid = " + cid + " ", null);
        if (cursor != null) {
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                trainCnt = cursor.getInt(cursor.getColumnIndex("trainCnt"));
                trainCntDone = cursor.getInt(cursor.getColumnIndex("trainCntDone"));
            }
        }
        if (cursor != null) cursor.close();
        myDB.close();
        pdbHelper.close();
    }
    public boolean isCreated(){
        return cid > Complex.PROGRAMS_COUNT;
    }
    public static boolean isCreated(int id){
        return id > Complex.PROGRAMS_COUNT;
    }

    public static String getName(Context context, int mid){
        // Resource arrays are zero-based, so id 1 reads index 0. Ids outside 1 to PROGRAMS_COUNT
        // get an empty name.
        return mid>=1 && mid<=PROGRAMS_COUNT ? context.getResources().getStringArray(R.array.cname)[mid-1]:"";
    }

    private static String getDescr(Context context, int mid){
        // Every created complex gets the shared complexPersonal text instead of an empty
        // description.
        return mid>=1 && mid<= PROGRAMS_COUNT ? context.getResources().getStringArray(R.array.cdescr)[mid-1] : context.getString(R.string.complexPersonal);
    }

    public static Integer getIconById(int id){
        // Ids 2 and 3 have their own images, while 1 and every created id fall back to comp1.
        switch (id){
            case 2: return R.drawable.comp2;
            case 3: return R.drawable.comp3;
            default: return R.drawable.comp1;
        }
    }

    static void setTopComplexToActive(Context context){
        PDBHelper pdbHelper = new PDBHelper(context);
        SQLiteDatabase myDB = pdbHelper.getReadableDatabase();
        // Picks the lowest cid not marked deleted. When all are deleted, the stored active complex
        // is left unchanged.
        Cursor c = myDB.rawQuery("select cid from tcomplex where deleted = 0 order by cid asc limit 1", null);
        if(c!=null){
            if(c.getCount()>0){
                c.moveToFirst();
                Complex.setActiveComplex(context, c.getInt(c.getColumnIndex("cid")));
            }
        }
        if(c!=null) c.close();
        myDB.close();
        pdbHelper.close();
    }

    static boolean checkComplexHasTrains(Context context, int cid){
        Boolean hasTrains = false;
        PDBHelper pdbHelper = new PDBHelper(context);
        SQLiteDatabase myDB = pdbHelper.getReadableDatabase();
        Cursor cursor = myDB.rawQuery("select count(*) as cnt from tcomplextrain where ccid = "+cid, null);
        if(cursor!=null){
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                // True only when at least one train row has this ccid.
                hasTrains = cursor.getInt(cursor.getColumnIndex("cnt"))>0;
            }
        }
        if(cursor!=null) cursor.close();
        myDB.close();
        pdbHelper.close();
        return hasTrains;
    }

    static int getActiveComplexCnt(Context context){
        int r = 0;
        PDBHelper pdbHelper = new PDBHelper(context);
        SQLiteDatabase myDB = pdbHelper.getReadableDatabase();
        Cursor c = myDB.rawQuery("select count(*) as cnt from tcomplex where deleted=0", null);
        if(c!=null){
            if(c.getCount()>0){
                c.moveToFirst();
                r = c.getInt(c.getColumnIndex("cnt"));
            }
        }
        if(c!=null) c.close();
        myDB.close();
        pdbHelper.close();
        return r;
    }

    /**
     * Averages mAData.getMHard over the ids parsed from act_ids using integer division, so values
     * 3, 4 and 4 give 11/3 = 3. A null or empty list returns 0 before any division.
     */
    static Integer getAvgHard(String act_ids){
        int hardSum = 0;
        ArrayList<Integer> ids = Utils.getListFromString(act_ids);
        if(ids ==null || ids.size()==0) return 0;
        for(int k = 0; k<ids.size(); k++){
            hardSum+=mAData.getMHard(ids.get(k));
        }
        return hardSum/ids.size();
    }

    /**
     * Sets cdonet to 1 and mdate to now for the train with this _id, then advances the owning
     * complex's activetrain through updateActiveTrain.
     */
    static void setCTrainDone(Context context, Integer id){
        PDBHelper pdbHelper = new PDBHelper(context);
        SQLiteDatabase myDB = pdbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("cdonet", 1);
        values.put("mdate", Utils.getNowToDb());
        myDB.update("tcomplextrain",
                values, "_id = " + id,  null);
        myDB.close();
        pdbHelper.close();
        Complex.updateActiveTrain(context, id);
    }

    /**
     * Finds the complex that owns the train, then walks that complex's trains in level and cday
     * order.
     */
    private static void updateActiveTrain(Context context, Integer id){
        PDBHelper pdbHelper = new PDBHelper(context);
        SQLiteDatabase myDB = pdbHelper.getReadableDatabase();
        int ccid = -1;
        Cursor c = myDB.rawQuery("select ccid from tcomplextrain where _id = "+id,null);
        if(c!=null){
            if(c.getCount()>0){
                c.moveToFirst();
                ccid = c.getInt(c.getColumnIndex("ccid"));
            }
        }
        boolean found = false;
        int newTrainID = -1;
        if(c!=null) c.close();
        c = myDB.rawQuery("select _id, cdonet, payed " +
                "from tcomplextrain " +
                "where ccid = "+ccid+" " +
                "order by level, cday",null);
        if(c!=null){
            if(c.getCount()>0){
                c.moveToFirst();
                // the train right after the completed one becomes active
                while (!c.isAfterLast()){
                    if(found){
                        // A following train with payed other than 0 is not chosen;
                        // setAllWorkoutsCompleted is called instead and newTrainID stays -1.
                        if(c.getInt(c.getColumnIndex("payed")) == 0){
                            newTrainID = c.getInt(c.getColumnIndex("_id"));
                        }else{
                            Dialogs.setAllWorkoutsCompleted(context, true);
                        }
                        break;
                    }else if(c.getInt(c.getColumnIndex("_id"))==id){
                        found = true;
                    }
                    c.moveToNext();
                }
            }
        }
        if(c!=null) c.close();

        // Falls back to the given train so activetrain is never written as -1. For example,
        // finishing the last train, or hitting a payed one, keeps the finished train active.
        if(newTrainID==-1) newTrainID = id;

        ContentValues values = new ContentValues();
        values.put("activetrain", newTrainID);
        myDB.update("tcomplex",
                values, "cid = " + ccid,  null);
        myDB.close();
        pdbHelper.close();
    }


    public static Integer getActiveComplex(Context context){
        SharedPreferences sh = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        // Defaults to complex 1 when nothing has been saved.
        return sh.getInt("activecomplex", 1);
    }

    public static void setActiveComplex(Context context, Integer c){
        SharedPreferences sh = context.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sh.edit();
        ed.putInt("activecomplex", c);
        // apply updates the in-memory preferences at once, so a following getActiveComplex already
        // sees the new id.
        ed.apply();
    }

    /**
     * Returns the complex's stored activetrain. If that is -1 or the row is missing, it returns
     * the _id of the first train by level then cday, and -1 if there are no trains either.
     */
    public static int GetActiveTrain(Context context, int ccid){
        int r = -1;
        PDBHelper pdbHelper = new PDBHelper(context);
        SQLiteDatabase myDB = pdbHelper.getReadableDatabase();
        Cursor c = myDB.rawQuery("select activeTrain from tcomplex where cid = "+ccid,null);
        if(c!=null){
            if(c.getCount()>0){
                c.moveToFirst();
                r = c.getInt(c.getColumnIndex("activetrain"));
            }
        }
        if(r==-1){
            if(c!=null) c.close();
            c = myDB.rawQuery("select _id from tcomplextrain " +
                    "where ccid = "+ccid+" " +
                    "order by level asc, cday asc " +
                    "limit 1",null);
            if(c!=null){
                if(c.getCount()>0){
                    c.moveToFirst();
                    r = c.getInt(c.getColumnIndex("_id"));
                }
            }
        }
        if(c!=null) c.close();
        myDB.close();
        pdbHelper.close();
        return r;
    }

    /**
     * Resets every train of every complex to cdonet 0 with an empty mdate, and deletes all rows of
     * tdcomplex.
     */
    public static void clearData(Context context){
        PDBHelper pdbHelper = new PDBHelper(context);
        SQLiteDatabase myDB = pdbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.clear();
        values.put("cdonet", 0);
        values.put("mdate", "");
        myDB.update("tcomplextrain",
                values, null,  null);
        myDB.delete("tdcomplex", null, null);
        myDB.close();
        pdbHelper.close();
    }

    /**
     * Sums MTrain.getTrainTime over every train of this complex, passing each row's act_ids, tdo,
     * trest and tready with a final 1. The sum is divided by the trainCnt loaded in the
     * constructor, so 600 over 4 trains gives 150; with trainCnt 0 the average stays 0.
     */
    void getTrainTime(){
        totalTime = 0;
        avgTime = 0;
        PDBHelper pdbHelper = new PDBHelper(cont);
        SQLiteDatabase myDB = pdbHelper.getReadableDatabase();
        Cursor cursor = myDB.rawQuery("select * from tcomplextrain where ccid = "+cid, null);
        if (cursor != null) {
            if(cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    totalTime+= MTrain.getTrainTime(
                            cursor.getString(cursor.getColumnIndex("act_ids")),
                            cursor.getInt(cursor.getColumnIndex("tdo")),
                            cursor.getInt(cursor.getColumnIndex("trest")),
                            cursor.getInt(cursor.getColumnIndex("tready")),
                            1);
                    cursor.moveToNext();
                }
            }
        }
        if(trainCnt >0) avgTime = totalTime/trainCnt;
        if (cursor != null) cursor.close();
        myDB.close();
        pdbHelper.close();
    }

    /**
     * Writes only name and deleted. A new row is inserted, without cid in the values, when the
     * constructor found none (pk_id -1); otherwise the row with this cid is updated.
     */
    public void save(){
        PDBHelper pdbHelper = new PDBHelper(cont);
        SQLiteDatabase myDB = pdbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("deleted", deleted);
        if(pk_id == -1){
            myDB.insert("tcomplex", null, values);
        }else {
            myDB.update("tcomplex",
                    values, "cid = " + cid,  null);
        }
        myDB.close();
        pdbHelper.close();
    }

    /**
     * Stores only activeTrain, matching the row by the _id loaded in the constructor rather than
     * by cid.
     */
    public void saveData(){
        PDBHelper pdbHelper = new PDBHelper(cont);
        SQLiteDatabase myDB = pdbHelper.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("activetrain", activeTrain);
        myDB.update("tcomplex",
                values, "_id = " + pk_id,  null);

        myDB.close();
        pdbHelper.close();
    }
}
