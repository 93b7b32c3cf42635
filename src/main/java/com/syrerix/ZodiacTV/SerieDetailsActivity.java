/*
 * Shows one Serie passed in the launching intent. onCreate reads the extra and closes the screen
 * when it is missing. It then binds the layout's views into fields, draws the shared
 * Global.bg_main background, and calls populateDetails to copy the serie's text and images into
 * those views. Last it starts a ContentLoader and attaches a PlayClickListener to the play button,
 * and onResume moves focus back to that button.
 */
package com.syrerix.ZodiacTV;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.syrerix.ZodiacTV.model.Serie;

import unnamed.BackdropTarget;
import unnamed.ContentLoader;
import unnamed.IntentExtras;
import unnamed.PlayClickListener;

public class SerieDetailsActivity extends AppCompatActivity {
    /**
     * Set once in onCreate before any view is bound; a null value ends the activity there.
     */
    public Serie serie;

    public TextView titleView;
    public TextView yearView;
    public TextView genreView;
    public TextView ratingView;
    public TextView castView;
    public TextView directorView;
    public TextView plotView;
    public ImageView coverImage;
    public ImageView backgroundImage;
    public Button playButton;

    /**
     * Needs serie to be non-null and every view field to be bound, so it is called only after the
     * findViewById calls in onCreate.
     */
    public final void populateDetails() {
        titleView.setText(serie.title);
        yearView.setText(serie.year);
        genreView.setText(serie.genre);
        castView.setText(serie.cast);
        directorView.setText(serie.director);
        plotView.setText(serie.plot);
        // rating is a Double, so String.valueOf prints it with a decimal point; the default 0d
        // shows as 0.0.
        ratingView.setText(String.valueOf(serie.rating));
        String url = serie.background;
        // A null or empty backdrop URL makes no Glide request at all.
        if (url != null && !url.isEmpty()) {
            Glide.with(this).asBitmap().load(serie.background).fitCenter().into(new BackdropTarget(this, 1));
        }
        // Load cover image.
        Glide.with(this).load(serie.cover).error(serie.image).into(coverImage);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 33 the extra is read through IntentExtras, because the single-argument
        // getSerializableExtra is deprecated from that level.
        if (Build.VERSION.SDK_INT >= 33) {
            serie = (Serie) IntentExtras.getSerie(getIntent());
        } else {
            // Older versions read the extra without a type check under the key SERIE, so the cast
            // can fail if another type is stored there.
            serie = (Serie) getIntent().getSerializableExtra("SERIE");
        }

        if (serie == null) {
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
        coverImage = findViewById(R.id.image);
        directorView = findViewById(R.id.director);
        playButton = findViewById(R.id.playVideo);
        backgroundImage = findViewById(R.id.background);

        String url = Global.bg_main;
        if (url != null && !url.isEmpty()) {
            Glide.with(this).load(Global.bg_main).into(backgroundImage);
        }

        populateDetails();

        new ContentLoader(this, 5).execute(new String[0]);

        // This is the same view as playButton, looked up again by its id.
        findViewById(R.id.playVideo).setOnClickListener(new PlayClickListener(this, 2));
    }

    /**
     * Runs each time the screen comes back to the foreground, so focus returns to play after the
     * user leaves and returns.
     */
    @Override
    public final void onResume() {
        super.onResume();
        playButton.requestFocus();
    }
}
