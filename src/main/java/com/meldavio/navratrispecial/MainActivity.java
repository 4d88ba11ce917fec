/*
 * Hosts the app's single screen: a fullscreen layout with a floating menu of share and store
 * links, a native banner ad, an interstitial ad and the recipe list fragment. Back presses go
 * first to BackHandler objects held weakly, and the activity shows its own exit dialog only when
 * none of them consumes the press. Ads load in onCreate when a network is present, and reload
 * whenever the connectivity listener registered in onResume reports a connection. A delayed
 * interstitial reload is posted in onResume and cancelled in onPause or on disconnect, and
 * onDestroy releases both ads and clears the listener.
 */
package com.meldavio.navratrispecial;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldavio.navratrispecial.backpress.BackHandler;
import com.meldavio.navratrispecial.backpress.BackHandlerHost;
import com.meldavio.navratrispecial.connection.ConnectivityReceiver;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements BackHandlerHost, ConnectivityReceiver.ConnectivityListener {

    /**
     * Static, so these references are shared across instances and are overwritten each time
     * onCreate runs.
     */
    public static FloatingActionButton shareButton;
    public static FloatingActionButton moreButton;
    public static FloatingActionButton appButton;
    public static FloatingActionMenu fabMenu;


    /**
     * Replaced by each loadInterstitialAd call, which destroys the previous instance first.
     */
    private InterstitialAd interstitialAd;
    private NativeBannerAd bannerAd;
    private NativeAdLayout bannerAdContainer;
    private LinearLayout bannerAdView;
    /**
     * Set once the banner view has been added to its container, and never reset, so later loads
     * only re-bind the existing view.
     */
    @SuppressWarnings("CanBeFinal")
    private boolean bannerAdShown;
    /**
     * Holds the AdChoices icon; it lives inside bannerAdView, so it is looked up after that view
     * is inflated in onCreate.
     */
    private RelativeLayout adChoicesContainer;
    @SuppressWarnings("CanBeFinal")
    private Handler handler = new Handler();
    /**
     * Posted with a 15000 ms delay from onResume and removed in onPause and on disconnect, so a
     * pending reload does not fire after the activity pauses.
     */
    private Runnable interstitialReloadTask = new Runnable() {
        public void run() {
            loadInterstitialAd();
        }
    };

    /**
     * Weak references let a registered fragment be collected without unregistering first; cleared
     * entries are skipped but stay in the list.
     */
    private ArrayList<WeakReference<BackHandler>> backHandlers = new ArrayList<>();
    public Dialog exitDialog;
    public Button yesButton, noButton;

    /**
     * Fills the inflated banner layout from the loaded ad and registers it with the ad; only the
     * call-to-action button is in the clickable list.
     */
    private void bindBannerAdViews(NativeBannerAd bannerAd, View inflatedView) {
        TextView adTitle = (TextView) inflatedView.findViewById(R.id.native_ad_title);
        TextView adSocialContext = (TextView) inflatedView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) inflatedView.findViewById(R.id.native_ad_sponsored_label);
        MediaView adIconView = (MediaView) inflatedView.findViewById(R.id.native_icon_view);
        Button adCallToAction = (Button) inflatedView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        adCallToAction.setText(bannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        adCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(bannerAd.getAdvertiserName());
        adSocialContext.setText(bannerAd.getAdSocialContext());

        // Creating a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adCallToAction);

        // Register the CTA button to listen for clicks.
        bannerAd.registerViewForInteraction(
                bannerAdContainer,
                adIconView,
                clickableViews);

        sponsoredLabel.setText(R.string.sponsored);

    }

    /**
     * Each call discards any previous interstitial and starts a fresh load with the application
     * context, caching video assets as part of the load.
     */
    private void loadInterstitialAd() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            public void onInterstitialDisplayed(Ad ad) {

            }

            public void onInterstitialDismissed(Ad ad) {

            }

            public void onError(Ad ad, AdError adError) {

            }

            public void onAdLoaded(Ad ad) {

            }

            public void onAdClicked(Ad ad) {

            }

            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Destroys the previous banner, then replaces bannerAd, so a load still in flight for the old
     * instance fails the identity check in onAdLoaded.
     */
    private void loadBannerAd() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        bannerAd = new NativeBannerAd(getApplicationContext(), getString(R.string.banner));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            public void onError(Ad ad, AdError adError) {

            }

            public void onAdLoaded(Ad ad) {
                if (bannerAd == null || bannerAd != ad) {
                    // Ignore callbacks for an ad other than the current one
                    return;
                }
                // Inflate Native Banner Ad into Container
                if (!bannerAdShown) {
                    // bannerAdView was inflated with attachToRoot false, so it must be added here
                    // exactly once; adding it again while it has a parent throws
                    // IllegalStateException.
                    bannerAdShown = true;
                    bannerAdContainer.addView(bannerAdView);
                }
                // Drops the registration from an earlier binding before bindBannerAdViews
                // registers the views again for this ad.
                bannerAd.unregisterView();
                // Add the AdChoices icon
                AdOptionsView adOptionsView = new AdOptionsView(getApplicationContext(), bannerAd, bannerAdContainer, AdOptionsView.Orientation.HORIZONTAL, 30);
                // Clearing first keeps a single AdChoices icon when a newer ad is bound into the
                // same container.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView);
                bindBannerAdViews(bannerAd, bannerAdView);

                bannerAd.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            switch (v.getId()) {
                                default:
                                    break;
                            }
                        }
                        return false;
                    }
                });
            }

            public void onAdClicked(Ad ad) {

            }

            public void onLoggingImpression(Ad ad) {
            }
        };

        bannerAd.setAdListener(nativeAdListener);
        bannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);

    }

    /**
     * Asks every live handler in registration order, even after one has consumed the press, and
     * returns true if any did; for example, handlers returning false then true give true, and both
     * run.
     */
    private boolean notifyBackHandlers() {
        boolean handled = false;
        // Iterate across fragments/handlers in registered dispatch list
        for (WeakReference<BackHandler> ref : backHandlers) {
            BackHandler handler = ref.get();
            if (handler != null) {
                boolean consumed = handler.handleBackPress();
                if (!handled) handled = consumed;
            }
        }
        return handled;
    }

    @Override
    public void addBackHandler(BackHandler handler) {
        // Duplicates are not checked, so registering the same handler twice makes it run twice per
        // back press.
        backHandlers.add(new WeakReference<>(handler));
    }

    @Override
    public void removeBackHandler(BackHandler handler) {
        // Removes every entry pointing at the handler; removing through the iterator avoids
        // ConcurrentModificationException during the loop.
        Iterator<WeakReference<BackHandler>> itr = backHandlers.iterator();
        while (itr.hasNext()) {
            if (itr.next().get() == handler) {
                itr.remove();
            }
        }
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // A new connection reloads both ads from scratch; on loss only the pending interstitial
        // reload is cancelled, and the current ads stay.
        if (isConnected) {
            loadBannerAd();
            loadInterstitialAd();

        } else {
            handler.removeCallbacks(interstitialReloadTask);
        }

    }

    /**
     * Connecting counts as available; getActiveNetworkInfo returns null when no network is active,
     * which counts as unavailable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void showExitDialog() {
        // A new Dialog is built on every call, replacing exitDialog and the button fields.
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        exitDialog.setContentView(R.layout.exit);

        // Not cancelable, so the back key and outside touches leave it open; only the two buttons
        // dismiss it.
        exitDialog.setCancelable(false);
        exitDialog.show();
        yesButton = (Button) exitDialog.findViewById(R.id.btn_yes);
        noButton = (Button) exitDialog.findViewById(R.id.btn_no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                MainActivity.this.finish();
                // finishAffinity exists from API 16, so on older devices only this activity
                // finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    finishAffinity();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The exit dialog appears here only when no registered handler reports the press as
        // consumed.
        if (!notifyBackHandlers()) {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since window features cannot be requested once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        fabMenu = (FloatingActionMenu) findViewById(R.id.menu);
        shareButton = (FloatingActionButton) findViewById(R.id.share);
        moreButton = (FloatingActionButton) findViewById(R.id.more);
        appButton = (FloatingActionButton) findViewById(R.id.app);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Navratri Special Food Recipe");
                intent.putExtra(Intent.EXTRA_TEXT, "Please Download the Android App " + "'Navratri Special Food Recipe' " + " App Link is: https://play.google.com/store/apps/details?id=com.example.navratrispecial");
                startActivity(Intent.createChooser(intent, "https://play.google.com/store/apps/details?id=com.example.navratrispecial"));

            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en"));
                startActivity(intent);

            }
        });

        appButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.modakrecipe&hl=en"));
                startActivity(intent);
            }
        });


        // Initializes the Audience Network SDK before the ad objects below are created.
        AudienceNetworkAds.initialize(this);


        bannerAdContainer = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);

        // Inflated with its parent for layout params but not attached; onAdLoaded adds it on the
        // first successful banner load.
        bannerAdView = (LinearLayout) getLayoutInflater().inflate(R.layout.native_banner_ad_unit, bannerAdContainer, false);

        adChoicesContainer = (RelativeLayout) bannerAdView.findViewById(R.id.ad_choices_container);


        // With no network now, ads are loaded later by onConnectivityChanged, once onResume
        // registers this activity as the listener.
        if (isNetworkAvailable()) {
            loadBannerAd();
            loadInterstitialAd();

        }
        // Show the recipe list fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.replace, new RecipeFragment(), "Main").commit();


    }

    @Override
    public void onDestroy() {
        // Unregisters the bound views before destroying, so the banner no longer holds them.
        if (bannerAd != null) {
            bannerAd.unregisterView();
            bannerAd.destroy();
            bannerAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;

        }
        // A later activity may already have set its own listener.
        if (ConnectivityReceiver.connectivityListener == this) {
            MyApplication.getInstance().setConnectivityListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Cancels a pending reload so it cannot run while paused or after destruction.
        handler.removeCallbacks(interstitialReloadTask);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (interstitialAd != null) {
            // Only when an interstitial was already created; the reload replaces it 15000 ms
            // later.
            handler.postDelayed(interstitialReloadTask, 15000);
        }

        // The listener is one static slot that any caller can overwrite, so each resume claims it
        // again for this activity.
        MyApplication.getInstance().setConnectivityListener(this);
    }


}
