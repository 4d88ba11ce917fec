/*
 * Runs MainActivity under Robolectric with ad classes that answer each load by posting onAdLoaded
 * to the main looper. It checks the native banner's views and the activity's private
 * interstitialAd field. Time is driven with ShadowLooper: a plain idle runs the posted loads, and
 * a 15-second idle also runs delayed work such as the interstitial's reload. Connectivity is
 * changed on the shadow ConnectivityManager and then announced with a CONNECTIVITY_ACTION
 * broadcast.
 */
package com.meldavio.navratrispecial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * The banner and interstitial ads, and their reloads as connectivity changes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The application's ConnectivityManager; each test sets its shadow's active network to make
     * the device look offline or online.
     */
    private final ConnectivityManager connectivityManager = (ConnectivityManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

    private Object interstitial(MainActivity activity) {
        // Read by reflection because the field is private. Null means no interstitial was ever
        // created.
        return ReflectionHelpers.getField(activity, "interstitialAd");
    }

    private ViewGroup container(MainActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.native_banner_ad_container);
    }

    private View adChoices(MainActivity activity) {
        ViewGroup adChoicesContainer = (ViewGroup) activity.findViewById(R.id.ad_choices_container);
        // Requiring exactly one child also shows that a reload replaced the old options view
        // rather than adding a second one.
        assertEquals(1, adChoicesContainer.getChildCount());
        return adChoicesContainer.getChildAt(0);
    }

    @Test
    public void adsLoadAtStartAndTheInterstitialReloadsAfterResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();

        assertEquals(1, container(activity).getChildCount());
        assertTrue(adChoices(activity) instanceof AdOptionsView);
        assertEquals("Sponsored", ((TextView) activity.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        // The loaded banner has no call to action, so its button stays invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.native_ad_call_to_action).getVisibility());

        Object first = interstitial(activity);
        assertNotNull(first);
        // While the activity is resumed, a 15-second wait must bring a new interstitial object.
        // After pause, the same wait must leave it unchanged.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        Object reloaded = interstitial(activity);
        assertNotSame(first, reloaded);

        controller.pause();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertSame(reloaded, interstitial(activity));
    }

    @Test
    public void noAdIsRequestedWhenStartedOffline() {
        // This is set before setup, so the activity starts with no active network at all.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(0, container(activity).getChildCount());
        assertNull(interstitial(activity));
    }

    @Test
    public void connectivityChangesReloadOrCancelTheAds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        NetworkInfo network = connectivityManager.getActiveNetworkInfo();
        Object interstitial = interstitial(activity);
        View adChoices = adChoices(activity);

        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Offline, even the 15-second wait that would otherwise trigger a reload leaves the same
        // interstitial in place.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertSame(interstitial, interstitial(activity));

        shadowOf(connectivityManager).setActiveNetworkInfo(network);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Once back online, a plain idle is enough: the reload is requested at once, not after a
        // delay.
        ShadowLooper.idleMainLooper();
        assertNotSame(interstitial, interstitial(activity));
        // A new AdOptionsView shows that the banner was reloaded too, and the container still
        // holds a single ad view.
        assertNotSame(adChoices, adChoices(activity));
        assertEquals(1, container(activity).getChildCount());
    }
}
