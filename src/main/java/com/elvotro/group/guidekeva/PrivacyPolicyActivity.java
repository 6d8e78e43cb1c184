/*
 * Displays a privacy policy web page in a WebView, with a banner ad. onCreate turns on the up
 * arrow, starts the asynchronous banner load and then loads the page; pressing the up arrow
 * finishes the activity.
 */
package com.elvotro.group.guidekeva;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;
import java.util.Objects;

public class PrivacyPolicyActivity extends AppCompatActivity {

    WebView myWv;

    AdView BanAdsPP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        ActionBar bar = getSupportActionBar();
        // requireNonNull throws if the theme gives no action bar; otherwise the up arrow is shown
        // for onOptionsItemSelected to handle.
        Objects.requireNonNull(bar).setDisplayHomeAsUpEnabled(true);

        // The banner request waits for SDK initialization, so the page starts loading without
        // waiting for the ad.
        SetAdmobBanAds();

        setupWebpage();
    }

    private void SetAdmobBanAds(){

        //Initializes Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }

                // Start loading ads here...
                BanAdsPP = findViewById(R.id.Ban_Ads_PP);
                // BanAdsPP is looked up inside the callback and stays null until initialization
                // completes.
                AdRequest ar = new AdRequest.Builder().build();
                BanAdsPP.loadAd(ar);
            }
        });


    }
    
    private void setupWebpage(){
        myWv = findViewById(R.id.wv_p_policy);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to a browser app.
        myWv.setWebViewClient(new WebViewClient());
        myWv.loadUrl("https://policy.example/privacy");
        myWv.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom is enabled, while setDisplayZoomControls(false) hides the on-screen zoom
        // buttons so only gestures remain.
        myWv.getSettings().setBuiltInZoomControls(true);
        myWv.getSettings().setDisplayZoomControls(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow finishes the activity; every item is reported as handled.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
        }
        return true;
    }
}
