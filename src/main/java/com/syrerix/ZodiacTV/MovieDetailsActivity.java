/*
 * Shows a movie's details screen for the Movie in the launching intent. onCreate inflates the
 * layout and finds every view; bindMovie then copies the movie's fields into them, and only after
 * that are a ContentLoader in mode 3 and the play listener attached. onResume puts focus back on
 * the play button.
 */
package com.syrerix.ZodiacTV;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.model.Movie;

import unnamed.BackdropTarget;
import unnamed.ContentLoader;
import unnamed.IntentExtras;
import unnamed.PlayClickListener;

public class MovieDetailsActivity extends AppCompatActivity {

    public Movie movie;
    public ImageView backgroundView;
    public TextView titleView;
    public TextView yearView;
    public TextView genreView;
    public TextView castView;
    public TextView plotView;
    public TextView directorView;
    public ImageView imageView;
    public Button playButton;
    public TextView ratingView;

    /**
     * Needs movie set and every view found first. The poster and backdrop are requested only for
     * non-empty URLs, and the backdrop is loaded as a bitmap into a BackdropTarget rather than
     * directly into a view.
     */
    public final void bindMovie() {
        titleView.setText(movie.title);
        yearView.setText(movie.year);
        genreView.setText(movie.genre);
        castView.setText(movie.cast);
        directorView.setText(movie.director);
        plotView.setText(movie.plot);
        // String.valueOf turns the rating into a CharSequence before it reaches setText.
        ratingView.setText(String.valueOf(movie.rating));
        if(movie.image != null && !movie.image.isEmpty()) {
            Glide.with(this).load(movie.image).into(imageView);
        }
        if (movie.background != null && !movie.background.isEmpty()) {
            Glide.with(this).asBitmap().load(movie.background).fitCenter().into(new BackdropTarget(this, 0));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= 33) {
            movie = (Movie) IntentExtras.getMovieExtra(getIntent());
        } else {
            movie = (Movie) getIntent().getSerializableExtra("MOVIE");
        }
        // Returning before setContentView leaves the views null, but an activity finished inside
        // onCreate goes straight to onDestroy, so onResume never reaches playButton.
        if(movie == null) {
            finish();
            return;
        }
        setContentView(R.layout.layout_details);
        titleView = findViewById(R.id.title);
        yearView = findViewById(R.id.year);
        genreView = findViewById(R.id.genre);
        ratingView = findViewById(R.id.rating);
        castView = findViewById(R.id.cast);
        plotView = findViewById(R.id.plot);
        imageView = findViewById(R.id.image);
        directorView = findViewById(R.id.director);
        playButton = findViewById(R.id.playVideo);
        backgroundView = findViewById(R.id.background);
        if(Global.bg_main != null && !Global.bg_main.isEmpty()) {
            Glide.with(this).load(Global.bg_main).into(backgroundView);
        }
        bindMovie();
        new ContentLoader(this, 3).execute();
        playButton.setOnClickListener(new PlayClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, so D-pad navigation always starts on play.
        playButton.requestFocus();
    }

}
