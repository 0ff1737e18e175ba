/*
 * Each empty-state message has a matching drawable, and the two view types tell an adapter's video
 * rows from its loading row.
 */
package com.obdano.rangoli_drawing._core.constants;

import com.obdano.rangoli_drawing.R;

/**
 * Messages, icons and list row types shared by the screens.
 */
public class GlobalConstants {

    public static String NO_INTERNET_FOUND_MSG = "No internet connection found";
    public static int NO_INTERNET_FOUND_ICON = R.drawable.ic_no_internet;

    public static String NO_DATA_FOUND_MSG = "No data found";
    public static int NO_DATA_FOUND_ICON = R.drawable.ic_no_data;

    /**
     * RecyclerView picks a holder by these values, so they must stay distinct.
     */
    public static int VIEW_TYPE_ITEM = 0;
    public static int VIEW_TYPE_LOADING = 1;

}
