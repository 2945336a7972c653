/*
 * Stores a category's title, image resource id, numeric id, table name and selected flag, all set
 * once through the constructor.
 */
package com.bratetra.style.mehedidesign.model;

/**
 * One category as the category screen is opened with it: its title, banner image, id and table.
 */
public class Category {

    private String title;
    private int image;
    private int id;
    private String table;
    private boolean selected;

    public Category(String title, int image, int id, String table, boolean selected) {
        this.title = title;
        this.image = image;
        this.id = id;
        this.table = table;
        this.selected = selected;
    }
}
