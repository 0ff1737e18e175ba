/*
 * Mutable holder set field by field. getTitle feeds both a row's title and, once the video is
 * selected, the window title; getsTitle feeds the row's sub-title.
 */
package com.obdano.rangoli_drawing.categories.videos._models;

/**
 * One video of a subcategory.
 */
public class Video {

    private String title;
    private String sTitle;
    private String thumb;
    private String videoId;
    private String uFlage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The accessor names keep the field's lowercase s, hence getsTitle and setsTitle rather than
     * getSTitle.
     */
    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setuFlage(String uFlage) {
        this.uFlage = uFlage;
    }
}
