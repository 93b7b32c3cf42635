/*
 * Serializable record with id, type, title, image, cat, desc, season and episode text, and a long
 * time value.
 */
package com.syrerix.ZodiacTV.model;

import java.io.Serializable;

public class Latest implements Serializable {
    public int id;
    public int type;
    public String title;
    public String image;

    public int cat;
    public String desc;

    public String season;
    public String episode;
    public long time;
}
