/*
 * Serializable channel record with image, title, country, and text and times for the current and
 * next entries. Start times default to 0, while end times stay null until set.
 */
package com.syrerix.ZodiacTV.model;

import java.io.Serializable;

public class Channel implements Serializable {
    public int id;
    public int type;
    public String image;
    public String title;
    public String current;
    public String next;
    public String desc_current;
    public String desc_next;
    public String country;
    public long infoTime = 0L;
    public Long start_current = 0L;
    public Long end_current;
    public Long start_next = 0L;
    public Long end_next;
}
