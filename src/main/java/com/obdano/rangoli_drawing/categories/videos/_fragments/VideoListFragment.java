/*
 * Shows the videos of the subcategory stored in preferences as a paged list and hands the chosen
 * video to the host activity. onCreateView reads the subcategory id and starts Requestdata, which
 * fetches the first page on a background thread, fills the shared list field and, on success,
 * builds VideoAdapter and selects the first video. VideoAdapter's scroll listener then calls
 * onLoadMore near the end of the list, which appends a null placeholder and starts
 * RequestMoredata; that task removes the placeholder and appends its page. The tasks and the
 * adapter share list, adapter and the adapter's isLoading and isFailed flags, so each placeholder
 * must be added before its page request and removed after it.
 */
package com.obdano.rangoli_drawing.categories.videos._fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obdano.rangoli_drawing.R;
import com.obdano.rangoli_drawing._core.app.PrefrenceMangarer;
import com.obdano.rangoli_drawing._core.constants.ApiConstants;
import com.obdano.rangoli_drawing._core.constants.GlobalConstants;
import com.obdano.rangoli_drawing._core.holders.LoadingViewHolder;
import com.obdano.rangoli_drawing._core.listener.OnLoadMoreListener;
import com.obdano.rangoli_drawing.categories.videos._keys.VideoKeys;
import com.obdano.rangoli_drawing.categories.videos._models.Video;
import com.obdano.rangoli_drawing.categories.videos._viewholders.VideoViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends Fragment {

    private static final String TAG = VideoListFragment.class.getSimpleName();

    // Declareing all variable
    public Context context;
    private RecyclerView rvList;
    private LinearLayout llLoading, llError;
    private ImageView ivError;
    private TextView tvError;
    private Button bRefresh;
    private ProgressBar pbLoading;
    private VideoAdapter adapter;
    /**
     * Shared by both request tasks and the adapter; a null entry stands for the loading footer,
     * and the field stays null until a first page with at least one video arrives.
     */
    private List<Video> list;
    AdView mAdView;

    // Integer variable to hold ad count
    int adCounter = 0;

    // Category Id to perform operations
    private int subcategoryId = 0;
    private String subcategoryTitle = null;
    private boolean mIsFirstVideo = true;

    // Setup Listener for Activity to fetch variable
    private OnVideoSelectedListener mCallback;

    // Container Activity must implement this interface
    public interface OnVideoSelectedListener {
        /**
         * Called with the first video of each successful first page, and with any video the user
         * taps.
         */
        void onVideoSelected(Video video);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.template_list, container, false);

        // Initialising all variable
        context = getActivity();
        rvList = (RecyclerView) layout.findViewById(R.id.list);
        llLoading = (LinearLayout) layout.findViewById(R.id.llLoading);
        llError = (LinearLayout) layout.findViewById(R.id.llError);
        ivError = (ImageView) layout.findViewById(R.id.ivError);
        tvError = (TextView) layout.findViewById(R.id.tvError);
        bRefresh = (Button) layout.findViewById(R.id.bRefresh);
        pbLoading = (ProgressBar) layout.findViewById(R.id.pbLoading);
        mAdView = (AdView) layout.findViewById(R.id.adView);

        // Load ad
        newAdRequest();

        // Read before the request below, since the URL is built from subcategoryId; the same id is
        // reused by Refresh and by every later page request.
        subcategoryId = PrefrenceMangarer.with(context).getIntPreferences(PrefrenceMangarer.SUBCATEGORY_ID);
        subcategoryTitle = PrefrenceMangarer.with(context).getStringPreferences(PrefrenceMangarer.SUBCATEGORY_TITLE);

        // Requesting data from server
        Requestdata requestdata = new Requestdata();
        // The first page URL is ApiConstants.VIDEOS followed by the id, e.g. id 5 gives VIDEOS +
        // "5".
        requestdata.execute(ApiConstants.VIDEOS + subcategoryId);

        // If user click on Refresh, request the first page again
        bRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task each time, since an AsyncTask can run only once; on success this
                // rebuilds the adapter and selects the first video again.
                Requestdata requestdata = new Requestdata();
                requestdata.execute(ApiConstants.VIDEOS + subcategoryId);
            }
        });
        return layout;
    }

    // Override onAttach to make sure that the container activity has implemented the callback interface
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for any activity that does not implement the interface, and is
            // rethrown with a message naming that activity, so the fragment cannot attach without
            // a callback target.
            mCallback = (OnVideoSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnVideoSelectedListener");
        }
    }

    // AdRequest
    private void newAdRequest() {
        // Counts the ad requests made by this fragment; it is only incremented here.
        adCounter++;

        // Create an ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background
        mAdView.loadAd(adRequest);
    }

    // Message that show which information display
    private void setMessage(int messageType) {
        // Any messageType other than 1 or 2 leaves message null and the icon 0.
        String message = null;
        int messageIcon = 0;
        switch (messageType) {
            case 1:
                message = GlobalConstants.NO_INTERNET_FOUND_MSG;
                messageIcon = GlobalConstants.NO_INTERNET_FOUND_ICON;
                break;
            case 2:
                message = GlobalConstants.NO_DATA_FOUND_MSG;
                messageIcon = GlobalConstants.NO_DATA_FOUND_ICON;
                break;
        }
        ivError.setImageResource(messageIcon);
        tvError.setText(message);
        rvList.setVisibility(View.GONE);
        // The error panel lives inside the loading container, so llLoading stays visible while
        // only its progress bar is hidden.
        llLoading.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
    }

    // Adepter class which load data into RecyclerView
    private class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        // Declaring all variable
        private OnLoadMoreListener mOnLoadMoreListener;
        /**
         * True from the moment a page is requested until setLoaded or a failure retry clears it;
         * while true, scrolling asks for no further page.
         */
        private boolean isLoading;
        // Set when a page request fails, so that the user's next scroll asks for it again
        private boolean isFailed;
        /**
         * How close, in items, the last visible position must come to the end of the list before
         * the next page is requested.
         */
        private int visibleThreshold = 8;
        private int lastVisibleItem, totalItemCount;

        // Constructor
        public VideoAdapter(){
            // Reads the layout manager already set on rvList, so setLayoutManager must be called
            // before this constructor, as Requestdata.onPostExecute does.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvList.getLayoutManager();
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // A failed page is retried only once the user actually scrolls (dy != 0);
                    // clearing isLoading lets the check below fire again.
                    if (isFailed && dy != 0) {
                        isFailed = false;
                        isLoading = false;
                    }
                    // With 20 items and position 12 last visible, 20 <= 12 + 8 holds and a page is
                    // requested; isLoading is set even if no listener is registered, blocking
                    // repeats until it is cleared.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        isLoading = true;
                    }
                }
            });
        }

        //Whether loading or loaded it set
        private void setLoaded() {
            isLoading = false;
        }

        //Set on loadMore a listener
        public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
            this.mOnLoadMoreListener = mOnLoadMoreListener;
        }

        // Get Item View type
        @Override
        public int getItemViewType(int position) {
            // The null placeholder appended by onLoadMore is drawn as a loading row, every real
            // video as an item.
            return list.get(position) == null ? GlobalConstants.VIEW_TYPE_LOADING : GlobalConstants.VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Declaring all variable
            RecyclerView.ViewHolder viewHolder = null;
            View view;

            // Inflate the Layout used to load data
            if (viewType == GlobalConstants.VIEW_TYPE_ITEM) {
                view = LayoutInflater.from(context).inflate(R.layout.holder_video, parent, false);
                viewHolder = new VideoViewHolder(view);
            } else if (viewType == GlobalConstants.VIEW_TYPE_LOADING) {
                view = LayoutInflater.from(context).inflate(R.layout.holder_loading, parent, false);
                viewHolder = new LoadingViewHolder(view);
            }
            // Stays null for any view type other than the two handled above.
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Display data to view
            if (holder instanceof VideoViewHolder) {
                final Video video = list.get(position);
                VideoViewHolder viewHolder = (VideoViewHolder) holder;

                viewHolder.title.setText(video.getTitle());
                viewHolder.sTitle.setText(video.getsTitle());
                // Using Glide library to set thumb preview
                Glide.with(context).load(video.getThumb()).into(viewHolder.thumb);

                // If user click on a video, pass it to the activity
                viewHolder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the video captured when this holder was last bound, so a recycled
                        // holder sends its current row's video.
                        mCallback.onVideoSelected(video);
                    }
                });
            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                // The footer shows only an indeterminate spinner and holds no data.
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }

        // Return Total number of Item
        @Override
        public int getItemCount() {
            // Zero before the first page has loaded, since list is still null then.
            return (list == null ? 0 : list.size());
        }
    }

    // Requesting Data to Server on first time
    public class Requestdata extends AsyncTask<String, Void, Integer> {

        // OkhttpClient to perform operations
        OkHttpClient client = new OkHttpClient();

        // Setup Progressbar when requesting
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner in place of the list while the first page loads; onPostExecute
            // hides it on success, or setMessage swaps in the error panel.
            rvList.setVisibility(View.GONE);
            llLoading.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.VISIBLE);
        }

        // Requesting Data to Server
        @Override
        protected Integer doInBackground(String... params) {
            // Stays 0 on any network failure, non-200 status or exception, which onPostExecute
            // reads as no connection.
            Integer result = 0;
            try {
                Request request = new Request.Builder().url(params[0]).build();
                Response response = client.newCall(request).execute();
                // Only status 200 is parsed; any other code returns 0.
                if (response.code() == 200) {
                    try {
                        JSONObject jresponse = new JSONObject(response.body().string());
                        // optJSONArray gives null when the key is missing, and items.length() then
                        // throws an exception that the outer catch turns into result 0.
                        JSONArray items = jresponse.optJSONArray(VideoKeys.RESULT);
                        // The list is replaced only when the page has items, so an empty answer
                        // leaves list as it was.
                        if (items.length() > 0) {
                            list = new ArrayList<>();
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.optJSONObject(i);
                                Video video = new Video();
                                video.setsTitle(item.getString(VideoKeys.S_TITLE));
                                video.setThumb("https://img.youtube.com/vi/" + item.getString(VideoKeys.VIDEO_ID) + "/hqdefault.jpg");
                                video.setTitle(item.getString(VideoKeys.TITLE));
                                video.setVideoId(item.getString(VideoKeys.VIDEO_ID));
                                video.setuFlage(item.getString(VideoKeys.UFLAG));
                                list.add(video);
                            }
                        }
                        // Set even for an empty array, so onPostExecute can tell an answered but
                        // empty page (no data) from a failure; a JSONException from any item skips
                        // this and leaves 0.
                        result = 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    result = 0;
                    response.close();
                }
            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            return result;

        }

        // Display all data to View
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // An empty answer leaves list untouched, so on a refresh this branch can still show
            // the videos from the earlier load.
            if (result == 1 && list != null && list.size() > 0) {
                // The first video is handed to the activity as soon as the page arrives, before
                // the user taps anything.
                mCallback.onVideoSelected(list.get(0));
                // The layout manager must be set before the adapter is built, since the adapter's
                // constructor reads it.
                rvList.setLayoutManager(new LinearLayoutManager(context));
                adapter = new VideoAdapter();
                rvList.setAdapter(adapter);
                rvList.setVisibility(View.VISIBLE);
                llLoading.setVisibility(View.GONE);
                pbLoading.setVisibility(View.GONE);
                // Registered after the adapter exists, since onLoadMore notifies it; until then
                // scroll triggers find no listener.
                adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Computed before the placeholder is added: with 10 videos start is 9, the
                        // placeholder goes to index 10, and the request ends in limit/<id>/9.
                        int start = list.size() - 1;
                        // RequestMoredata.onPostExecute removes this null entry as the last
                        // element, so nothing else may be appended to list before that task ends.
                        list.add(null);
                        adapter.notifyItemInserted(list.size() - 1);
                        RequestMoredata requestMoredata = new RequestMoredata();
                        requestMoredata.execute(ApiConstants.VIDEOS + "limit/" + subcategoryId + "/" + start);
                    }
                });

            } else {
                // An answered request with no videos means no data; a failed one, no connection.
                setMessage(result == 1 ? 2 : 1);
            }

        }
    }

    // Requesting More data on Scrolling
    public class RequestMoredata extends AsyncTask<String, Void, Integer> {

        //OkhttpClient to perform operations
        OkHttpClient client = new OkHttpClient();
        /**
         * Holds only this page's videos, kept apart from the shown list until onPostExecute
         * appends them.
         */
        ArrayList<Video> templist = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // Requesting data to server and convert it in videos
        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {
                Request request = new Request.Builder().url(params[0]).build();
                Response response = client.newCall(request).execute();
                if (response.code() == 200) {
                    try {
                        JSONObject jresponse = new JSONObject(response.body().string());
                        JSONArray items = jresponse.optJSONArray(VideoKeys.RESULT);
                        if (items.length() > 0) {
                            // Parsed the same way as the first page, but into templist, so the
                            // adapter's data is not touched off the main thread.
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.optJSONObject(i);
                                Video video = new Video();
                                video.setsTitle(item.getString(VideoKeys.S_TITLE));
                                video.setThumb("https://img.youtube.com/vi/" + item.getString(VideoKeys.VIDEO_ID) + "/hqdefault.jpg");
                                video.setTitle(item.getString(VideoKeys.TITLE));
                                video.setVideoId(item.getString(VideoKeys.VIDEO_ID));
                                video.setuFlage(item.getString(VideoKeys.UFLAG));
                                templist.add(video);
                            }
                        }
                        // Set for an empty page too, which onPostExecute treats as the end of the
                        // list.
                        result = 1;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    result = 0;
                    response.close();
                }
            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
            return result;
        }

        // Display Result in view
        @Override
        protected void onPostExecute(Integer result) {
            // An answered but empty page matches neither branch below, so isLoading stays true and
            // no further page is requested.
            super.onPostExecute(result);
            // Remove Loading item from list
            list.remove(list.size() - 1);
            // After the removal list.size() equals the placeholder's former index, e.g. 11 entries
            // become 10 and position 10 is reported removed.
            adapter.notifyItemRemoved(list.size());

            // Check the conditions
            if (result == 1 && templist.size() > 0) {
                list.addAll(templist);
                adapter.notifyDataSetChanged();
                // setLoaded runs only here, after a non-empty page, letting the next scroll near
                // the end ask for more.
                adapter.setLoaded();
            } else if (result == 0) {
                // isLoading stays true here; the next scroll with movement clears both flags, and
                // the near-end check then requests the page again.
                adapter.isFailed = true;
            }
        }
    }
}
