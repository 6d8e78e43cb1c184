/*
 * Shows one bundled PDF, chosen by the title that MainActivity sends in the sIntentData extra,
 * together with a banner ad. onCreate reads the title, shows it in the action bar, starts the
 * banner load and then maps the title through a string switch to an asset file. A title with no
 * matching case leaves the viewer empty, and starting the activity without extras throws at once.
 */
package com.elvotro.group.guidekeva;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;
import java.util.Objects;

public class PdfViewActivity extends AppCompatActivity {

    PDFView pdfView;

    String rIntentData;

    AdView BanAdsPDF;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);

        Bundle intentMessage = getIntent().getExtras();

        // requireNonNull fails fast when the intent has no extras. The key must also be present,
        // because a null title makes the string switch in loadPDFView throw.
        rIntentData = Objects.requireNonNull(intentMessage).getString("sIntentData");

        ActionBar actionBar = getSupportActionBar();
        // The home-as-up arrow is what onOptionsItemSelected responds to by finishing.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        // Setting Title
        getSupportActionBar().setTitle(rIntentData);

        // The banner is requested asynchronously, so the PDF starts loading without waiting for
        // the ad.
        SetAdmobBanAds();

        loadPDFView();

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
                BanAdsPDF = findViewById(R.id.Ban_Ads_PDF);
                // The banner view is looked up inside the callback, so BanAdsPDF stays null until
                // the SDK has initialized.
                AdRequest ar = new AdRequest.Builder().build();
                BanAdsPDF.loadAd(ar);
            }
        });


    }

    private void loadPDFView(){

        pdfView = findViewById(R.id.pdfViewer);

        // Each case must equal a title sent by MainActivity. For example, "Health Care Products"
        // loads health_care.pdf, while an unmatched title falls through with no default case and
        // the viewer stays blank.
        switch(rIntentData){
            case "Product Catalogue Hindi":
                // fromAsset reads the named file from the app's assets folder, and load() starts
                // rendering with the library's default settings.
                pdfView.fromAsset("product_catalogue.pdf").load();
                break;
            case "Agriculture & Veterinary Product":
                pdfView.fromAsset("agriculture_veterinary_hindi.pdf").load();
                break;
            case "Agriculture Products English":
                pdfView.fromAsset("agriculture_veterinary_eng.pdf").load();
                break;
            case "Business Plan Hindi":
                pdfView.fromAsset("keva_bp_hindi.pdf").load();
                break;
            case "Business Plan English":
                pdfView.fromAsset("keva_bp_eng.pdf").load();
                break;
            case "Health Care Products":
                pdfView.fromAsset("health_care.pdf").load();
                break;
            case "Beauty & Cosmetics Products":
                pdfView.fromAsset("beauty_cosmetic_products.pdf").load();
                break;
            case "Business Catalogue":
                pdfView.fromAsset("keva_business_catalogue.pdf").load();
                break;
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow finishes the activity; the method returns true for every item, so no
        // item reaches the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
        }
        return true;
    }

}
