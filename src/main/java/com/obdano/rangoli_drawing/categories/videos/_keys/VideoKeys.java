/*
 * Names of fields in the server's JSON; RESULT is the key of the array that holds the video
 * records.
 */
package com.obdano.rangoli_drawing.categories.videos._keys;

/**
 * JSON field names for video records.
 */
public class VideoKeys {

    public static String RESULT = "videos";

    public static String TITLE = "title";
    public static String S_TITLE = "s_title";
    public static String VIDEO_ID = "video_id";

    public static String UFLAG = "uflag";

}
