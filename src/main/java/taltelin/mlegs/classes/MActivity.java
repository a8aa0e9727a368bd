/*
 * Describes one exercise by id, copying its name, description, muscles, media, difficulty and type
 * from mAData; clearData deletes every row of the tdactivity table.
 */
package taltelin.mlegs.classes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import taltelin.mlegs.db.PDBHelper;

public class MActivity {
    public Integer id = -1;
    public String name = "";
    public String descr = "";
    public String muscles = "";
    public Integer hard = 1;
    /**
     * Only mtype has a default here; photos and icon stay null until the constructor fills them.
     */
    public Integer photos, icon, mtype = 1;
    Context cont;
    public int type = -1;
    public boolean isWarmup = false;
    public MActivity(Context c, Integer i){
        cont = c;
        id = i;
        name = mAData.getName(cont, id);
        descr = mAData.getDescr(cont, id);
        muscles = mAData.getMuscles(cont, id);
        // Both arrays are indexed by id-1, so ids start at 1; an id of 0 would read index -1 and
        // throw.
        photos = mAData.aVD[id-1];
        icon = mAData.aIM[id-1];
        hard = mAData.getMHard(id);
        mtype = mAData.getMType(id);
    }
    public static void clearData(Context context){
        PDBHelper pTD = new PDBHelper(context);
        SQLiteDatabase db = pTD.getReadableDatabase();
        db.delete("tdactivity", null, null);
        db.close();pTD.close();
    }

}
