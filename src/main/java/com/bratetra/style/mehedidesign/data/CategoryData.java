/*
 * Builds the image URL lists that the category screens show, with one static getter per category
 * number. Numbered lists come from images(category, count), which yields URLs named 1.jpg upwards
 * in the category folder. Lists 9 and 25 read relative paths from string-array resources through
 * images(paths), so they need a Context. Every getter builds a new list on each call, so a caller
 * can change its copy without affecting others.
 */
package com.bratetra.style.mehedidesign.data;

import android.content.Context;

import com.bratetra.style.mehedidesign.R;

import java.util.ArrayList;

/**
 * The image URLs of each category, on the image host. Lists 9 and 25 come from string-array
 * resources; the others are numbered images in their category's folder.
 */
public class CategoryData {

    /**
     * The image host's address, the one setting for every image URL of the app. Here it is the
     * image host stand-in (stubs/ImageHost.java) on this machine.
     */
    public static final String IMAGE_HOST = "http://localhost:8089/";

    /**
     * images("category2", 3) gives IMAGE_HOST + "category2/1.jpg", then "category2/2.jpg" and
     * "category2/3.jpg" on the same host; a count of zero gives an empty list.
     */
    private static ArrayList<String> images(String category, int count) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            urls.add(IMAGE_HOST + category + "/" + i + ".jpg");
        }
        return urls;
    }

    /**
     * Paths are appended as they stand. IMAGE_HOST already ends with a slash, so resource entries
     * are relative paths without one.
     */
    private static ArrayList<String> images(String[] paths) {
        ArrayList<String> urls = new ArrayList<>();
        for (String path : paths) {
            urls.add(IMAGE_HOST + path);
        }
        return urls;
    }

    /**
     * Each numbered getter lists twelve images, 1.jpg to 12.jpg.
     */
    public static ArrayList<String> getCategoryList1() {
        return images("category1", 12);
    }

    public static ArrayList<String> getCategoryList2() {
        return images("category2", 12);
    }

    public static ArrayList<String> getCategoryList3() {
        return images("category3", 12);
    }

    public static ArrayList<String> getCategoryList4() {
        return images("category4", 12);
    }

    public static ArrayList<String> getCategoryList5() {
        return images("category5", 12);
    }

    public static ArrayList<String> getCategoryList6() {
        return images("category6", 12);
    }

    public static ArrayList<String> getCategoryList7() {
        return images("category7", 12);
    }

    public static ArrayList<String> getCategoryList8() {
        return images("category8", 12);
    }

    /**
     * The array is read again on every call, and the list's length is whatever the resource holds.
     */
    public static ArrayList<String> getCategoryList9(Context context) {
        return images(context.getResources().getStringArray(R.array.category_list_9));
    }

    public static ArrayList<String> getCategoryList10() {
        return images("category10", 12);
    }

    public static ArrayList<String> getCategoryList11() {
        return images("category11", 12);
    }

    public static ArrayList<String> getCategoryList12() {
        return images("category12", 12);
    }

    public static ArrayList<String> getCategoryList13() {
        return images("category13", 12);
    }

    public static ArrayList<String> getCategoryList14() {
        return images("category14", 12);
    }

    public static ArrayList<String> getCategoryList15() {
        return images("category15", 12);
    }

    public static ArrayList<String> getCategoryList16() {
        return images("category16", 12);
    }

    public static ArrayList<String> getCategoryList17() {
        return images("category17", 12);
    }

    public static ArrayList<String> getCategoryList18() {
        return images("category18", 12);
    }

    public static ArrayList<String> getCategoryList19() {
        return images("category19", 12);
    }

    /**
     * Numbering resumes at 21 after 19. The category screen tests expect id 20 to open the same
     * images as this list.
     */
    public static ArrayList<String> getCategoryList21() {
        return images("category21", 12);
    }

    public static ArrayList<String> getCategoryList22() {
        return images("category22", 12);
    }

    public static ArrayList<String> getCategoryList23() {
        return images("category23", 12);
    }

    /**
     * Like list 9, this list depends on a string-array resource and needs a Context to reach
     * getResources.
     */
    public static ArrayList<String> getCategoryList25(Context context) {
        return images(context.getResources().getStringArray(R.array.category_list_25));
    }
}
