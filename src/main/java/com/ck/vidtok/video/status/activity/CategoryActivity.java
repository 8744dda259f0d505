/*
 * Shows a paged, pull-to-refresh list of videos for one category, fetched over HTTP with Volley
 * and shown through a StatusAdapter, with banner and interstitial ads. onCreate reads the category
 * id and title from the intent, builds the list and adapter, and asks for page 1 when a connection
 * exists. A scroll listener asks for the next page once the user has dragged and the last item is
 * in view. getCategoryData then appends that page's items to lstcategory. The refresh, scroll and
 * response handlers share curPage, isLoad and the list/adapter pair, so changes to one handler
 * must respect how the others use them.
 */
package com.ck.vidtok.video.status.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ck.vidtok.video.status.R;
import com.ck.vidtok.video.status.adapter.StatusAdapter;
import com.ck.vidtok.video.status.common.PrefManager;
import com.ck.vidtok.video.status.model.StatusRandomData;
import com.ck.vidtok.video.status.utils.Common;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity {

    private StatusAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayoutCategory;
    /**
     * Holds only the item most recently converted in the response loop; rows are read from
     * lstcategory.
     */
    private StatusRandomData data;
    private Context mContxt;
    private RecyclerView recyclerView_cat_list;
    private TextView tv_refresh_category;
    /**
     * The intent's "title" extra, shown as the action bar title.
     */
    private String title;
    /**
     * The intent's "catid" extra, sent as categorychk in every page request. A missing extra gives
     * null, which string concatenation puts into the URL as the text "null".
     */
    private String id = "";
    /**
     * One-based page number sent in the request URL. It is raised before a scroll load and lowered
     * again if that request fails.
     */
    private int curPage = 1;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private LinearLayoutManager mLayoutManager;
    /**
     * The list the current adapter was built with. The response handler appends each page here,
     * and a refresh replaces it.
     */
    private List<StatusRandomData> lstcategory;
    private PrefManager prefManager;
    /**
     * Set by a finger drag and cleared when a page load starts, so one drag requests at most one
     * further page.
     */
    private boolean userScrolled;
    /**
     * Turned off when a response reports a page number other than curPage. Scroll loading then
     * stays off until a pull-to-refresh turns it back on.
     */
    private boolean isLoad;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private AdRequest interAdRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        mContxt = this;
        lstcategory = new ArrayList<>();

        //Enabling ActionBar back button
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        userScrolled = false;
        isLoad = true;

        prefManager = new PrefManager(mContxt);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(prefManager.getAdmobInterstitialId());
        // addTestDevice marks requests from the listed device as test requests. The banner request
        // below uses the same builder call.
        interAdRequest = new AdRequest.Builder().addTestDevice("7DEF3286240F7411FEA4E635DBB135C4").build();

        // Starts loading the interstitial early, so showAds can usually find it loaded.
        loadAds();

        //retrieving title and id from intent
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("catid");
        actionBar.setTitle(title);

        requestQueue = Volley.newRequestQueue(mContxt);

        recyclerView_cat_list = findViewById(R.id.recyler_view_category);
        mLayoutManager = new LinearLayoutManager(mContxt,LinearLayoutManager.VERTICAL,false);
        recyclerView_cat_list.setLayoutManager(mLayoutManager);
        recyclerView_cat_list.setItemAnimator(new DefaultItemAnimator());

        // The adapter keeps a reference to lstcategory, so later appends show up once
        // notifyDataSetChanged is called in the response handler.
        adapter = new StatusAdapter(mContxt, lstcategory);
        recyclerView_cat_list.setAdapter(adapter);

        //for refresh the page if you internet is not working
        swipeRefreshLayoutCategory = findViewById(R.id.swipeRefreshLayoutCategory);
        swipeRefreshLayoutCategory.setColorSchemeResources(R.color.refresh, R.color.refresh1, R.color.refresh2);
        tv_refresh_category = findViewById(R.id.tv_refresh_category);
        swipeRefreshLayoutCategory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Common.isConnectingToInternet(mContxt)) {
                    tv_refresh_category.setVisibility(View.GONE);
                    recyclerView_cat_list.setVisibility(View.VISIBLE);
                    // The list and adapter are replaced together. The response handler appends to
                    // the field lstcategory and notifies the field adapter, so both must refer to
                    // the same new list.
                    lstcategory = new ArrayList<>();
                    adapter = new StatusAdapter(mContxt, lstcategory);
                    recyclerView_cat_list.setAdapter(adapter);
                    // Resets paging so page 1 is requested again and scrolling can load pages even
                    // after a "No More Videos" stop.
                    isLoad = true;
                    curPage = 1;
                    getCategoryData();
                    // The swipe spinner stops at once, because getCategoryData shows its own
                    // progress dialog while the request runs.
                    swipeRefreshLayoutCategory.setRefreshing(false);
                } else {
                    recyclerView_cat_list.setVisibility(View.GONE);
                    tv_refresh_category.setVisibility(View.VISIBLE);
                    tv_refresh_category.setText("No Internet Connection Available");
                    swipeRefreshLayoutCategory.setRefreshing(false);
                }
            }
        });

        if (Common.isConnectingToInternet(mContxt)) {
            tv_refresh_category.setVisibility(View.GONE);
            recyclerView_cat_list.setVisibility(View.VISIBLE);
            getCategoryData();
        } else {
            recyclerView_cat_list.setVisibility(View.GONE);
            tv_refresh_category.setVisibility(View.VISIBLE);
            tv_refresh_category.setText("No Internet Connection Available");
        }

        //Recycler view scroll listener to load data on page scroll
        recyclerView_cat_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag sets the flag. RecyclerView also calls onScrolled after layout
                // changes, such as a new page arriving, and those calls alone must not start a
                // load.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                if (Common.isConnectingToInternet(mContxt)) {
                    if (isLoad) {
                        // The load fires only when the last item is in view. For example, 8
                        // children on screen with the first at position 12 and 20 items in total
                        // gives 8 + 12 = 20, so the next page is requested.
                        if (userScrolled && (visibleItemCount + pastVisibleItems) == totalItemCount) {
                            // Cleared before the request so that further onScrolled calls from the
                            // same drag do not ask for more pages.
                            userScrolled = false;
                            curPage = curPage + 1;
                            getCategoryData();
                        }
                    }
                } else {
                    // This toast is shown on each onScrolled call made while there is no
                    // connection.
                    Common.showToast(mContxt, "No Internet Connection Available");
                }
            }
        });

        // Banner ad
        View adMobView = findViewById(R.id.adMobView);
        mAdView = new AdView(mContxt);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(prefManager.getAdmobBannerId());
        ((RelativeLayout) adMobView).addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("7DEF3286240F7411FEA4E635DBB135C4").build();
        mAdView.loadAd(adRequest);
    }

    //Action bar back button press
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Volley http request for loading one page of category videos
    private void getCategoryData() {
        // A new dialog is made for each request, and the field keeps only the latest one. That
        // latest dialog is the one both handlers dismiss.
        progressDialog = Common.getProgressDialog(mContxt);
        progressDialog.show();
        final String url = "http://videostatus.example/whatsupstatus/myxadmin/api/videos_operations.php?action=7&categorychk=" + id + "&currentpage=" + curPage;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject catObj = new JSONObject(response);
                            Log.e("catobj", catObj.toString());

                            JSONArray catArray = catObj.getJSONArray("dataList");
                            for(int i = 0; i < catArray.length(); i++){
                                JSONObject catResponse = catArray.getJSONObject(i);
                                // The server's echoed page number is checked against curPage for
                                // each item. On a match the item is kept. On a mismatch it is
                                // dropped, the toast shows and scroll loading stops. A response
                                // without "currentpage" adds nothing.
                                if(catObj.has("currentpage")){
                                    int resCurPage = catObj.getInt("currentpage");
                                    if(resCurPage == curPage) {
                                        // Each item is converted by Common.toStatusRandomData and
                                        // appended after the rows of earlier pages.
                                        data = Common.toStatusRandomData(catResponse);
                                        lstcategory.add(data);
                                    } else {
                                        Common.showToast(mContxt, "No More Videos");
                                        isLoad = false;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            // Any other failure, including one from the conversion, is only logged
                            // with its message. Items added before the failure stay in the list.
                            Common.errorLog("Error", e.getMessage());
                        } finally {
                            // The finally block runs even when parsing fails, so the dialog closes
                            // and the views always match the list.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The empty message appears only when no page has yet added anything.
                            // A later page that adds nothing leaves earlier rows on screen.
                            if (lstcategory.size() > 0) {
                                recyclerView_cat_list.setVisibility(View.VISIBLE);
                                tv_refresh_category.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            } else {
                                recyclerView_cat_list.setVisibility(View.GONE);
                                tv_refresh_category.setVisibility(View.VISIBLE);
                                tv_refresh_category.setText("No Videos Found");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the dialog is closed and a next page is asked for again on the
                // next drag. The list and views keep their last state.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Rolls back the raise made by the scroll listener. For example, if the request
                // for page 3 fails, curPage goes back to 2. The floor of 1 keeps an initial or
                // refresh request from going to page 0.
                if (curPage > 1) {
                    curPage = curPage - 1;
                }
            }
        });
        // The request runs in the background, and Volley delivers both listeners on the main
        // thread, where the views can be changed.
        requestQueue.add(stringRequest);
    }

    //loading interstitial ads
    private void loadAds() {
        mInterstitialAd.loadAd(interAdRequest);
    }

    /**
     * Counts one click in prefManager and shows the interstitial on every fifth click, for example
     * at 5, 10 and 15, but only if it has finished loading. If it has not, a load is started so a
     * later multiple of five can show it.
     */
    public void showAds() {
        if (prefManager == null) {
            prefManager = new PrefManager(this);
        }
        if (!mInterstitialAd.isLoaded()) {
            loadAds();
        }

        prefManager.addClickCount();
        Common.errorLog("Click", "" + prefManager.getClickCount());
        if (prefManager.getClickCount() % 5 == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    @Override
    public void onPause() {
        // The banner is paused and resumed with the activity.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Stops the queue's dispatchers so that pending page requests are not processed after the
        // activity is gone.
        requestQueue.stop();
        super.onDestroy();
    }
}
