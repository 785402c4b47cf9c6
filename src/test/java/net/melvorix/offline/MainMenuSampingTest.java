/*
 * Runs the app from its launcher intent, checks the start list against the seeded entries, taps
 * one and feeds the resulting intent to a Details activity to check what it shows.
 */
package net.melvorix.offline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, as the README runs it: the launcher screen, then an entry opened in Details. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuSampingTest {
    @Test
    public void startListsEntriesAndOpensOneInDetails() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainMenuSamping.class.getName(), launch.getComponent().getClassName());
        MainMenuSamping start = Robolectric.buildActivity(MainMenuSamping.class, launch).setup().get();
        // The ListView is set as the whole content view, so it is the first child of the content
        // frame.
        ListView list = (ListView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, list.getAdapter().getCount());
        // Rows come in id order, so position 1 is id 2.
        assertEquals("بَلْ", list.getAdapter().getItem(1));

        // The listener looks up by position alone, so a null view and row id 0 are enough.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(Details.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("id", 0));
        Details details = Robolectric.buildActivity(Details.class, open).setup().get();
        assertEquals("بَلْ", details.getTitle());
        String html = shadowOf((WebView) details.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
        // Entry 2 has kategori 2, which the test expects under this heading.
        assertTrue(html, html.contains("<legend>باب الباء :</legend><b>بَلْ</b>: حرف إضراب"));
        System.out.println("Started " + start.getLocalClassName() + " with " + list.getAdapter().getCount()
                + " entries, opened Details on \"" + details.getTitle() + "\"");
    }
}
