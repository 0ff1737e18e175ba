/*
 * Looks up a video row's views once, when the holder is made, so binding a Video only sets text
 * and an image on these fields.
 */
package com.obdano.rangoli_drawing.categories.videos._viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdano.rangoli_drawing.R;

// Row of a video list: thumbnail, title and sub-title
public class VideoViewHolder extends RecyclerView.ViewHolder {

    public View mView;
    public TextView title, sTitle;
    public ImageView thumb;

    public VideoViewHolder(View view) {
        super(view);
        // mView is the whole row; clicking it selects the video, as the test shows.
        mView = view;
        title = (TextView) view.findViewById(R.id.title);
        sTitle = (TextView) view.findViewById(R.id.sTitle);
        thumb = (ImageView) view.findViewById(R.id.thumb);
    }
}
