/*
 * Pairs a video or image resource id with a play status that starts as STOP.
 */
package taltelin.mlegs.classes;

public class PlaySource {
    public Type type;
    public enum Type { VIDEO, IMG }
    public Integer idSource;
    public Status status;
    public enum Status{ PLAY, STOP }
    public PlaySource(Type type, Integer idSource){
        this.type = type;
        this.idSource = idSource;
        this.status = Status.STOP;
    }
}
