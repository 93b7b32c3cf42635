/*
 * Serializable series record shown by SerieDetailsActivity. year defaults to an empty string and
 * rating to 0, so both always have a value to display, and episodes starts as an empty list.
 */
package com.syrerix.ZodiacTV.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Serie implements Serializable {
    public int id;
    public String title;
    public String tmdb_id;
    public String genre;
    public String cast;
    public String director;
    public String date;
    public String plot;
    public String background;
    public String image;
    public String cover;
    public String year = "";
    public String url;
    public Double rating = 0d;
    public String oTitle;
    public ArrayList<Episode> episodes = new ArrayList<>();
}
