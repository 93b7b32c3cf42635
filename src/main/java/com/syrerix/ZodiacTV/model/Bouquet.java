/*
 * Serializable entry passed between screens as an intent extra. It holds ids, names and an int
 * activity field, and background stays null because the constructor never sets it.
 */
package com.syrerix.ZodiacTV.model;

import java.io.Serializable;

public class Bouquet implements Serializable {
    public int id;
    public int resource_id;
    public String name;
    public String title;
    public String background;
    public int activity;

    public Bouquet(int id, int resource_id, String name, String title, int activity) {
        this.id = id;
        this.resource_id = resource_id;
        this.name = name;
        this.title = title;
        this.activity = activity;
    }
}
