/*
 * Plays the episodes of one series passed in the launching intent, with a left menu of season and
 * episode lists, an auto-hiding info bar with times and a progress slider, and a volume/brightness
 * panel driven by touch gestures. The listener objects built in onCreate receive this activity and
 * work through its public fields and methods. playEpisode is the central step: it saves where the
 * current episode stopped, builds a new player fragment, then either asks whether to resume or
 * plays from the start. Stop positions and started flags live in Global's preferences and are
 * shared with onPause. Whenever player is non-null, currentIndex must point at the playing entry
 * of episodeAdapter.episodes, because saving a position reads it.
 */
package com.syrerix.ZodiacTV;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.model.Episode;
import com.syrerix.ZodiacTV.model.Serie;

import java.util.ArrayList;

import unnamed.ContentLoader;
import unnamed.ControlClickListener;
import unnamed.ChannelKeyListener;
import unnamed.EpisodeAdapter;
import unnamed.GestureListener;
import unnamed.HideTimer;
import unnamed.IntentExtras;
import unnamed.ItemClickListener;
import unnamed.LivePlayerFragment;
import unnamed.PlayerCallback;
import unnamed.ResumeDialogListener;
import unnamed.SeasonAdapter;
import unnamed.SeekBarListener;
import unnamed.VideoTouchListener;

public class EpisodePlayer extends AppCompatActivity {

    public static final int                      DEFAULT_POSITION = 0;
    /**
     * Read from the intent in onCreate; the activity finishes at once if it is missing.
     */
    public Serie                                 serie            = null;
    /**
     * Null until the first episode is chosen; the back handling, the key handling and showControls
     * use null to mean nothing has played yet.
     */
    public LivePlayerFragment                    player           = null;
    public LinearLayout                          leftMenu         = null;

    public FrameLayout                           videoContainer   = null;
    
    public ListView                              episodeList      = null;
    public ListView                              seasonList       = null;
    public EpisodeAdapter                        episodeAdapter   = null;
    public SeasonAdapter                         seasonAdapter    = null;
    /**
     * Index in episodeAdapter.episodes of the playing episode, or -1 before any; the DPAD_UP
     * handler tests for -1.
     */
    public int                                   currentIndex     = -1;

    public LinearLayout                          infoBar          = null;
    public TextView                              currentTimeText  = null;
    public TextView                              durationText     = null;
    public SeekBar                               progressBar      = null;
    public TextView                              serieName        = null;
    public TextView                              episodeName      = null;
    public ImageView                             episodeLogo      = null;

    /**
     * Cancelled by hideInfoBar and showControls, and started again only by showControls(true).
     */
    public HideTimer                             hideTimer        = null;
    public ImageView                             playButton       = null;

    public final ArrayList items = new ArrayList<>();

