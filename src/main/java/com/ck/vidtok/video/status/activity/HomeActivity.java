/*
 * Home screen. onCreate binds three RecyclerViews to adapters over the three list fields. When the
 * device is online, it then sends one GET per action code on a single Volley queue. Each response
 * appends parsed items to the list that matches its action code and refreshes that list's adapter.
 * The three requests run independently, so they can complete in any order. The update check calls
 * back into onUpdateNeeded. onDestroy stops the queue so that queued requests are no longer
 * dispatched.
 */
package com.ck.vidtok.video.status.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ck.vidtok.video.status.R;
import com.ck.vidtok.video.status.adapter.CatAdapter;
import com.ck.vidtok.video.status.adapter.LatestStatusAdapter;
import com.ck.vidtok.video.status.adapter.StatusAdapter;
import com.ck.vidtok.video.status.common.ForceUpdateChecker;
import com.ck.vidtok.video.status.model.CategoryData;
import com.ck.vidtok.video.status.model.StatusData;
import com.ck.vidtok.video.status.model.StatusRandomData;
import com.ck.vidtok.video.status.utils.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: categories, latest statuses and random statuses from the video API, a banner, and a
 * way to the downloaded videos. It also runs the update check.
 */
public class HomeActivity extends AdsActivity implements ForceUpdateChecker.OnUpdateNeededListener {

    /**
     * The action code is appended as the query value; for example, ACTION_LATEST produces a URL
     * that ends in action=2.
     */
    private static final String API_URL = "http://videostatus.example/whatsupstatus/myxadmin/api/videos_operations.php?action=";
    private static final int ACTION_CATEGORIES = 1;
    private static final int ACTION_LATEST = 2;
    private static final int ACTION_RANDOM = 3;

    /**
     * Final and never replaced, because each adapter holds these same list instances; responses
     * add to them in place.
     */
    private final List<CategoryData> lstCategory = new ArrayList<>();
    private final List<StatusData> lstLatest = new ArrayList<>();
    private final List<StatusRandomData> lstRandom = new ArrayList<>();
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must follow setContentView, because setUpAds looks up the adMobView container.
        setUpAds();

        // The activity is both the context and the listener, so a needed update lands in
        // onUpdateNeeded.
        ForceUpdateChecker.with(this).onUpdateNeeded(this).check();

        findViewById(R.id.btn_downloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, DownloadVideoActivity.class));
            }
        });

        // The adapters start with empty lists, which are filled later by the responses.
        RecyclerView categories = setUpList(R.id.recycler_view_categories, LinearLayoutManager.HORIZONTAL, new CatAdapter(this, lstCategory));
        RecyclerView latest = setUpList(R.id.recycler_view_latest, LinearLayoutManager.HORIZONTAL, new LatestStatusAdapter(this, lstLatest));
        RecyclerView random = setUpList(R.id.recycler_view_random, LinearLayoutManager.VERTICAL, new StatusAdapter(this, lstRandom));

        if (Common.isConnectingToInternet(this)) {
            // The queue exists only when online, which is why onDestroy checks it for null.
            requestQueue = Volley.newRequestQueue(this);
            getHomeData(ACTION_CATEGORIES, categories);
            getHomeData(ACTION_LATEST, latest);
            getHomeData(ACTION_RANDOM, random);
        } else {
            // Offline, the lists stay empty and only the message is shown; this screen does not
            // retry.
            TextView tv_refresh_home = findViewById(R.id.tv_refresh_home);
            tv_refresh_home.setVisibility(View.VISIBLE);
            tv_refresh_home.setText("No Internet Connection Available");
        }
    }

    /**
     * The false argument keeps the layout in normal, non-reversed order.
     */
    private RecyclerView setUpList(int id, int orientation, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, orientation, false));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    //Volley http request for one of the three lists
    private void getHomeData(final int action, final RecyclerView recyclerView) {
        // The action code does two jobs: it selects the server query, and inside the callback it
        // picks which list receives the items.
        StringRequest request = new StringRequest(Request.Method.GET, API_URL + action,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response must be a JSON object with a "dataList" array; any
                            // other shape throws and goes to the catch.
                            JSONArray items = new JSONObject(response).getJSONArray("dataList");
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.getJSONObject(i);
                                // Only codes 1 and 2 are tested, so any other code, here
                                // ACTION_RANDOM, goes into lstRandom.
                                if (action == ACTION_CATEGORIES) {
                                    lstCategory.add(new CategoryData(item.getString("catName"), item.getString("thumbfile"), item.getString("categoryid")));
                                } else if (action == ACTION_LATEST) {
                                    // Argument order follows the StatusData constructor:
                                    // thumbfile, title, videofile, id, likes (stored as fv_count),
                                    // categoryid, download.
                                    lstLatest.add(new StatusData(item.getString("thumbfile"), item.getString("title"), item.getString("videofile"), item.getString("id"), item.getString("likes"), item.getString("categoryid"), item.getString("download")));
                                } else {
                                    // Random statuses use the same shared parser as the related
                                    // list on the video screen.
                                    lstRandom.add(Common.toStatusRandomData(item));
                                }
                            }
                        } catch (JSONException e) {
                            // The catch sits outside the loop, so items parsed before a bad item
                            // stay in the list.
                            Common.errorLog("HomeData", e.getMessage());
                        }
                        // Runs after a parse error too, so whatever was added still gets shown.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; the list keeps its current contents and no
                // message appears.
                Common.errorLog("HomeData", String.valueOf(error));
            }
        });
        requestQueue.add(request);
    }

    @Override
    public void onUpdateNeeded(final String updateUrl) {
        new AlertDialog.Builder(this)
                .setTitle("New version available")
                .setMessage("Please update the app to the new version.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        // Null when onCreate found no connection.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
