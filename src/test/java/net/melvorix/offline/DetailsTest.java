/*
 * Robolectric tests of the Details screen: each opens it through open() against the database
 * DataBaseHelper seeds, then checks the HTML, menu, buttons, clipboard, started intents and tables
 * through shadows and column(). The helpers share the app context, so db sees the rows Details
 * writes.
 */
package net.melvorix.offline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import net.melvorix.offline.config.admob;
import net.melvorix.offline.database.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Expected plain text for entry 1: heading, colon, title, a bar, then the seeded arti with its
     * b tags gone; the copy and share tests compare with it.
     */
    static final String ENTRY = "باب الهمزة:أَبَدًا|أَبَدًا: ظرف زمان لاستغراق المستقبل، منصوب على الظرفية.";
    final Application app = RuntimeEnvironment.getApplication();
    final DataBaseHelper db = new DataBaseHelper(app);

    /**
     * setup() runs create, start and resume, so the menu read through d.menu exists; the title
     * extra is "t" plus the id so a title check can tell it from the stored judul.
     */
    Details open(int id, boolean favorite) {
        Intent intent = new Intent(app, Details.class).putExtra("id", id).putExtra("title", "t" + id)
                .putExtra("favorite", favorite);
        return Robolectric.buildActivity(Details.class, intent).setup().get();
    }

    /**
     * Joins the first column of each row with a semicolon, so ids 1 and 3 give "1;3;" and no rows
     * give an empty string.
     */
    String column(String query) {
        Cursor c = db.getReadableDatabase().rawQuery(query, null);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) s.append(c.getString(0)).append(';');
        c.close();
        return s.toString();
    }

    /**
     * getCurrent picks the drawable actually drawn and the shadow reports the resource it was made
     * from, so it compares with R.drawable ids.
     */
    int favoriteIcon(Details d) {
        return shadowOf(d.menu.findItem(R.id.action_Favorite).getIcon().getCurrent()).getCreatedFromResId();
    }

    /**
     * Each call takes the next recorded start, so consecutive calls return the starts in order.
     */
    Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsEachEntryUnderItsHeading() {
        // Entry 1 is in chapter 1; entry 4's kategori, 28, falls through to the final heading.
        String[][] cases = {{"1", "باب الهمزة :</legend><b>أَبَدًا</b>"}, {"4", "باب الياء :</legend><b>يَا</b>"}};
        for (String[] c : cases) {
            int id = Integer.parseInt(c[0]);
            Details d = open(id, false);
            String html = shadowOf((WebView) d.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains("<legend>" + c[1]));
            // 18px is the size seeded in row 1 of font.
            assertTrue(html.contains("font-size:18px;"));
            assertEquals("t" + id, d.getTitle());
        }
    }

    @Test
    public void historyKeepsOneRowPerEntryAndAtMostMax() {
        // Two rows make the trimming show after four opens; the static field is set back before
        // the assert so later tests see 50.
        admob.mRiwayat = 2;
        for (int id : new int[]{1, 2, 1, 3}) open(id, false);
        admob.mRiwayat = 50;
        // Trace: 1 gives [1], 2 gives [1,2], reopening 1 deletes its row and appends it, [2,1],
        // and 3 gives [2,1,3], trimmed to the newest two, [1,3].
        assertEquals("1;3;", column("select id from riwayat order by no"));
    }

    @Test
    public void favouriteItemTogglesBothTablesAndIcon() {
        Details d = open(1, false);
        assertTrue(d.menu.findItem(R.id.action_Favorite).isVisible());
        assertEquals(R.drawable.ic_favorite, favoriteIcon(d));
        shadowOf(d).clickMenuItem(R.id.action_Favorite);
        assertTrue(db.getFavoritesItemsByItemId(1));
        // The title stored is copied from irab, not the "t1" extra.
        assertEquals("أَبَدًا;", column("select judul from favorite_artikel"));
        assertEquals(R.drawable.ic_favorite_checked, favoriteIcon(d));
        shadowOf(d).clickMenuItem(R.id.action_Favorite);
        assertFalse(db.getFavoritesItemsByItemId(1));
        assertEquals("", column("select judul from favorite_artikel"));
        assertEquals(R.drawable.ic_favorite, favoriteIcon(d));
    }

    @Test
    public void opensCheckedWhenPassedOrStoredAsFavourite() {
        assertEquals(R.drawable.ic_favorite_checked, favoriteIcon(open(1, true)));
        // A second add of the same id returns false, and id 2 then opens checked with no favourite
        // extra, from the table alone.
        assertTrue(db.addFavoriteitem(2));
        assertFalse(db.addFavoriteitem(2));
        assertEquals(R.drawable.ic_favorite_checked, favoriteIcon(open(2, false)));
    }

    @Test
    public void settingsNotActiveKeepControlsHidden() {
        Details d = open(1, false);
        assertEquals(View.VISIBLE, d.btsalin.getVisibility());
        assertEquals(View.VISIBLE, d.btrating.getVisibility());
        // Any value other than Active counts as off; the three go off together, so this checks
        // that the controls hide, not which column hides which.
        db.getWritableDatabase().execSQL("update font set favorite=?, suara=?, salin=? where id=1",
                new Object[]{"Off", "Off", "Off"});
        d = open(1, false);
        assertEquals(View.GONE, d.btsalin.getVisibility());
        assertEquals(View.GONE, d.btrating.getVisibility());
        assertFalse(d.menu.findItem(R.id.action_Favorite).isVisible());
    }

    @Test
    public void copiesEntryWithoutMarkup() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        Details d = open(1, false);
        d.btsalin.performClick();
        assertEquals(ENTRY, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Replacing the clip first shows that the menu item copies again rather than leaving the
        // button's clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "other"));
        shadowOf(d).clickMenuItem(R.id.salin);
        assertEquals(ENTRY, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharesThroughChooser() {
        Details d = open(1, false);
        d.btshare.performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent under EXTRA_INTENT, whose text carries the shared
        // entry.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(ENTRY + " | معجم الإعراب, download : "));
        shadowOf(d).clickMenuItem(R.id.bagikan);
        text = started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(" Download App " + app.getString(R.string.app_desc)));
        assertTrue(text, text.endsWith("net.melvorix.offline \n" + ENTRY));
    }

    @Test
    public void ratingOpensStoreOrItsWebPage() {
        Details d = open(1, false);
        d.btrating.performClick();
        // Without checkActivities Robolectric records the start even though nothing handles market
        // URIs.
        assertEquals("market://details?id=net.melvorix.offline", started().getDataString());
        // No store app: the web page, where something takes it.
        String web = "https://play.google.com/store/apps/details?id=net.melvorix.offline";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // Now a start that nothing resolves throws ActivityNotFoundException; only the web URL is
        // registered, so the web page is what gets started.
        shadowOf(app).checkActivities(true);
        d.btrating.performClick();
        assertEquals(web, started().getDataString());
    }

    @Test
    public void stopButtonBringsBackRating() {
        Details d = open(1, false);
        // Sets by hand the state where the stop control shows in place of rating.
        d.btrating.setVisibility(View.GONE);
        d.btsuaraStop.setVisibility(View.VISIBLE);
        d.btsuaraStop.performClick();
        assertEquals(View.GONE, d.btsuaraStop.getVisibility());
        assertEquals(View.VISIBLE, d.btrating.getVisibility());
    }

    @Test
    public void informasiReturnsToStartClearingTask() {
        shadowOf(open(1, false)).clickMenuItem(R.id.Informasi);
        Intent intent = started();
        assertEquals(MainMenuSamping.class.getName(), intent.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, intent.getFlags() & flags);
    }

    @Test
    public void homeAndBackFinish() {
        Details d = open(1, false);
        shadowOf(d).clickMenuItem(android.R.id.home);
        assertTrue(d.isFinishing());
        d = open(1, false);
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }

    @Test
    public void linksToGooglesLoadInPlaceOthersOpenOutside() {
        WebView w = open(1, false).findViewById(R.id.webView1);
        // Both URLs are handled, so true: the googles.com link loads in the same WebView, while
        // example.org is handed out as an ACTION_VIEW intent.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "https://googles.com/a"));
        assertEquals("https://googles.com/a", shadowOf(w).getLastLoadedUrl());
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "https://example.org/b"));
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/b", intent.getDataString());
    }
}
