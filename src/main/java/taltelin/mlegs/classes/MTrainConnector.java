package taltelin.mlegs.classes;

import android.app.Activity;

/**
 * Step state of the exercise Training is running: step 0 get ready, 1 work, 2 rest, 3 next;
 * astep 1 is the second side of an mtype 2 exercise.
 */
public class MTrainConnector {
    public long startT;
    public int stepLength;
    public int step = 0;
    public int astep = 0;
    public int readyT, doT, restT, mtype;
    public boolean workoutNow = false;
    public boolean saveTraining = false;
    Activity act;

    public MTrainConnector(int readyT, int doT, int restT, Activity act, int mtype) {
        this.readyT = readyT;
        this.doT = doT;
        this.restT = restT;
        this.act = act;
        this.mtype = mtype;
    }
}
