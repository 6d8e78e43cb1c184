/*
 * Shows the about screen from its layout with an up arrow in the action bar, and closes itself
 * when that arrow is tapped.
 */
package com.elvotro.group.guidekeva;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

/**
 * Shows a short text about the app.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        ActionBar bar = getSupportActionBar();
        // requireNonNull throws here if the theme gives this screen no action bar.
        Objects.requireNonNull(bar).setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
        }
        // True is returned for every item, so no item reaches the default handling.
        return true;
    }
}
