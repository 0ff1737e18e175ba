/*
 * Runs MainActivity end to end against a MockWebServer that answers each path from the pages map,
 * with subcategory 7 saved. Each test fills pages, launches the activity and drains the main
 * looper. It then checks the rows, the window title, the error panel or the request paths.
 */
package com.obdano.rangoli_drawing.categories.videos._fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdano.rangoli_drawing.MainActivity;
import com.obdano.rangoli_drawing.R;
import com.obdano.rangoli_drawing._core.app.PrefrenceMangarer;
import com.obdano.rangoli_drawing._core.constants.ApiConstants;
import com.obdano.rangoli_drawing._core.constants.GlobalConstants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {

    /**
     * As a rule, the server starts before each test and shuts down after it, so recorded requests
     * do not carry over.
     */
    @Rule
    public MockWebServer server = new MockWebServer();

    // Request path to response body; any other path answers 500
    private final Map<String, String> pages = new ConcurrentHashMap<>();

    @Before
    public void setUp() {
        // Runs AsyncTask background work inline; the result is still posted to the main looper,
        // which idle() drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // VIDEOS was fixed at class load, so it is replaced directly; the app appends the
        // subcategory id, giving /videos/7.
        ApiConstants.VIDEOS = server.url("/videos/").toString();
        // commit() writes synchronously, so the id is stored before the fragment reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(PrefrenceMangarer.SUBCATEGORY_ID, 7).commit();
        // Runs on the server's thread, which is why pages is a ConcurrentHashMap.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = pages.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
            }
        });
    }

    /**
     * Records run from from to to-1: videos(0, 2) holds Title 0 and Title 1, and videos(0, 0)
     * holds an empty array.
     */
    private static String videos(int from, int to) {
        StringBuilder json = new StringBuilder("{\"videos\":[");
        for (int i = from; i < to; i++) {
            json.append(i > from ? "," : "").append("{\"title\":\"Title ").append(i).append("\",\"s_title\":\"Sub ")
                    .append(i).append("\",\"video_id\":\"v").append(i).append("\",\"uflag\":\"0\"}");
        }
        return json.append("]}").toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSavedSubcategorysVideos() throws Exception {
        pages.put("/videos/7", videos(0, 10));
        MainActivity activity = launch();

        // takeRequest returns the oldest recorded request, so this is the fragment's first call.
        assertEquals("/videos/7", server.takeRequest().getPath());
        View row = ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(1);
        assertEquals("Title 1", text(row, R.id.title));
        assertEquals("Sub 1", text(row, R.id.sTitle));
    }

    @Test
    public void selectsTheFirstVideoOnLoad() {
        pages.put("/videos/7", videos(0, 10));
        assertEquals("Title 0", launch().getTitle().toString());
    }

    @Test
    public void tappedRowIsSelected() {
        pages.put("/videos/7", videos(0, 10));
        MainActivity activity = launch();

        ((RecyclerView) activity.findViewById(R.id.list)).getChildAt(2).performClick();
        assertEquals("Title 2", activity.getTitle().toString());
    }

    private static void assertMessage(MainActivity activity, String message, int icon) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llError).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list).getVisibility());
        assertEquals(message, ((TextView) activity.findViewById(R.id.tvError)).getText().toString());
        ImageView ivError = activity.findViewById(R.id.ivError);
        // The icon is compared by the resource id that Robolectric records for the drawable.
        assertEquals(icon, shadowOf(ivError.getDrawable()).getCreatedFromResId());
    }

    private static void assertNoDataMessage(MainActivity activity) {
        assertMessage(activity, GlobalConstants.NO_DATA_FOUND_MSG, R.drawable.ic_no_data);
    }

    private static void assertNoInternetMessage(MainActivity activity) {
        assertMessage(activity, GlobalConstants.NO_INTERNET_FOUND_MSG, R.drawable.ic_no_internet);
    }

    @Test
    public void emptyListShowsNoDataAndFailedRequestNoInternet() throws Exception {
        pages.put("/videos/7", videos(0, 0));
        assertNoDataMessage(launch());

        // With no page stored the dispatcher answers 500, and an HTTP error gives the same panel
        // as no connection.
        pages.clear();
        assertNoInternetMessage(launch());

        // With the server down the connection fails, which must also end on the no-internet panel.
        server.shutdown();
        assertNoInternetMessage(launch());
    }

    @Test
    public void scrollingLoadsTheNextPagesUntilAnEmptyOne() throws Exception {
        pages.put("/videos/7", videos(0, 10));
        // The next page is keyed by the last loaded position: ten records fill positions 0 to 9,
        // giving 9; twenty records give 19.
        pages.put("/videos/limit/7/9", videos(10, 20));
        pages.put("/videos/limit/7/19", videos(0, 0));
        RecyclerView list = launch().findViewById(R.id.list);
        list.scrollBy(0, 10000);
        idle();
        // At the bottom, a further scroll down moves nothing, so the list goes up first to make
        // the next downward scroll real.
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        idle();

        // One request for the first page, then one for each downward scroll; the empty third page
        // adds no rows.
        assertEquals(3, server.getRequestCount());
        for (String path : new String[] {"/videos/7", "/videos/limit/7/9", "/videos/limit/7/19"}) {
            assertEquals(path, server.takeRequest().getPath());
        }
        // Exactly twenty means the loading row was removed once the empty page arrived.
        assertEquals(20, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals("Title " + list.getChildAdapterPosition(row), text(row, R.id.title));
        }
        // The bottom row is the last video, not a loading row.
        assertEquals("Title 19", text(list.getChildAt(list.getChildCount() - 1), R.id.title));
    }

    @Test
    public void refreshRequestsTheFirstPageAgain() {
        pages.put("/videos/7", videos(0, 0));
        MainActivity activity = launch();
        assertNoDataMessage(activity);

        pages.put("/videos/7", videos(0, 10));
        // Refresh asks for the first page again, and after idle() the list replaces the no-data
        // panel.
        activity.findViewById(R.id.bRefresh).performClick();
        idle();

        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Title 0", text(list.getChildAt(0), R.id.title));
    }

    @Test
    public void hostWithoutListenerIsRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // commitNow attaches the fragment at once, so the exception thrown on attach surfaces
        // inside the lambda.
        ClassCastException refused = assertThrows(ClassCastException.class, () ->
                host.getFragmentManager().beginTransaction().add(new VideoListFragment(), null).commitNow());
        assertEquals(host + " must implement OnVideoSelectedListener", refused.getMessage());
    }
}
