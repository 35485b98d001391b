// Stand-in for the YouTube Android Player API's view, which plays through the YouTube app on a
// device. Its player keeps the cued video and whether it plays, and logs what it is asked.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    private static final String TAG = "YouTubePlayer";

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        Log.i(TAG, "initialize");
        // The developer key is ignored and success is always posted to the main looper. The real
        // view binds to the YouTube service and can report failure.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // wasRestored is always false here, while the real player reports true when
                // restoring state.
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    private static class Player implements YouTubePlayer {
        private PlaybackEventListener listener;
        private String video;
        private boolean playing;

        @Override
        public void setPlayerStyle(PlayerStyle style) {
            Log.i(TAG, "setPlayerStyle " + style);
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void cueVideo(String videoId) {
            Log.i(TAG, "cueVideo " + videoId);
            boolean wasPlaying = playing;
            video = videoId;
            playing = false;
            if (wasPlaying && listener != null)
                listener.onStopped();
        }

        @Override
        public void play() {
            Log.i(TAG, "play " + video);
            playing = true;
            if (listener != null)
                listener.onPlaying();
        }

        @Override
        public void pause() {
            Log.i(TAG, "pause " + video);
            playing = false;
            if (listener != null)
                listener.onPaused();
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }
    }
}
