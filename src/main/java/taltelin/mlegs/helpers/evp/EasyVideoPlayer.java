package taltelin.mlegs.helpers.evp;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays one video clip, such as an android.resource:// Uri of a raw resource, in a child
 * VideoView. A new source replaces the clip that is playing.
 */
public class EasyVideoPlayer extends FrameLayout {
    private VideoView videoView;
    private MediaPlayer player;
    private Uri source;
    private boolean loop = false, autoPlay = false;

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The loop flag is read when the clip is ready, so setLoop may come after setSource.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                mp.setLooping(loop);
                if (autoPlay) videoView.start();
            }
        });
    }

    /**
     * Opens the clip; the VideoView drops the previous player first, so this also works after
     * release().
     */
    public void setSource(Uri uri) {
        player = null;
        source = uri;
        videoView.setVideoURI(uri);
        if (autoPlay) videoView.start();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (player != null) player.setLooping(loop);
    }

    /**
     * Starting before the clip is ready is allowed: the VideoView starts it once prepared.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay && source != null) videoView.start();
    }

    public void disableControls() {
        videoView.setMediaController(null);
    }

    /**
     * Stops and frees the player. Safe to call more than once.
     */
    public void release() {
        player = null;
        source = null;
        videoView.stopPlayback();
    }
}
