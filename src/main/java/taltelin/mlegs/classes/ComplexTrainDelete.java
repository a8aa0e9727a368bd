/*
 * Deletes one training from tcomplextrain and keeps its complex consistent. It renumbers the cday
 * values left in that level to 1..n in their old order, then repairs the activetrain pointer in
 * tcomplex. It refuses with a toast when the training belongs to the active complex and is its
 * only training.
 */
package taltelin.mlegs.classes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import taltelin.mlegs.R;
import taltelin.mlegs.db.PDBHelper;
import taltelin.mlegs.helpers.Utils;

public class ComplexTrainDelete {
    public static void delete(Context context, int trainId){
        // Both stay -1 when the training is not found, and the later guard then skips the delete.
        int level = -1;
        int ccid = -1;
        PDBHelper mDBHelper = new PDBHelper(context);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        //get current level and complex of the training
        Cursor c = mDb.rawQuery("select * from tcomplextrain where _id = " + trainId, null);
        if (c != null && c.getCount() > 0){
            c.moveToFirst();
            level = c.getInt(c.getColumnIndex("level"));
            ccid = c.getInt(c.getColumnIndex("ccid"));
        }
        if (c != null) c.close();
        c = mDb.rawQuery("select count(*) as cn from tcomplextrain where ccid = " + ccid, null);
        int cn = -1;
        if (c != null && c.getCount() > 0){
            c.moveToFirst();
            cn = c.getInt(c.getColumnIndex("cn"));
        }
        if (c != null) c.close();
        // cn still includes the training being deleted. Example: the active complex with cn 1 is
        // refused, while cn 2 goes ahead.
        if (Complex.getActiveComplex(context) == ccid && cn <= 1){
            Utils.toast(context, context.getString(R.string.ComplexTrainDeleteErr1));
            mDb.close();
            mDBHelper.close();
            return;
        }

        if (level!=-1 && ccid!=-1) {
            mDb.delete("tcomplextrain", "_id = " + trainId, null);

            //fix cday in current level
            //get trainings of the current level
            c = mDb.rawQuery("select _id from tcomplextrain where ccid = " + ccid + " and level = " + level + " order by cday asc", null);
            List<Integer> days = new ArrayList<>();
            if (c != null && c.getCount() > 0){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    days.add(c.getInt(c.getColumnIndex("_id")));
                    c.moveToNext();
                }
            }
            for (int d = 0; d < days.size(); d++)
                mDb.execSQL("update tcomplextrain set cday="+(d+1)+" where _id = " + days.get(d));

            if (c != null) c.close();

            //check active training in tcomplex, if missing - take 1st training from this complex
            fixAciveTrainAfterDelete(context, ccid, trainId);

            Utils.toast(context, context.getString(R.string.trainDeleteToast));
            mDb.close();
            mDBHelper.close();
        } else {
            mDb.close();
            mDBHelper.close();
        }
    }
    /**
     * Keeps the stored activetrain only if it names a row that still exists and is not the deleted
     * id. Otherwise it picks the complex's first training by level and then cday, or -1 if none
     * remain.
     */
    private static void fixAciveTrainAfterDelete(Context context, int ccid, int trainid){
        PDBHelper mDBHelper = new PDBHelper(context);
        SQLiteDatabase mDb = mDBHelper.getReadableDatabase();
        int tid = -1;
        Cursor c = mDb.rawQuery("select * from tcomplex where cid = " + ccid, null);
        if (c != null && c.getCount() > 0){
            c.moveToFirst();
            tid = c.getInt(c.getColumnIndex("activetrain"));
        }

        if (c != null) c.close();
        c = mDb.rawQuery("select _id from tcomplextrain where _id = " + tid, null);
        if (tid == -1 || c.getCount() == 0 || tid == trainid){
            tid = -1;
            c.close();
            c = mDb.rawQuery("select _id as id from tcomplextrain where ccid = " + ccid + " order by level asc, cday asc limit 1", null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                tid = c.getInt(c.getColumnIndex("id"));
            }
        }

        // Written in every case, even when the pointer is unchanged.
        mDb.execSQL("update tcomplex set activetrain=" + tid + " where cid = " + ccid);

        if (c != null) c.close();
        mDb.close();
        mDBHelper.close();
    }
}
