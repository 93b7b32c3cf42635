/*
 * Serializable episode record with season and episode numbers and display metadata. rating is a
 * boxed Double with no default, so it may be null.
 */
package com.syrerix.ZodiacTV.model;

import java.io.Serializable;

public class Episode implements Serializable {
    public int id;
    public int season;
    public int episode;
    public String title;
    public String image;
    public Double rating;
    public String date;
    public String genre;
    public String director;
    public String cast;
    public String year;
    public String plot;
    public String oTitle;
}
