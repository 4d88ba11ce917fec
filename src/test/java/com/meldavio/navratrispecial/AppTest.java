/*
 * Starts MainActivity under Robolectric and checks the first screen and the floating menu's three
 * buttons. The buttons are read from static fields of MainActivity. startsToTheList checks one of
 * them against the new activity's own view. The click tests take the intent a button would launch
 * from ShadowActivity's queue, so nothing outside the test actually opens.
 */
package com.meldavio.navratrispecial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, as the manifest launches it, and the floating menu's buttons. The test
 * startsToTheList is also the way to launch the app here: mvn test -Dtest=AppTest#startsToTheList
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * setup runs create, start, post-create, resume and visible in turn, so the layout is measured
     * and the list already has bound cells.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsToTheList() {
        MainActivity activity = start();

        // MyApplication's static instance must be the very application this activity runs in, so
        // the manifest's application class is the one used.
        assertSame(activity.getApplication(), MyApplication.getInstance());
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.replace);
        assertTrue(list instanceof RecipeFragment);
        assertEquals("Main", list.getTag());
        assertEquals("Navratri Special Food Recipes", ((TextView) activity.findViewById(R.id.heading)).getText().toString());
        // A nonzero child count shows that cells were laid out and bound, not only that the
        // adapter has data.
        assertNotEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount());
        assertNull(activity.getSupportActionBar());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, MainActivity.fabMenu.getVisibility());
        assertSame(activity.findViewById(R.id.share), MainActivity.shareButton);
    }

    @Test
    public void shareOpensAChooserForPlainText() {
        MainActivity activity = start();

        MainActivity.shareButton.performClick();

        // getNextStartedActivity pops the oldest intent recorded on this activity, here the one
        // the click started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its EXTRA_INTENT, and that inner intent is
        // the one checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Navratri Special Food Recipe", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the start of the message is compared, so the rest of the text can change without
        // breaking the test.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Please Download the Android App 'Navratri Special Food Recipe'"));
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        MainActivity activity = start();

        MainActivity.moreButton.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A prefix match lets the developer page address carry extra query parameters.
        assertTrue(intent.getDataString().startsWith("https://play.google.com/store/apps/developer?id=Example%20Studio"));
    }

    @Test
    public void otherAppOpensItsPage() {
        MainActivity activity = start();

        MainActivity.appButton.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.modakrecipe&hl=en", intent.getDataString());
    }
}
