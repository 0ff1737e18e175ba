/*
 * Adds a VideoListFragment over the whole content area on first creation and acts as its
 * OnVideoSelectedListener. Every selection, including the one the list makes on load, becomes the
 * window title.
 */
package com.obdano.rangoli_drawing;

import android.app.Activity;
import android.os.Bundle;

import com.obdano.rangoli_drawing.categories.videos._fragments.VideoListFragment;
import com.obdano.rangoli_drawing.categories.videos._models.Video;

/**
 * Hosts the video list and shows the selected video's title as the screen's title.
 */
public class MainActivity extends Activity implements VideoListFragment.OnVideoSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the framework restores the saved fragment itself, so adding it again would
        // stack a second list.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new VideoListFragment())
                    .commit();
        }
    }

    @Override
    public void onVideoSelected(Video video) {
        setTitle(video.getTitle());
    }
}
