/*
 * Serializable video record; YtPlayer passes its string id to the player.
 */
package com.syrerix.ZodiacTV.model;

import java.io.Serializable;

public class Video implements Serializable {
    public String id;
    public String name;
    public String link;
    public String logo;
}
