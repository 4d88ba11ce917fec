/*
 * Drives the recipe list and recipe pages through MainActivity as a user would. Cells are tapped
 * with real MotionEvents so that RecyclerItemTouchListener's path runs, and the back key goes
 * through onBackPressed. The checks cover the grid's contents, scrolling to a position given as
 * the "Key" argument, the page handed to the WebView, the activity's back handler list, the two
 * exit dialogs and TextFileReader. Opening a page is committed off the main thread, so openRecipe
 * polls with short sleeps between looper idles.
 */
package com.meldavio.navratrispecial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavio.navratrispecial.backpress.BackHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The recipe list, a recipe's page, the back key and the exit dialogs, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    private String heading(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.heading)).getText().toString();
    }

    private boolean shows(RecyclerView list, int position) {
        GridLayoutManager layoutManager = (GridLayoutManager) list.getLayoutManager();
        // Requiring a first visible position above 0 rules out a list still at its top. At start
        // the first visible item is 0, so this returns false even for cells on screen; true means
        // the grid scrolled and the cell at that position is laid out.
        return layoutManager.findFirstVisibleItemPosition() > 0 && layoutManager.findViewByPosition(position) != null;
    }

    /**
     * Taps the cell at position with real touch events, then waits for the page that RecipeFragment
     * commits from its own thread. Returns the cell's title.
     */
    private String openRecipe(MainActivity activity, int position) throws InterruptedException {
        RecyclerView list = list(activity);
        // Scrolling first makes sure the cell is laid out, because findViewByPosition returns null
        // for cells off screen.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View cell = list.getLayoutManager().findViewByPosition(position);
        // This is the cell's centre in the list's own coordinates, the space in which
        // dispatchTouchEvent and findChildViewUnder work.
        float x = (cell.getLeft() + cell.getRight()) / 2f;
        float y = (cell.getTop() + cell.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP come 50 ms apart, well under the long-press timeout, so the detector reports
        // a single tap on UP and no long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // This allows up to 100 rounds of 20 ms, about two seconds, for the "WebPage" fragment to
        // appear. On timeout the loop just ends, and the test's later assertions fail.
        for (int i = 0; i < 100 && activity.getSupportFragmentManager().findFragmentByTag("WebPage") == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The title is read from the cell captured before the tap; that view keeps its text after
        // the list is replaced.
        return ((TextView) cell.findViewById(R.id.recipe_title)).getText().toString();
    }

    @Test
    public void listShowsAllRecipesInTwoColumnsAndScrollsToItsKey() {
        MainActivity activity = start();
        RecyclerView list = list(activity);

        // There are 34 recipes, which the adapter counts from its titles array.
        assertEquals(34, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("\u0938\u092e\u093e \u0915\u0947 \u091a\u093e\u0935\u0932 \u0915\u0940 \u0916\u0940\u0930",
                ((TextView) first.findViewById(R.id.recipe_title)).getText().toString());
        // A non-null drawable shows that the first icon name matched a drawable in the package.
        assertNotNull(((ImageView) first.findViewById(R.id.recipe_icon)).getDrawable());
        assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.activity_main).getBackground()).getColor());
        // Item 30 does not count as shown at start, because the list is still at its top.
        assertFalse(shows(list, 30));

        RecipeFragment scrolled = new RecipeFragment();
        Bundle bundle = new Bundle();
        // The key is a string, matching the form WebPageFragment sends on back.
        bundle.putString("Key", "30");
        scrolled.setArguments(bundle);
        // This uses the same container and "Main" tag as the app's own list, so it takes that
        // list's place.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.replace, scrolled, "Main").commit();
        ShadowLooper.idleMainLooper();

        // The list is fetched again because the new fragment inflated a new RecyclerView.
        assertTrue(shows(list(activity), 30));
    }

    @Test
    public void tapOpensThatRecipesPage() throws Exception {
        MainActivity activity = start();

        String title = openRecipe(activity, 3);

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.replace);
        assertTrue(page instanceof WebPageFragment);
        assertEquals("WebPage", page.getTag());
        assertEquals(title, heading(activity));
        WebView webView = (WebView) page.getView().findViewById(R.id.web_view);
        // Position 3 must open sabutdanakhichdi.html. The comparison is against the data handed to
        // loadDataWithBaseURL, not against a rendered page.
        String expected = new TextFileReader().readText("sabutdanakhichdi.html", activity);
        assertEquals(expected, shadowOf(webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void backFromARecipeShowsTheListAtThatRecipe() throws Exception {
        MainActivity activity = start();
        openRecipe(activity, 20);

        // On a recipe page, back goes first to the page's back handler.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.replace);
        assertTrue(list instanceof RecipeFragment);
        assertEquals("Main", list.getTag());
        assertEquals("Navratri Special Food Recipes", heading(activity));
        assertTrue(shows(list(activity), 20));
        // No dialog of any kind opened, because the page's handler consumed the press.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOnTheListAsksBeforeExit() {
        MainActivity activity = start();
        RecipeFragment list = (RecipeFragment) activity.getSupportFragmentManager().findFragmentByTag("Main");

        // With the list showing, back opens the list fragment's own dialog, and the activity's
        // dialog stays null.
        activity.onBackPressed();
        assertTrue(list.exitDialog.isShowing());
        assertNull(activity.exitDialog);
        // No closes the dialog and leaves the activity running.
        list.noButton.performClick();
        assertFalse(list.exitDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Yes finishes the activity.
        list.yesButton.performClick();
        assertTrue(activity.isFinishing());

        // With no list fragment left, back falls through to the activity's own exit dialog.
        activity.getSupportFragmentManager().beginTransaction().remove(list).commitNow();
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
    }

    @Test
    public void everyLiveBackHandlerIsAskedAndRemovedWhole() {
        MainActivity activity = start();
        // asked[0] counts calls to the handler that consumes, and asked[1] calls to the one that
        // declines.
        final int[] asked = new int[2];
        BackHandler consumes = new BackHandler() {
            public boolean handleBackPress() {
                asked[0]++;
                return true;
            }
        };
        BackHandler declines = new BackHandler() {
            public boolean handleBackPress() {
                asked[1]++;
                return false;
            }
        };
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentByTag("Main")).commitNow();
        activity.addBackHandler(consumes);
        activity.addBackHandler(declines);
        // declines is added twice; the count of 2 below shows that the activity keeps both
        // entries.
        activity.addBackHandler(declines);

        // One press asks all three entries, even though one of them consumes it.
        activity.onBackPressed();
        assertEquals(1, asked[0]);
        assertEquals(2, asked[1]);
        // Because one handler consumed the press, the activity opens no exit dialog.
        assertNull(activity.exitDialog);

        // A single removal takes out both copies, so after this only consumes is still asked.
        activity.removeBackHandler(declines);
        activity.onBackPressed();
        assertEquals(2, asked[0]);
        assertEquals(2, asked[1]);
    }

    @Test
    public void readTextReadsAssetsAndSdcardFilesAndGivesNullOtherwise() throws Exception {
        MainActivity activity = start();
        TextFileReader reader = new TextFileReader();
        StringBuilder text = new StringBuilder();
        // Each repetition is three non-ASCII characters and a space, 10 bytes of UTF-8. The file
        // is therefore 3000 bytes of multibyte text, and it must come back whole and decoded.
        for (int i = 0; i < 300; i++) {
            text.append("\u0916\u0940\u0930 ");
        }
        File file = new File(folder.newFolder("sdcard"), "page.html");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }

        String asset = reader.readText("file:///android_asset/samakhir.html", activity);
        assertTrue(asset.startsWith("<html><body><h1>&#x0938;"));
        assertEquals(asset, reader.readText("samakhir.html", activity));
        assertEquals(text.toString(), reader.readText("file://" + file.getAbsolutePath(), activity));
        // The read leaves no handle open on the file.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // Each entry in /proc/self/fd is a link to a file this JVM has open, and
            // canonicalizing it resolves it to that file.
            assertNotEquals(file.getCanonicalPath(), fd.getCanonicalPath());
        }
        // A missing asset and a missing file both give null rather than an exception.
        assertNull(reader.readText("file:///android_asset/missing.html", activity));
        assertNull(reader.readText("file://" + file.getParent() + "/missing.html", activity));
    }
}
