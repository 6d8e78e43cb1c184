/*
 * Robolectric tests of the home screen (MainActivity) and the screens it opens, driven on the JVM.
 * Before each test, startHome builds a fresh MainActivity through create, start and resume and
 * keeps its drawer. The tests run the main looper by hand, so the ad stub's delayed load and its
 * posted dismissal happen only when a test idles it. BUTTONS and TITLES are parallel arrays: the
 * button at index i must show TITLES[i] and pass that title to PdfViewActivity under the extra
 * "sIntentData". Helpers pick drawer items, raise the exit prompt, tap dialog buttons and wait out
 * drawer slides and background PDF loads.
 */
package com.elvotro.group.guidekeva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept in step with TITLES by index; the loops run to BUTTONS.length, so a shorter TITLES
     * throws ArrayIndexOutOfBoundsException and extra titles go unchecked.
     */
    private static final int[] BUTTONS = {R.id.b_product_catalogue, R.id.b_agri_hindi, R.id.b_agri_eng,
            R.id.b_bp_hindi, R.id.b_bp_eng, R.id.b_health_care, R.id.b_beauty_cosmetics, R.id.b_bus_catalogue};
    private static final String[] TITLES = {"Product Catalogue Hindi", "Agriculture & Veterinary Product",
            "Agriculture Products English", "Business Plan Hindi", "Business Plan English",
            "Health Care Products", "Beauty & Cosmetics Products", "Business Catalogue"};

    /**
     * Both are replaced before every test, so no state carries over between tests.
     */
    private MainActivity home;
    private DrawerLayout drawer;

    @Before
    public void startHome() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = home.findViewById(R.id.ma_drawerlayout);
    }

    @Test
    public void homeScreenShowsActionBarButtonsAndBanner() {
        assertTrue(home.getSupportActionBar().isShowing());
        for (int i = 0; i < BUTTONS.length; i++) {
            assertEquals(TITLES[i], ((Button) home.findViewById(BUTTONS[i])).getText().toString());
        }
        // The stub AdView shows "Ad" only after loadAd, so this checks that the screen requested
        // its banner.
        assertEquals("Ad", banner(home, R.id.banner_ads));
    }

    @Test
    public void buttonWithAnAdReadyShowsItThenOpensTheCatalogue() {
        // The ad stub posts onAdLoaded 1000 ms after load, so one second of looper time puts a
        // ready ad in myIntAds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        InterstitialAd shown = home.myIntAds;
        assertNotNull(shown);
        home.findViewById(R.id.b_bp_eng).performClick();
        // Nothing has started yet: the test expects the catalogue to open only once the ad's
        // dismissal, which the stub posts to the looper, has run.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Running the posted dismissal is what lets the viewer intent appear.
        shadowOf(Looper.getMainLooper()).idle();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Business Plan English", viewer.getStringExtra("sIntentData"));

        // Back before the next ad has loaded: the shown one is spent, so the catalogue opens at once.
        home.findViewById(R.id.b_health_care).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Health Care Products", shadowOf(home).getNextStartedActivity().getStringExtra("sIntentData"));
        // The one-second wait lets a further load arrive; assertNotSame proves myIntAds now holds
        // a new ad, not the spent one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(home.myIntAds);
        assertNotSame(shown, home.myIntAds);
    }

    @Test
    public void eachButtonWithNoAdOpensItsCatalogueAtOnce() {
        for (int i = 0; i < BUTTONS.length; i++) {
            // With no ad, each click should start the viewer at once, with no looper run between
            // click and check.
            home.myIntAds = null;
            home.findViewById(BUTTONS[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(TITLES[i], intent.getStringExtra("sIntentData"));

            // The viewer is built from the very intent the button started, so the title travels
            // through the extra.
            PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, intent).setup().get();
            assertEquals(TITLES[i], viewer.getSupportActionBar().getTitle());
            // The title serves as the failure message; loadedPages waits for the background load,
            // and each catalogue is expected to have one page.
            assertEquals(TITLES[i], 1, loadedPages(viewer));
        }
    }

    @Test
    public void viewerWithUnknownTitleStaysEmptyAndItsUpArrowCloses() {
        // A title that matches no catalogue.
        Intent intent = new Intent(home, PdfViewActivity.class).putExtra("sIntentData", "No Such Title");
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A page count of 0 means no document was opened for the unknown title.
        assertEquals(0, ((PDFView) viewer.findViewById(R.id.pdfViewer)).getPageCount());
        assertEquals("Ad", banner(viewer, R.id.Ban_Ads_PDF));

        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void homeIconTogglesTheDrawerAndBackClosesIt() {
        shadowOf(home).clickMenuItem(android.R.id.home);
        // The drawer slides only as frames are drawn, so without settle isDrawerOpen would not yet
        // change.
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        shadowOf(home).clickMenuItem(android.R.id.home);
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Opened without animation, so back is pressed on a drawer that is already fully open.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // No dialog proves back went to closing the drawer, not to the exit prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerItemsStayCheckedDoTheirJobsAndCloseTheDrawer() {
        String appUrl = home.getString(R.string.App_Url);
        Intent rate = select(R.id.rate_app);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(appUrl, rate.getDataString());

        assertEquals("https://www.kevaind.org/", select(R.id.portal).getDataString());
        // After portal was picked, rate_app is unchecked: only the last picked item stays checked.
        assertFalse(menuItemChecked(R.id.rate_app));

        Intent chooser = select(R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(appUrl));

        // The disclaimer starts no activity, so select returns null and the dialog is checked
        // instead.
        assertNull(select(R.id.app_disclaimer));
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        tap(disclaimer, DialogInterface.BUTTON_POSITIVE);
        assertFalse(disclaimer.isShowing());
    }

    @Test
    public void aboutAndPrivacyScreensOpenFromTheDrawerAndCloseByTheirUpArrows() {
        // Building the screen from select's intent checks that the drawer item starts
        // AboutUsActivity.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, select(R.id.about_us)).setup().get();
        // The layout's root view, the first child of the content frame, is expected to be the
        // TextView.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_us_text), text.getText().toString());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());

        PrivacyPolicyActivity policy =
                Robolectric.buildActivity(PrivacyPolicyActivity.class, select(R.id.privacy_policy)).setup().get();
        WebView page = policy.findViewById(R.id.wv_p_policy);
        assertEquals("https://policy.example/privacy", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(page.getSettings().getBuiltInZoomControls());
        assertFalse(page.getSettings().getDisplayZoomControls());
        assertEquals("Ad", banner(policy, R.id.Ban_Ads_PP));
        shadowOf(policy).clickMenuItem(android.R.id.home);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void backShowsTheExitPromptWhoseButtonsDoTheirJobs() {
        // Each backToPrompt press raises a fresh dialog, so one prompt's buttons never affect the
        // next check.
        AlertDialog prompt = backToPrompt();
        tap(prompt, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("You Tap Over No", ShadowToast.getTextOfLatestToast());
        assertFalse(prompt.isShowing());

        prompt = backToPrompt();
        // Back on the dialog should dismiss it and leave home running.
        prompt.onBackPressed();
        assertFalse(prompt.isShowing());

        tap(backToPrompt(), DialogInterface.BUTTON_NEUTRAL);
        // Neutral opens App_Url and, unlike positive, keeps home alive.
        assertEquals(home.getString(R.string.App_Url), shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());

        tap(backToPrompt(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    /** Opens the drawer, taps the item and checks that it stays checked and the drawer closes. */
    private Intent select(int item) {
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigation = home.findViewById(R.id.ma_nav_view);
        // Flag 0 runs the item as a tap would, through the navigation view's selection listener.
        navigation.getMenu().performIdentifierAction(item, 0);
        settle();
        assertTrue(menuItemChecked(item));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Null when the item starts no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    private boolean menuItemChecked(int item) {
        return ((NavigationView) home.findViewById(R.id.ma_nav_view)).getMenu().findItem(item).isChecked();
    }

    private AlertDialog backToPrompt() {
        home.onBackPressed();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        return prompt;
    }

    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // AlertDialog buttons post their click handling and dismissal, so the looper must run
        // before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String banner(android.app.Activity screen, int id) {
        // The cast holds because the stub AdView extends TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs frames, as the phone's screen does, until the drawer's slide has ended. */
    private void settle() {
        // A one-pixel canvas is enough: drawing serves only to step the slide, not to make a
        // picture.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give about 0.96 s of looper time, which the drawer's slide must
        // finish within.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.getWindow().getDecorView().draw(frame);
        }
    }

    /** Waits for the viewer's document, loaded on a background thread, and gives its page count. */
    private static int loadedPages(PdfViewActivity viewer) {
        PDFView view = viewer.findViewById(R.id.pdfViewer);
        // Up to 500 rounds, about 5 s, ending at the first nonzero count; the real sleep lets the
        // background thread work, and idling lets its results posted to the main looper land.
        for (int i = 0; i < 500 && view.getPageCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Still 0 if the document did not load within the limit.
        return view.getPageCount();
    }
}
