/*
 * Serializable node passed between screens as an intent extra. It can hold child categories and
 * lists of channels, movies, series and videos, along with descriptive text. Each of the four
 * lookup methods scans one list in order and returns the first item whose id matches, or null if
 * none does.
 */
package com.syrerix.ZodiacTV.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
    public int id;
    public String title;
    /**
     * A boxed Double that starts at 0, so it is not null on a new object.
     */
    public Double rating = 0d;
    /**
     * All five lists start empty, so lookups on a new Category return null instead of failing on a
     * null list.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    public ArrayList<Channel> channels = new ArrayList<>();
    public ArrayList<Movie> movies = new ArrayList<>();
    public ArrayList<Serie> series = new ArrayList<>();
    public ArrayList<Video> videos = new ArrayList<>();
    public String background;
    public String image;
    public String tmdb_id;
    public String genre;
    public String cast;
    public String year;
    public String director;
    public String date;
    public String plot;
    public int type;

    /**
     * Linear scan that gets slower as the list grows; with duplicate ids only the earliest match
     * is returned.
     */
    public Category getCategoryById(int id) {
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            if (category.id == id) {
                return category;
            }
        }
        return null;
    }

    public Channel getChannelById(int id) {
        for (int i = 0; i < channels.size(); i++) {
            Channel channel = channels.get(i);
            if (channel.id == id) {
                return channel;
            }
        }
        return null;
    }

    public Movie getMovieById(int id) {
        for (int i = 0; i < movies.size(); i++) {
            Movie movie = movies.get(i);
            if (movie.id == id) {
                return movie;
            }
        }
        return null;
    }

    public Serie getSerieById(int id) {
        for (int i = 0; i < series.size(); i++) {
            Serie serie = series.get(i);
            if (serie.id == id) {
                return serie;
            }
        }
        return null;
    }
}
