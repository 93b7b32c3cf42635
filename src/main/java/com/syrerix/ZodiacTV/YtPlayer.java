/*
 * Plays one Video from the intent in a YouTubePlayerView. Automatic initialization is turned off
 * so the view can be started by hand with controls-enabled iframe options, a YtPlayerListener and
 * the video's id. Without a Video extra the layout is still shown, but no player is set up.
 */
package com.syrerix.ZodiacTV;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syrerix.ZodiacTV.model.Video;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import unnamed.IntentExtras;
import unnamed.YtPlayerListener;

public class YtPlayer extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_player);

        Video video;
        if (Build.VERSION.SDK_INT >= 33) {
            video = (Video) IntentExtras.getVideo(getIntent());
        } else {
            video = (Video) getIntent().getSerializableExtra("VIDEO");
        }

        if (video != null) {
            YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
            // Must be false before the manual initialize call below, and the check just before
            // that call depends on it.
            youTubePlayerView.setEnableAutomaticInitialization(false);
            // Registering the view as a lifecycle observer lets it follow this activity's
            // lifecycle changes.
            getLifecycle().addObserver(youTubePlayerView);

            // controls(1) turns the player's on-screen controls on.
            IFramePlayerOptions iFramePlayerOption = new IFramePlayerOptions.Builder().controls(1).build();

            YtPlayerListener ytPlayerListener = new YtPlayerListener(this, 2);
            String videoId = video.id;

            if (youTubePlayerView.getEnableAutomaticInitialization()) {
                throw new IllegalStateException("YouTubePlayerView: If you want to initialize this view manually, you need to set 'enableAutomaticInitialization' to false.");
            }
            // The true argument asks the view to handle network events itself, and videoId is the
            // video the player is given.
            youTubePlayerView.initialize(ytPlayerListener, true, iFramePlayerOption, videoId);
        }
    }
}
