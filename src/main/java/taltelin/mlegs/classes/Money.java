package taltelin.mlegs.classes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import taltelin.mlegs.Money2;
import taltelin.mlegs.R;
import taltelin.mlegs.db.PDBHelper;

/**
 * The pro version: its stored state in "myprefs" and the dialog that leads to the purchase screen.
 */
public class Money {
    public static final String PRO_KEY = "proEnabled";

    public static boolean isProEnabled(Context context){
        return context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).getBoolean(PRO_KEY, false);
    }

    /**
     * Called only when the store confirms a purchase. Stores pro and clears the payed columns,
     * since locked programs and days are decided by those columns alone.
     */
    public static void setProEnabled(Context context){
        context.getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit().putBoolean(PRO_KEY, true).apply();
        PDBHelper mDBHelper = new PDBHelper(context);
        SQLiteDatabase mDb = mDBHelper.getWritableDatabase();
        mDb.execSQL("update tcomplex set payed=0");
        mDb.execSQL("update tcomplextrain set payed=0");
        mDb.close();
        mDBHelper.close();
    }

    /**
     * Tells what pro gives; the buy button opens the purchase screen.
     */
    public static void showProDialogue(final Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.money_title);
        builder.setMessage(R.string.money_pro_text);
        builder.setPositiveButton(R.string.money_buy, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Money2.Start(activity);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
