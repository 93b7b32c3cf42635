/*
 * Plays the Movie from the intent in a player fragment obtained from Global, and drives it from
 * remote keys, touch gestures and an on-screen info bar. onCreate first wires the views and the
 * auto-hide timer. Only if Global supplies a player does it embed the player, attach the
 * listeners, and choose between a fresh start, a direct restart or a resume prompt, based on the
 * per-movie started and stopped state kept in Global. onPause saves the position of a playing
 * movie and stops the player, which is the state that prompt reads next time.
 */
package com.syrerix.ZodiacTV;

import android.app.AlertDialog;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.model.Movie;

import unnamed.ControlClickListener2;
import unnamed.GestureListener;
import unnamed.HideControlsTimer;
import unnamed.IntentExtras;
import unnamed.LivePlayerFragment;
import unnamed.PlayerCallback;
import unnamed.ResumeDialogListener2;
import unnamed.SeekBarListener;
import unnamed.VideoTouchListener;

public class MoviePlayer extends AppCompatActivity {

    /**
     * Value passed to the resume dialog's OK listener; the cancel listener gets 1.
     */
    public static final int DEFAULT_VALUE = 0;
    public FrameLayout videoContainer;
    public Movie movie;
    public LivePlayerFragment player;
    public HideControlsTimer hideControlsTimer;
    public ImageView playButton;
    public LinearLayout infoBar;
    public TextView currentTimeView;
    public TextView durationView;
    public SeekBar progressBar;
    public TextView nameView;
    public ImageView logoView;

    /**
     * Shows the info bar and restarts its auto-hide timer.
     */
    public final void showControls() {
        // Cancelling before starting means every call restarts the timer rather than leaving an
        // earlier run going.
        hideControlsTimer.cancel();
        infoBar.setVisibility(View.VISIBLE);
        hideControlsTimer.start();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= 33) {
            movie = (Movie) IntentExtras.getMovieExtra(getIntent());
        } else {
            movie = (Movie) getIntent().getSerializableExtra("MOVIE");
        }
        if(movie == null) {
            finish();
            return;
        }
        setContentView(R.layout.movie_player);
        videoContainer = findViewById(R.id.videoContainer);
        infoBar = findViewById(R.id.info_bar);
        currentTimeView = findViewById(R.id.tvVideoCurrent);
        durationView = findViewById(R.id.tvVideoDuration);
        progressBar = findViewById(R.id.sbPlayerProgress);
        nameView = findViewById(R.id.movie_name);
        logoView = findViewById(R.id.movie_logo);
        // Created before the player check below, so showControls works from key presses even when
        // no player is available.
        hideControlsTimer = new HideControlsTimer(this, 3600L, 300L, 0);
        nameView.setText(movie.title);
        Glide.with(this).load(movie.image).into(logoView);

        playButton = findViewById(R.id.btnPlay);
        playButton.setOnClickListener(new ControlClickListener2(this, 0));
        player = Global.getMoviesPlayer();
        // Without a player the screen keeps only the title, logo and play button wired, and the
        // gesture, seek and volume fields keep their defaults (currentVolume -1, brightness -1).
        if(player == null) {
            return;
        }

        // The player is inserted as a Fragment into videoContainer; commit schedules the
        // transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().setReorderingAllowed(true).replace(R.id.videoContainer, (Fragment) player).commit();
        player.setCallback(new PlayerCallback(this, 1));

        operationView = findViewById(R.id.operation_volume_brightness);
        operationPercent = findViewById(R.id.operation_percent);
        volumeBackground = findViewById(R.id.operation_bg);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Starts at the midpoint 0.5 instead of the -1 field default.
        brightness = 0.5f;
        gestureDetector = new GestureDetector(this, new GestureListener(this, 2));
        seekHideTimer = new HideControlsTimer(this, 1500L, 500L, 1);
        videoContainer.setOnTouchListener(new VideoTouchListener(this, 2));
        findViewById(R.id.btnPrev).setOnClickListener(new ControlClickListener2(this, 1));
        findViewById(R.id.btnNext).setOnClickListener(new ControlClickListener2(this, 2));
        progressBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));

        // The bar starts hidden whichever branch follows.
        hideControlsTimer.cancel();
        infoBar.setVisibility(View.GONE);
        // There are three cases. A movie never started is marked started and played. One already
        // started but with no saved position above 0 is played again at once, with the bar shown.
        // One with a saved position above 0 shows the resume dialog, and its two buttons decide
        // what happens next.
        if(Global.getMovieStarted(movie.id)) {
            if(Global.getMovieStopped(movie.id) > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = getLayoutInflater().inflate(R.layout.resume_dialog, null);
                TextView message = dialogView.findViewById(R.id.message);
                message.setText("Voulez vous reprendre le film?");
                builder.setView(dialogView);
                AlertDialog dialog = builder.create();
                Button cancelButton = dialogView.findViewById(R.id.btn_cancel);
                cancelButton.setOnClickListener(new ResumeDialogListener2(this, dialog, 1));
                Button okButton = dialogView.findViewById(R.id.btn_ok);
                okButton.setOnClickListener(new ResumeDialogListener2(this, dialog, DEFAULT_VALUE));
                hideControlsTimer.cancel();
                infoBar.setVisibility(View.GONE);
                dialog.show();
            } else {
                player.setSource(Global.getMovieLink(movie.id));
                player.onResume();
                showControls();
            }
        } else {
            Global.setMovieStarted(movie.id);
            player.setSource(Global.getMovieLink(movie.id));
            player.onResume();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each handled key returns true so nothing else acts on it; every other key goes to the
        // default handler.
        switch(event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_STOP: {
                if(player != null && player.isPlaying()) {
                    player.stop();
                }
                return true;
            }
            case KeyEvent.KEYCODE_INFO: {
                showControls();
                return true;
            }
            case KeyEvent.KEYCODE_MEDIA_PLAY: {
                if(player != null && !player.isPlaying()) {
                    player.play();
                }
                return true;
            }
            case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                if(player != null && player.isPlaying()) {
                    player.pause();
                }
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                if(player != null) {
                    if(player.isPlaying()) {
                        player.pause();
                    } else {
                        player.play();
                    }
                }
                showControls();
                return true;
            }
            // Seeks 15000 back from the current position, only while playing; the bar is shown
            // even when the player is paused.
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                if(player != null && player.isPlaying()) {
                    player.setPosition(player.getCurrentPosition() - 15000L);
                }
                showControls();
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if(player != null && player.isPlaying()) {
                    player.setPosition(player.getCurrentPosition() + 15000L);
                }
                showControls();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        if(player != null) {
            // Only a playing movie's position is saved; a paused one keeps whatever was stored
            // earlier, and the player is stopped either way. player is non-null only after the
            // movie null check passed, so movie is set here.
            if(player.isPlaying()) {
                Global.setMovieStopped(movie.id, player.getCurrentPosition());
            }
            player.stop();
        }
        super.onPause();
    }

    public ImageView operationPercent;
    public View operationView;
    public ImageView volumeBackground;
    public AudioManager audioManager;
    public int maxVolume;
    /**
     * A value of -1 marks volume and brightness as unset until onCreate reads them.
     */
    public int currentVolume = -1;
    public float brightness = -1.0f;
    public GestureDetector gestureDetector;
    public HideControlsTimer seekHideTimer;


}
