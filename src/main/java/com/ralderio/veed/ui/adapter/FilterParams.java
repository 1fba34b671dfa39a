package com.ralderio.veed.ui.adapter;

/** The movie filter last asked for: order, country, release year, genre and type. */
public class FilterParams {
    public static String ORDERBY;
    public static String COUNTRY;
    public static String RELEASE;
    public static String GENRES;
    public static String TYPE;
}
