/*
 * Serializable movie record with image, cover and background strings, metadata text, a boxed
 * rating that may be null, and an int age.
 */
package com.syrerix.ZodiacTV.model;

import java.io.Serializable;

public class Movie implements Serializable {
    public int id;
    public String title;
    public String image;
    public String cover;
    public Double rating;
    public String background;
    public String date;
    public String genre;
    public String director;
    public String cast;
    public String year;
    public String plot;
    public String oTitle;
    public int age;
}
