/*
 * Keeps at most one MediaPlayer and links it to the SurfaceView's surface as that surface comes
 * and goes. setVideoPath releases any earlier player, then makes a looping one and prepares it
 * synchronously. The display is attached there if a surface already exists, otherwise later by
 * surfaceCreated. surfaceDestroyed only detaches the display and leaves the player alive;
 * detaching the view from its window releases the player.
 */
package com.example.asp_win_7.makemeoldfacereading.videoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays a video file on its surface, looping. A new path replaces the player of the previous one.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "VideoView";
    /**
     * Null before the first setVideoPath and after release.
     */
    private MediaPlayer player;
    /**
     * The current surface, or null while none exists; kept so a player made later can be attached
     * at once.
     */
    private SurfaceHolder holder;

    public VideoView(Context context) {
        super(context);
        // Both constructors register the callbacks, so holder follows the surface however the view
        // is built.
        getHolder().addCallback(this);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Prepares a player for the file; getPlayer().start() then plays it.
     */
    public VideoView setVideoPath(String path) {
        release();
        player = new MediaPlayer();
        player.setLooping(true);
        try {
            player.setDataSource(path);
            if (holder != null) {
                player.setDisplay(holder);
            }
            // prepare() is synchronous, so on return the player can be started unless an exception
            // was logged.
            player.prepare();
        } catch (Exception e) {
            Log.e(TAG, "setVideoPath: " + e);
        }
        return this;
    }

    /**
     * Null before any path is set and after the view is detached.
     */
    public MediaPlayer getPlayer() {
        return player;
    }

    private void release() {
        if (player != null) {
            player.release();
            // Nulled so a later release or surface callback doesn't touch a released player.
            player = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so a player made while no surface exists isn't handed a dead holder.
        holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached, playback needs a new setVideoPath.
        release();
    }
}
