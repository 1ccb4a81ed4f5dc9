/*
 * Abstracts a media playback controller UI that can be shown, hidden, anchored to a view, enabled
 * and bound to a MediaController.MediaPlayerControl.
 */
package com.lb.czmplayer.ijkplay.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();

    void showOnce(View view);
}
