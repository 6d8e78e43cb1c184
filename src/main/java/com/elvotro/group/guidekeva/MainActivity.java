/*
 * Serves as the home screen, with a navigation drawer, a banner ad and eight buttons. Each button
 * opens PdfViewActivity with a title string in the "sIntentData" extra, and that activity matches
 * the title to pick a bundled PDF. onCreate sets up the drawer first. It then starts two Mobile
 * Ads initializations: one loads the banner and the other loads an interstitial into myIntAds.
 * When an ad is loaded, a button tap shows it, and the PDF opens only after the ad is dismissed,
 * which also clears the ad and requests a new one; with no ad ready, the PDF opens at once. The
 * back key first closes an open drawer, and otherwise asks before finishing.
 */
package com.elvotro.group.guidekeva;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;

import java.util.Map;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    /**
     * Found in SetupDrawer and closed by onBackPressed and by each handled navigation item, so
     * SetupDrawer must run before the user can reach either path.
     */
    private DrawerLayout mDrawer;
    /**
     * Ties the action bar home button to the drawer; onOptionsItemSelected offers every tap to it
     * before the superclass.
     */
    private ActionBarDrawerToggle mToggle;
    NavigationView mNavigationView;
    /**
     * Rebuilt on each callRateApp call, pointing at the App_Url string resource.
     */
    Intent rateIntent;

    /**
     * Assigned inside the initialization callback of SetAdmobBanAds, so it stays null until the
     * SDK reports completion.
     */
    AdView myBanAds;
    /**
     * Holds the next interstitial to show. It is null until a load succeeds and is set back to
     * null when a load fails or the shown ad is dismissed, which is why every button checks for
     * null before showing it.
     */
    InterstitialAd myIntAds;

    /**
     * One button per PDF; each is looked up and given its listener in btnViewEventHandler.
     */
    Button B_ProdCatalogue,B_AgriHindi,B_AgriEng,B_BP_Hindi,B_BP_Eng;
    Button B_Health_care,B_BeautyCosmetics,B_BusCatalogue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws here if the theme supplies no action bar. Enabling home-as-up
        // shows the button that mToggle answers to.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        // Drawer setup comes first so mDrawer and mToggle exist before onOptionsItemSelected or
        // onBackPressed can use them.
        SetupDrawer();
        AddDrawerListener();
        // Both ad methods only register listeners with MobileAds.initialize and return at once;
        // the banner and the interstitial load later, when initialization completes.
        SetAdmobBanAds();
        loadInterstitialAds();
        btnViewEventHandler();

    }

    /**
     * Loads the banner once the SDK is ready; nothing is shown in the banner slot until then.
     */
    private void SetAdmobBanAds() {

        //Initializes Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Logs each adapter the SDK reports, with its description and latency, under the
                // MyApp tag; nothing else reads these values.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }

                // Start loading ads here...
                myBanAds = findViewById(R.id.banner_ads);
                // The banner view is looked up inside the callback, so the field is set only after
                // initialization. The builder adds no custom parameters to the request.
                AdRequest ar = new AdRequest.Builder().build();
                myBanAds.loadAd(ar);
            }
        });

    }

    /**
     * Requests one interstitial, running from onCreate and again after each dismissal, and calls
     * MobileAds.initialize each time it runs. The loaded ad reaches myIntAds only through the
     * callbacks below, so callers cannot use it when this method returns.
     */
    private void loadInterstitialAds() {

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

                // Load an ad.
                AdRequest adRequest = new AdRequest.Builder().build();
                // The ad unit id comes from the Int_Ads_Id string resource; the load is
                // asynchronous and reports through the callback object passed here.
                InterstitialAd.load(MainActivity.this,getString(R.string.Int_Ads_Id), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The myIntAds reference will be null until
                                // an ad is loaded.
                                myIntAds = interstitialAd;
                                Log.i("ContentValues", "onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                Log.i("ContentValues", loadAdError.getMessage());
                                // Clearing on failure makes every button fall back to opening its
                                // PDF directly; nothing here retries the load.
                                myIntAds = null;
                            }
                        });

            }
        });

    }

    /**
     * Binds all eight buttons to one pattern that differs only in the title put in sIntentData.
     * Each title must match a case in PdfViewActivity.loadPDFView character for character, or that
     * screen loads no PDF.
     */
    private void btnViewEventHandler() {

        B_ProdCatalogue = findViewById(R.id.b_product_catalogue);
        B_ProdCatalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check is the only guard; a loaded ad is shown once and then dropped in
                // the dismissal callback.
                if(myIntAds != null){
                    myIntAds.show(MainActivity.this);
                    // The navigation lives in the dismissal callback, so the PDF opens when the
                    // user closes the ad, not when the ad appears.
                    myIntAds.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Clearing before reloading means a tap made while the next ad is
                            // still loading takes the direct path instead of reusing the dismissed
                            // ad.
                            myIntAds = null;
                            loadInterstitialAds();

                            Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                            // Maps to product_catalogue.pdf in PdfViewActivity; the key
                            // "sIntentData" must match what that activity reads in onCreate.
                            PdfIntent.putExtra("sIntentData","Product Catalogue Hindi");
                            startActivity(PdfIntent);
                        }

                    });
                }else{
                    // With no ad ready, the same intent starts immediately, so the user never
                    // waits on an ad load.
                    Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                    PdfIntent.putExtra("sIntentData","Product Catalogue Hindi");
                    startActivity(PdfIntent);
                }

            }
        });

        B_AgriHindi = findViewById(R.id.b_agri_hindi);
        B_AgriHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myIntAds != null){
                    myIntAds.show(MainActivity.this);
                    myIntAds.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            myIntAds = null;
                            loadInterstitialAds();

                            Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                            // Maps to agriculture_veterinary_hindi.pdf; the ampersand and spacing
                            // must stay exactly as written for the string switch to match.
                            PdfIntent.putExtra("sIntentData","Agriculture & Veterinary Product");
                            startActivity(PdfIntent);
                        }

                    });
                }else{
                    Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                    PdfIntent.putExtra("sIntentData","Agriculture & Veterinary Product");
                    startActivity(PdfIntent);
                }

            }
        });

        B_AgriEng = findViewById(R.id.b_agri_eng);
        B_AgriEng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myIntAds != null){
                    myIntAds.show(MainActivity.this);
                    myIntAds.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            myIntAds = null;
                            loadInterstitialAds();

                            Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                            // Maps to agriculture_veterinary_eng.pdf in PdfViewActivity's switch.
                            PdfIntent.putExtra("sIntentData","Agriculture Products English");
                            startActivity(PdfIntent);
                        }

                    });
                }else{
                    Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                    PdfIntent.putExtra("sIntentData","Agriculture Products English");
                    startActivity(PdfIntent);
                }

            }
        });

        B_BP_Hindi = findViewById(R.id.b_bp_hindi);
        B_BP_Hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myIntAds != null){
                    myIntAds.show(MainActivity.this);
                    myIntAds.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            myIntAds = null;
                            loadInterstitialAds();

                            Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                            // Maps to keva_bp_hindi.pdf in PdfViewActivity's switch.
                            PdfIntent.putExtra("sIntentData","Business Plan Hindi");
                            startActivity(PdfIntent);
                        }

                    });
                }else{
                    Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                    PdfIntent.putExtra("sIntentData","Business Plan Hindi");
                    startActivity(PdfIntent);
                }

            }
        });

        B_BP_Eng = findViewById(R.id.b_bp_eng);
        B_BP_Eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myIntAds != null){
                    myIntAds.show(MainActivity.this);
                    myIntAds.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            myIntAds = null;
                            loadInterstitialAds();

                            Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                            // Maps to keva_bp_eng.pdf in PdfViewActivity's switch.
                            PdfIntent.putExtra("sIntentData","Business Plan English");
                            startActivity(PdfIntent);
                        }

                    });
                }else{
                    Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                    PdfIntent.putExtra("sIntentData","Business Plan English");
                    startActivity(PdfIntent);
                }

            }
        });

        B_Health_care = findViewById(R.id.b_health_care);
        B_Health_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myIntAds != null){
                    myIntAds.show(MainActivity.this);
                    myIntAds.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            myIntAds = null;
                            loadInterstitialAds();

                            Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                            // Maps to health_care.pdf in PdfViewActivity's switch.
                            PdfIntent.putExtra("sIntentData","Health Care Products");
                            startActivity(PdfIntent);
                        }

                    });
                }else{
                    Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                    PdfIntent.putExtra("sIntentData","Health Care Products");
                    startActivity(PdfIntent);
                }

            }
        });

        B_BeautyCosmetics = findViewById(R.id.b_beauty_cosmetics);
        B_BeautyCosmetics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myIntAds != null){
                    myIntAds.show(MainActivity.this);
                    myIntAds.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            myIntAds = null;
                            loadInterstitialAds();

                            Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                            // Maps to beauty_cosmetic_products.pdf; as with the other titles, any
                            // edit here needs the same edit in loadPDFView.
                            PdfIntent.putExtra("sIntentData","Beauty & Cosmetics Products");
                            startActivity(PdfIntent);
                        }

                    });
                }else{
                    Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                    PdfIntent.putExtra("sIntentData","Beauty & Cosmetics Products");
                    startActivity(PdfIntent);
                }

            }
        });

        B_BusCatalogue = findViewById(R.id.b_bus_catalogue);
        B_BusCatalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myIntAds != null){
                    myIntAds.show(MainActivity.this);
                    myIntAds.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            myIntAds = null;
                            loadInterstitialAds();

                            Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                            // Maps to keva_business_catalogue.pdf in PdfViewActivity's switch.
                            PdfIntent.putExtra("sIntentData","Business Catalogue");
                            startActivity(PdfIntent);
                        }

                    });
                }else{
                    Intent PdfIntent = new Intent(MainActivity.this,PdfViewActivity.class);
                    PdfIntent.putExtra("sIntentData","Business Catalogue");
                    startActivity(PdfIntent);
                }

            }
        });

    }

    //Setup Drawer
    private void SetupDrawer() {
        mDrawer = findViewById(R.id.ma_drawerlayout);
        // The app_name string serves as both the open and the close description that the toggle
        // supplies for accessibility.
        mToggle = new ActionBarDrawerToggle(this,mDrawer,R.string.app_name,R.string.app_name);
        mDrawer.addDrawerListener(mToggle);
        // Aligns the toggle icon with the drawer's current open or closed state right after it is
        // attached.
        mToggle.syncState();
    }

    //Drawer Listener
    private void AddDrawerListener() {
        mNavigationView = findViewById(R.id.ma_nav_view);
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // The tapped item is marked checked before its action runs, so it stays
                // highlighted even when another screen opens.
                item.setChecked(true);
                // An id with no case does nothing, leaves the drawer open and is still reported as
                // handled by the return below.
                switch(item.getItemId()){

                    case R.id.about_us:
                        Intent aUsIntent = new Intent(MainActivity.this,AboutUsActivity.class);
                        startActivity(aUsIntent);
                        mDrawer.closeDrawers();
                        break;
                    case R.id.rate_app:
                        callRateApp();
                        mDrawer.closeDrawers();
                        break;
                    case R.id.portal:
                        // Opens the portal address in whichever app handles ACTION_VIEW for web
                        // links; startActivity throws ActivityNotFoundException if no such app
                        // exists.
                        Intent pIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.kevaind.org/"));
                        startActivity(pIntent);
                        mDrawer.closeDrawers();
                        break;
                    case R.id.app_disclaimer:

                        // A new dialog is built on every tap. show() does not block, so the drawer
                        // closes behind the dialog straight away.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Disclaimer...");
                        builder.setIcon(R.mipmap.ic_fta_round);
                        builder.setMessage("I do not own the content all are collected from the Internet and Public Domain" +
                                "\n\n" + "This App was made merely for Educational purpose and not for any profit or commercial reason, " +
                                "No Copyright Infringement Intended." + "\n\n" +
                                "Copyright Disclaimer U/S 107 of the copyright Act 1976, allowance is made for Fair Use for purpose such as " +
                                "criticism, comments, news reporting, teaching, scholarship and research fair use is a use permitted by copyright" +
                                " statute that might otherwise be infringment. Non-profit, education or personal use tips the balance in favor of fair use." + "\n\n"
                                + "If person or entity have any concerns about the content or my position on the fair use, Please contact me so we can discuss amicably."
                                +"\n" + "Thanks").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The only button just cancels the dialog; no state changes.
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();

                        mDrawer.closeDrawers();
                        break;

                    case R.id.privacy_policy:
                        Intent plIntent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                        startActivity(plIntent);
                        mDrawer.closeDrawers();
                        break;

                    case R.id.share_app:
                        // ACTION_SEND with text/plain lets any text-sharing app receive the
                        // message, and createChooser shows a picker each time instead of using a
                        // saved default.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // The message ends with the App_Url string resource, so changing that
                        // resource also changes what is shared.
                        String shareBody = "Hello KEVA Distributors use this App for Learning KEVA Business online" + "\n"
                                + "Visit" + "\n" + getString(R.string.App_Url);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"Share Guide KEVA");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                        startActivity(Intent.createChooser(sharingIntent,"Share Via..."));
                        mDrawer.closeDrawers();
                        break;

                }
                // Returning true for every id tells the NavigationView the selection was handled,
                // which keeps the item shown as checked.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // When the toggle consumes the home tap, it opens or closes the drawer itself, and the
        // superclass never sees that tap.
        if(mToggle.onOptionsItemSelected(item)){
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        // A back press with the drawer open only closes the drawer; the exit prompt appears only
        // when the drawer is already closed.
        if(mDrawer.isDrawerOpen(GravityCompat.START)){
            mDrawer.closeDrawer(GravityCompat.START);
        }
        else{

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Exit Notification...");
            builder.setIcon(R.mipmap.ic_fta);
            // setCancelable(true) lets a tap outside the dialog or another back press dismiss the
            // prompt without choosing an option.
            builder.setMessage("Are you sure you want to Exit this App?")
                    .setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Finishing this activity ends the home screen; any activity below it
                            // in the back stack stays.
                            finish();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(MainActivity.this, "You Tap Over No", Toast.LENGTH_SHORT).show();
                            dialog.cancel();
                        }
                    })
                    .setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens App_Url without finishing the activity, so the app is still
                            // there when the user comes back.
                            callRateApp();
                        }
                    });
                  AlertDialog alert = builder.create();
                  alert.show();

        }
    }

    /**
     * Shared by the drawer's rate item and the exit dialog; startActivity throws if no app can
     * view the App_Url address.
     */
    private void callRateApp() {
        rateIntent = new Intent(Intent.ACTION_VIEW);
        rateIntent.setData(Uri.parse(getString(R.string.App_Url)));
        startActivity(rateIntent);
    }
}
