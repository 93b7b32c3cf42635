/*
 * Serializable season record with a number, display metadata and a boxed rating that has no
 * default.
 */
package com.syrerix.ZodiacTV.model;

import java.io.Serializable;

public class Season implements Serializable {
    public int id;
    public int number;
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
