/*
 * Holds the JSON field names used for subcategory data, with RESULT naming the array of
 * subcategories; ID and BASE_ID both map to the same "id" key.
 */
package com.obdano.rangoli_drawing.categories._key;

public class SubcategoryKeys {

    public static String RESULT = "subcategories";
    public static String ID = "id";
    public static String BASE_ID = "id";

    public static String C_ID = "c_id";
    public static String C_TITLE = "c_title";

    public static String TITLE = "title";
    public static String THUMB = "thumb";

    public static String UPDATE_AT = "update_at";
    public static String UPDATE_FLAG = "uflag";

}