    // Video details viewers
    public View                                  operationPanel      = null;
    public ImageView                             operationPercent    = null;
    public ImageView                             operationBackground = null;
    public AudioManager                          audioManager        = null;
    public GestureDetector                       gestureDetector     = null;
    public HideTimer                             operationTimer      = null;
    /**
     * The volume range is read from the music stream at startup; brightness starts at 0.5 instead
     * of being read from the window.
     */
    public int                                   maxVolume           =   0;
    public int                                   currentVolume       =  -1;
    public float                                 brightness          =  -1f;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Android 13 (TIRAMISU) and later the series is read through the IntentExtras helper;
        // older versions use getSerializableExtra with the key "SERIE".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            serie = (Serie) IntentExtras.getSerie(getIntent());
        } else {
            serie = (Serie) getIntent().getSerializableExtra("SERIE");
        }
        // Returning right after finish keeps the rest of onCreate from inflating the layout and
        // reading fields of a null series.
        if(serie == null) {
            finish();
            return;
        }
        setContentView(R.layout.episode_player);
        videoContainer  = findViewById(R.id.videoContainer);
        leftMenu        = findViewById(R.id.left_menu);
        episodeList     = findViewById(R.id.list_episode);
        seasonList      = findViewById(R.id.list_season);
        infoBar         = findViewById(R.id.info_bar);
        // Info bar contents
        currentTimeText = findViewById(R.id.tvVideoCurrent);
        // Time texts and progress start empty so nothing stale shows before an episode plays.
        currentTimeText.setText("");
        durationText    = findViewById(R.id.tvVideoDuration);
        durationText.setText("");
        progressBar     = findViewById(R.id.sbPlayerProgress);
        progressBar.setProgress(0);
        serieName       = findViewById(R.id.serie_name);
        episodeName     = findViewById(R.id.episode_name);
        episodeLogo     = findViewById(R.id.episode_logo);
        // Episode logo image
        Glide.with(this).load(serie.image).into(episodeLogo);
        // Info bar hide timer
        hideTimer = new HideTimer(this, 3600L, 300L, 0);
        // Serie name
        serieName.setText(serie.title);
        // Left menu
        episodeAdapter = new EpisodeAdapter(this);
        new ContentLoader(this, 0).execute();
        episodeList.setAdapter(episodeAdapter);
        episodeList.requestFocus();
        // Episode list item click handler
        episodeList.setOnItemClickListener(new ItemClickListener(this, 0));
        // Season list item click handler
        seasonList.setOnItemClickListener(new ItemClickListener(this, 1));
        // Season list key handler
        seasonList.setOnKeyListener(new ChannelKeyListener(this, 0));
        // Episode list key handler
        episodeList.setOnKeyListener(new ChannelKeyListener(this, 1));
        // Full screen click handler
        videoContainer.setOnClickListener(
            new ControlClickListener(this, 2)
        );
        /* Video details panel */
        operationPanel = findViewById(R.id.operation_volume_brightness);
        operationPercent = findViewById(R.id.operation_percent);
        operationBackground = findViewById(R.id.operation_bg);
        // maxVolume and currentVolume both refer to STREAM_MUSIC, so later volume changes stay
        // within 0..maxVolume of that stream.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightness = 0.5f;
        gestureDetector = new GestureDetector(this, new GestureListener(this, 0));
        // Hide operation panel timer
        operationTimer = new HideTimer(this, 1500L, 500L, 1);
        // Touch event handler
        videoContainer.setOnTouchListener(new VideoTouchListener(this, 0));
        /* Control buttons */
        // Prev button
        findViewById(R.id.btnPrev).setOnClickListener(
            new ControlClickListener(this, 3)
        );
        // Next button
        findViewById(R.id.btnNext).setOnClickListener(
            new ControlClickListener(this, 0)
        );
        // Play/pause button
        playButton = findViewById(R.id.btnPlay);
        playButton.setOnClickListener(
            new ControlClickListener(this, 1)
        );
        // Video position slider handler
        progressBar.setOnSeekBarChangeListener((new SeekBarListener(this, 0)));
        // Initial state: info bar hidden, left menu shown
        hideInfoBar();
        hideTimer.cancel();
        infoBar.setVisibility(View.GONE);
        // No player exists yet, so the menu is shown and focused to let the remote start in the
        // lists.
        leftMenu.setVisibility(View.VISIBLE);
        leftMenu.requestFocus();
    }

    /**
     * Hides only the info bar and stops its countdown; the left menu keeps whatever visibility it
     * had.
     */
    public final void hideInfoBar() {
        hideTimer.cancel();
        infoBar.setVisibility(View.GONE);
    }

    /**
     * With a player it swaps the left menu for the info bar, and starts the auto-hide countdown
     * only when start is true; without a player it shows and focuses the menu instead, since there
     * is nothing to control. The timer is always cancelled first, so a call with start true begins
     * a fresh countdown.
     */
    public final void showControls(boolean start) {
        hideTimer.cancel();
        if(player != null) {
            leftMenu.setVisibility(View.GONE);
            infoBar.setVisibility(View.VISIBLE);
            if(start) hideTimer.start();
        } else {
            infoBar.setVisibility(View.GONE);
            leftMenu.setVisibility(View.VISIBLE);
            leftMenu.requestFocus();
        }
    }

    /**
     * Switches playback to the episode at index in episodeAdapter.episodes, saving the previous
     * one's position, replacing the player fragment and choosing between resume and a fresh start.
     */
    public final void playEpisode(int index) {
        // Remember where the previous episode stopped
        if(player != null) {
            Episode old = (Episode) episodeAdapter.episodes.get(currentIndex);
            if(old != null) {
                if(player.isPlaying()) { Global.setEpisodeStopped(old.id, player.getCurrentPosition()); }
                else                   { Global.setEpisodeStopped(old.id, 0L                         ); }
            }
        }
        // Episode selected
        Episode episode = (Episode) episodeAdapter.episodes.get(index);
        if(episode == null) return;
        // Video player for episode
        player = Global.getSeriesPlayer();
        if(player != null) player.setCallback(new PlayerCallback(this, 0));
        getSupportFragmentManager().beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.videoContainer, (Fragment) player )
            .commit();
        // Hide info bar
        hideInfoBar();
        // Episode title
        episodeName.setText(episode.title);
        // Start playing
        currentIndex = index;
        seasonList.getCheckedItemPosition();
        // There are three cases: never started marks the episode started and plays it from the
        // start; started with a stored position above 0 asks through the dialog, whose two buttons
        // are handled by ResumeDialogListener; started with 0 stored plays from the start without
        // asking.
        if(Global.getEpisodeStarted(episode.id)) {
            if(Global.getEpisodeStopped(episode.id) > 0) {
                // Build a resume playing dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Inflated with no parent because the dialog hosts the view.
                View view = getLayoutInflater().inflate(R.layout.resume_dialog, null);
                TextView message = view.findViewById(R.id.message);
                message.setText("Voulez vous reprendre l'épisode?");
                builder.setView(view);
                AlertDialog dialog = builder.create();
                view.findViewById(R.id.btn_cancel).setOnClickListener(
                    new ResumeDialogListener(this, episode, dialog, 0));
                view.findViewById(R.id.btn_ok    ).setOnClickListener(
                    new ResumeDialogListener(this, episode, dialog, 1));
                dialog.show();
            } else {
                // No stored position: play the episode from the start
                String http_link = Global.getEpisodeLink(episode.id);
                player.setSource(http_link);
                player.onResume();
            }
        } else {
            // Start playing the episode from the beginning
            Global.setEpisodeStarted(episode.id);
            String http_link = Global.getEpisodeLink(episode.id);
            player.setSource(http_link);
            player.onResume();
        }
    }

    /**
     * Back steps out in layers while a player exists: a visible menu gives way to the info bar
     * with its countdown, a visible info bar is hidden leaving only video, and only then does the
     * activity close. Without a player, back closes it at once.
     */
    @Override
    public final void onBackPressed() {
        if(player != null) {
            if(leftMenu.getVisibility() == View.VISIBLE) {
                showControls(true);
            } else if(infoBar.getVisibility() == View.VISIBLE) {
                hideInfoBar();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returning true consumes a key; INFO, and the arrow keys while the menu is shown, fall
     * through to super so normal list focus movement still works.
     */
    @Override
    public final boolean onKeyDown(int key_code, KeyEvent event) {
        switch(event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MENU:
                // ENTER and MENU toggle the menu. With the menu shown, it is swapped for the
                // controls only if something is playing, and the key is consumed either way. With
                // the menu hidden, the menu reopens with both lists scrolled to their checked
                // rows, so focus lands on the playing episode.
                if(leftMenu.getVisibility() == View.VISIBLE) {
                    if(player != null) {
                        leftMenu.setVisibility(View.GONE);
                        showControls(true);
                    }
                } else {
                    hideInfoBar();
                    leftMenu.setVisibility(View.VISIBLE);
                    seasonList .setSelection(seasonList .getCheckedItemPosition());
                    episodeList.setSelection(episodeList.getCheckedItemPosition());
                    episodeList.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                {
                    if(player != null) {
                        if(player.isPlaying()) {
                            player.stop();
                        }
                    }
                } return true;
            // Shows the controls, then breaks so super also sees the key.
            case KeyEvent.KEYCODE_INFO:
                showControls(true);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                {
                    if(player != null) {
                        if(!player.isPlaying()) {
                            player.play();
                        }
                    }
                } return true;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                {
                    if(player != null) {
                        if(player.isPlaying()) {
                            player.pause();
                        }
                    }
                } return true;
            // UP moves forward in the list. Example: currentIndex 4 of 10 plays index 5; at 9
            // nothing happens, but the key is still consumed.
            case KeyEvent.KEYCODE_DPAD_UP:
                if(leftMenu.getVisibility() != View.VISIBLE) {
                    if(currentIndex != -1) {
                        int count = episodeList.getCount();
                        int next = currentIndex + 1;
                        if (next < count) {
                            episodeList.setSelection(next);
                            episodeList.setItemChecked(next, true);
                            playEpisode(next);
                        }
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if(leftMenu.getVisibility() != View.VISIBLE) {
                    // The test currentIndex > 0 excludes both -1 and the first episode, so DOWN
                    // never goes below index 0.
                    if(currentIndex > 0) {
                        int prev = currentIndex - 1;
                        episodeList.setSelection(prev);
                        episodeList.setItemChecked(prev, true);
                        playEpisode(prev);
                    }
                    return true;
                }
                break;
            // Seeks back 15000 ms and clamps at 0. Example: at 9000 ms it seeks to 0.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(leftMenu.getVisibility() != View.VISIBLE) {
                    if(player != null) {
                        long pos = player.getCurrentPosition() - 15000;
                        if (pos < 0) pos = 0;
                        player.setPosition(pos);
                        showControls(true);
                    }
                    return true;
                }
                break;
            // Seeks forward 15000 ms only when the target stays before the duration. Example: at
            // 590000 of 600000 ms the target 605000 is skipped, but the controls are still shown.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if(leftMenu.getVisibility() != View.VISIBLE) {
                    if(player != null) {
                        long pos = player.getCurrentPosition() + 15000;
                        if (pos < player.getDuration()) player.setPosition(pos);
                        showControls(true);
                    }
                    return true;
                }
                break;
            // Toggles play and pause, then shows the controls with a fresh countdown.
            case KeyEvent.KEYCODE_DPAD_CENTER:
                {
                    if(player != null) {
                        if(player.isPlaying()) { player.pause(); }
                        else                   { player.play (); }
                        showControls(true);
                    }
                } return true;
            default: break;
        }
        return super.onKeyDown(key_code, event);
    }

    /**
     * Saves the position only while playing; unlike playEpisode, a paused player leaves the stored
     * value unchanged. The player is stopped in every case where one exists.
     */
    @Override
    public final void onPause() {
        if(player != null) {
            if(player.isPlaying()) {
                // Remember where the episode stopped
                Episode episode = (Episode) episodeAdapter.episodes.get(currentIndex);
                if(episode != null) {
                    Global.setEpisodeStopped(episode.id, player.getCurrentPosition());
                }
            }
            player.stop();
        }
        super.onPause();
    }

}
