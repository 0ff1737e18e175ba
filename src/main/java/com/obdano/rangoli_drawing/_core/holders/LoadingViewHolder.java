/*
 * Keeps a loading row's ProgressBar so an adapter can reach it without looking it up again.
 */
package com.obdano.rangoli_drawing._core.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.obdano.rangoli_drawing.R;

// Row shown at the end of a list while the next page loads
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;

    public LoadingViewHolder(View view) {
        super(view);
        // findViewById gives null when the layout lacks R.id.progressBar, which leaves the field
        // null.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }
}
