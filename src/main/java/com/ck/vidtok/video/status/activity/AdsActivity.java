/*
 * Base activity that gives subclasses an AdMob banner and an interstitial. setUpAds must run after
 * setContentView and before any showAds call, because it creates the prefManager and
 * mInterstitialAd that showAds uses. The click counter is kept in PrefManager rather than in a
 * field, so every screen built on this class adds to the same count. The lifecycle overrides
 * pause, resume and destroy the banner, and they check it for null so they also work when setUpAds
 * never ran.
 */
package com.ck.vidtok.video.status.activity;

import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.ck.vidtok.video.status.R;
import com.ck.vidtok.video.status.common.PrefManager;
import com.ck.vidtok.video.status.utils.Common;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The banner and the interstitial of the home and video screens, with CategoryActivity's rule: the
 * shared counter shows a loaded interstitial on every 5th call of showAds.
 */
public abstract class AdsActivity extends AppCompatActivity {

    /**
     * Null until setUpAds runs; subclasses may read it after that.
     */
    protected PrefManager prefManager;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Kept so showAds can start a new load with the same request.
     */
    private AdRequest interAdRequest;

    /**
     * Call after setContentView: the banner goes into the layout's adMobView.
     */
    protected void setUpAds() {
        prefManager = new PrefManager(this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(prefManager.getAdmobInterstitialId());
        interAdRequest = new AdRequest.Builder().addTestDevice("7DEF3286240F7411FEA4E635DBB135C4").build();
        // Loading starts here so an ad can be ready by the time the count reaches a multiple of 5.
        mInterstitialAd.loadAd(interAdRequest);

        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(prefManager.getAdmobBannerId());
        ((RelativeLayout) findViewById(R.id.adMobView)).addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().addTestDevice("7DEF3286240F7411FEA4E635DBB135C4").build());
    }

    /**
     * The counter goes up on every call. At counts 1 to 4 nothing is shown. At count 5 the ad
     * shows only if it has loaded; if not, the next chance is count 10.
     */
    public void showAds() {
        if (!mInterstitialAd.isLoaded()) {
            // loadAd is asynchronous, so this reload cannot make the ad ready within the same
            // call.
            mInterstitialAd.loadAd(interAdRequest);
        }
        prefManager.addClickCount();
        Common.errorLog("Click", "" + prefManager.getClickCount());
        if (prefManager.getClickCount() % 5 == 0 && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onPause() {
        // mAdView is still null when a subclass never called setUpAds.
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
        super.onDestroy();
    }
}
