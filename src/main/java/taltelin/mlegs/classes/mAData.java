/*
 * Static catalog of the exercises, addressed by a 1-based id from 1 to EXERCISES_COUNT. The entry
 * for id sid sits at index sid - 1 in the parallel arrays aVD, aIM, exerciseTypes and
 * exerciseHard, and in the resource string arrays exercisesNames, exercisesDescriptions and
 * exercisesMuscles. The accessor methods check the range first: an out-of-range id returns "" for
 * text and 1 for type and difficulty. Adding an exercise means extending every one of these arrays
 * in the same order and raising EXERCISES_COUNT.
 */
package taltelin.mlegs.classes;

import android.content.Context;

import taltelin.mlegs.R;

public class mAData {
    public static final int EXERCISES_COUNT = 30;

    /**
     * Raw resource for each exercise, in the same order as aIM, so aVD[i] and aIM[i] belong to the
     * same id, i + 1.
     */
    static Integer[] aVD = new Integer[] {
            R.raw.vdp63, //p63,
            R.raw.vdp60, //p60
            R.raw.vdp164, //p164,
            R.raw.vdp161, //p161
            R.raw.vdp61, // p61
            R.raw.vdp52, //p52
            R.raw.vdp53, //p53,
            R.raw.vdp54, //p54,
            R.raw.vdp103, //p103,
            R.raw.vdp55, //p55,
            R.raw.vdp56, //p56
            R.raw.vdp59, //p59
            R.raw.vdp57, //p57
            R.raw.vdp58, //p58,
            R.raw.vdp62, //p62
            R.raw.vdp166, //p166
            R.raw.vdp42, //p42,
            R.raw.vdp03, //p03,
            R.raw.vdp45, //p45,
            R.raw.vdp46, //p46,
            R.raw.vdp31, //p31,
            R.raw.vdp32, //p32
            R.raw.vdp44, //p44
            R.raw.vdp20, //p20
            R.raw.vdp12, //p12
            R.raw.vdp15, //p15
            R.raw.vdp43, //p43
            R.raw.vdp50, //p50
            R.raw.vdp218, //p218
            R.raw.vdp17  //p17
    };
    /**
     * Public and indexed directly by callers, with no range check, so an index outside 0..29
     * throws.
     */
    public static Integer[] aIM = new Integer[] {
            R.drawable.imp63, //p63,
            R.drawable.imp60, //p60
            R.drawable.imp164, //p164,
            R.drawable.imp161, //p161
            R.drawable.imp61, // p61
            R.drawable.imp52, //p52
            R.drawable.imp53, //p53,
            R.drawable.imp54, //p54,
            R.drawable.imp103, //p103,
            R.drawable.imp55, //p55,
            R.drawable.imp56, //p56
            R.drawable.imp59, //p59
            R.drawable.imp57, //p57
            R.drawable.imp58, //p58,
            R.drawable.imp62, //p62
            R.drawable.imp166, //p166
            R.drawable.imp42, //p42,
            R.drawable.imp03, //p03,
            R.drawable.imp45, //p45,
            R.drawable.imp46, //p46,
            R.drawable.imp31, //p31,
            R.drawable.imp32, //p32
            R.drawable.imp44, //p44
            R.drawable.imp20, //p20
            R.drawable.imp12, //p12
            R.drawable.imp15, //p15
            R.drawable.imp43, //p43
            R.drawable.imp50, //p50
            R.drawable.imp218, //p218
            R.drawable.imp17  //p17
    };
    static final int RASMINKA_EXERCISES_COUNT = 1;
    /**
     * Ten values per row: id 9 maps to index 8, which holds 2, and id 1 maps to index 0, which
     * holds 1.
     */
    private static Integer[] exerciseTypes = new Integer[]{
            1,1,1,1,1,1,1,1,2,1,
            1,1,1,1,1,1,2,1,1,1,
            1,1,1,1,1,1,2,1,1,1};

    /**
     * Read through getMHard: id 8 maps to index 7, which holds 3, and id 12 maps to index 11,
     * which holds 2.
     */
    private static Integer[] exerciseHard = new Integer[]{
            1,1,1,1,1,1,1,3,2,1,
            1,2,2,3,1,3,1,3,2,3,
            3,3,2,2,1,3,2,2,2,3};

    static int getMType(int sid){
        // Out-of-range ids fall back to type 1.
        if (sid < 1||sid > EXERCISES_COUNT)
            return 1;
        return exerciseTypes[(sid - 1)];
    }
    public static String getName(Context context, int sid) {
        if (sid < 1||sid > EXERCISES_COUNT)
            return "";
        // The whole string array is loaded from resources on every call; it must hold at least
        // EXERCISES_COUNT entries in catalog order.
        return context.getResources().getStringArray(R.array.exercisesNames)[sid - 1];
    }
    static String getDescr(Context context, int sid) {
        if (sid < 1||sid > EXERCISES_COUNT)
            return "";
        // Same indexing as getName, over the descriptions array.
        return context.getResources().getStringArray(R.array.exercisesDescriptions)[sid - 1];
    }
    static String getMuscles(Context context, int sid) {
        if (sid < 1||sid > EXERCISES_COUNT)
            return "";
        // Same indexing as getName, over the muscles array.
        return context.getResources().getStringArray(R.array.exercisesMuscles)[sid - 1];
    }
    public static int getMHard(int sid) {
        // Out-of-range ids fall back to difficulty 1, just as getMType falls back to type 1.
        if (sid < 1||sid > EXERCISES_COUNT)
            return 1;
        return exerciseHard[(sid - 1)];
    }
}
