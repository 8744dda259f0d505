/*
 * Drives CategoryActivity against data written through writeData on the replacement API. The first
 * test checks paging: the first load shows 4 rows and one drag at the end brings the rest. It also
 * checks that another drag shows the end toast, and that a refresh installs a new adapter and
 * starts over at page 1. The second test checks the empty-category message and the offline
 * message.
 */
package com.ck.vidtok.video.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ck.vidtok.video.status.activity.CategoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class CategoryActivityTest extends AppTestBase {

    /**
     * setup takes the activity through create, start and resume, so the first page request is
     * already sent when this returns.
     */
    private CategoryActivity open(String catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("title", "Cat " + catId).putExtra("catid", catId);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    /**
     * Shows the last row, then drags the list a little, as a user reaching the end does.
     */
    private static void dragAtTheEnd(RecyclerView list) throws InterruptedException {
        // Idling after the scroll lets the layout settle on the last row before the drag. The drag
        // is 90 pixels in two moves, so the list receives a real scroll gesture.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleUntil(() -> true);
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y + 60, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y + 90, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, y + 90, 0));
    }

    private static void swipeToRefresh(CategoryActivity activity) throws Exception {
        // Reflection reaches the private listener and calls onRefresh directly, which skips the
        // pull gesture and its animation.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshLayoutCategory))).onRefresh();
    }

    @Test
    public void pagesThroughACategoryAndRefreshes() throws Exception {
        // Category 1 gets videos 1 to 6 and category 2 gets video 7.
        writeData(6, 1);
        CategoryActivity activity = open("1");
        RecyclerView list = activity.findViewById(R.id.recyler_view_category);
        // Six videos but four rows: the first page holds four.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Cat 1", activity.getSupportActionBar().getTitle().toString());

        dragAtTheEnd(list);
        // The second page adds the remaining two, giving 6.
        idleUntil(() -> list.getAdapter().getItemCount() == 6);

        dragAtTheEnd(list);
        // A third page finds nothing, so the toast appears and the count stays at 6.
        idleUntil(() -> "No More Videos".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getAdapter().getItemCount());

        RecyclerView.Adapter before = list.getAdapter();
        swipeToRefresh(activity);
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // The refresh installs a new adapter instead of clearing the old one, and it starts over
        // at page 1 with 4 rows.
        assertNotSame(before, list.getAdapter());
        dragAtTheEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void emptyCategoryAndNoNetworkAreSaid() throws Exception {
        // Category 2 has zero videos, so the first page comes back empty.
        writeData(6, 0);
        CategoryActivity activity = open("2");
        TextView message = activity.findViewById(R.id.tv_refresh_category);
        idleUntil(() -> "No Videos Found".equals(message.getText().toString()));

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the connectivity check fail; the message is set
        // synchronously, so no idling is needed before the assert.
        shadowOf(manager).setActiveNetworkInfo(null);
        swipeToRefresh(activity);
        assertEquals("No Internet Connection Available", message.getText().toString());
    }
}
