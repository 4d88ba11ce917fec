/*
 * Shows one recipe page. The caller sets the page key, title and position. onCreateView puts the
 * title in the activity's heading and loads the asset named by the key plus .html into a WebView.
 * onAttach and onDetach keep the fragment in the host's back handler list. The setters must run
 * before the view is created, because onCreateView reads the fields at that point.
 */
package com.meldavio.navratrispecial;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldavio.navratrispecial.backpress.BackHandler;
import com.meldavio.navratrispecial.backpress.BackHandlerHost;

/**
 * One recipe's page, read from the app's assets. While attached it is registered as a back
 * handler; back brings the list again, scrolled to this recipe.
 */
public class WebPageFragment extends Fragment implements BackHandler {
    private BackHandlerHost host;
    private String pageKey;
    private String title;
    private int position;

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean handleBackPress() {
        RecipeFragment recipeFragment = new RecipeFragment();
        Bundle bundle = new Bundle();
        // The position goes as a string under "Key"; RecipeScreensTest passes "30" the same way
        // and finds the list scrolled to item 30.
        bundle.putString("Key", String.valueOf(position));
        recipeFragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.replace, recipeFragment, "Main").commit();

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.web_page, container, false);
        // The heading belongs to the activity's layout, not to rootView, so it is found through
        // getActivity().
        TextView heading = (TextView) getActivity().findViewById(R.id.heading);
        heading.setText(title);

        String page = new TextFileReader().readText("file:///android_asset/" + pageKey + ".html", getContext());
        WebView webView = (WebView) rootView.findViewById(R.id.web_view);
        // With the assets folder as base URL, relative links and images in the page resolve inside
        // the assets.
        webView.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "UTF-8", null);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement BackHandlerHost; otherwise this cast throws
        // ClassCastException.
        host = (BackHandlerHost) context;
        host.addBackHandler(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host.removeBackHandler(this);
        host = null;
    }
}
