/*
 * Plays one live stream: it reads the stream id from the launching intent, builds a player
 * fragment from the global live-player setting, places it in the video container and gives it that
 * stream's link.
 */
package com.syrerix.ZodiacTV;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import unnamed.LivePlayerFragment;

public class ChannelPlayer extends AppCompatActivity {

    public LivePlayerFragment player;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_player);
        Intent intent = getIntent();
        // A missing "id" extra gives 0, which is then passed on as the stream id.
        int id = intent.getIntExtra("id", 0);
        intent.getStringExtra("title");
        intent.getStringExtra("image");

        player = Global.getLivePlayer();
        // Global.getLivePlayer returns null when player_live is neither 0 nor 1, and the screen
        // then stays empty.
        if (player == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.videoContainer, (Fragment) player )
            .commit();

        String http_link = Global.getLiveLink(id);
        player.setSource(http_link);
        player.onResume();
    }
}
