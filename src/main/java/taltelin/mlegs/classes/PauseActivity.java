/*
 * Tracks paused time: paused stamps the start, and play adds the pause length to both deltaT and
 * deltaA, so a pause from 10000 to 13000 adds 3000.
 */
package taltelin.mlegs.classes;

public class PauseActivity {
    public Boolean onPause;
    private long pauseTime;
    private long playTime;
    public long deltaT;
    public long deltaA;
    public long startActivity;
    public long startTraining;
    public PauseActivity(){
        onPause = false;
        deltaT = 0l;
        deltaA = 0l;
    }
    public void paused(){
        pauseTime = System.currentTimeMillis();
    }
    public void play(){
        this.playTime = System.currentTimeMillis();
        deltaT += playTime - pauseTime;
        deltaA += playTime-pauseTime;
    }
}
