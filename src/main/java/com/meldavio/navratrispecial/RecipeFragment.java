/*
 * Shows the recipe list as a two-column grid and opens a recipe page when an item is tapped. Three
 * parallel arrays drive it: titles and iconNames go to the adapter, and the tapped index picks the
 * matching pageKeys and titles entries for a WebPageFragment, so the arrays must stay
 * index-aligned. Between onAttach and onDetach the fragment is registered with its hosting
 * activity as a back handler, and it answers every back press with its own exit dialog. An
 * optional "Key" argument picks the item the grid first scrolls to.
 */
package com.meldavio.navratrispecial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavio.navratrispecial.backpress.BackHandler;
import com.meldavio.navratrispecial.backpress.BackHandlerHost;

public class RecipeFragment extends Fragment implements BackHandler {
    private RecyclerView recyclerView;
    private RecipeAdapter adapter;
    /**
     * Non-null only between onAttach and onDetach.
     */
    private BackHandlerHost host;
    private View rootView;
    public Dialog exitDialog;
    public Button yesButton, noButton;
    /**
     * Display titles, one per grid item; index i must match pageKeys[i] and iconNames[i], and all
     * three arrays hold 34 entries.
     */
    private String[] titles = new String[]{"\u0938\u092e\u093e \u0915\u0947 \u091a\u093e\u0935\u0932 \u0915\u0940 \u0916\u0940\u0930",
            "\u0938\u092e\u093e \u0915\u0947 \u091a\u093e\u0935\u0932- \u0935\u094d\u0930\u0924 \u0915\u0947 \u091a\u093e\u0935\u0932",
            "\u0938\u093f\u0918\u093e\u0921\u093c\u0947 \u0915\u0947 \u092a\u0915\u094b\u0921\u093c\u0947",
            "\u0938\u093e\u092c\u0942\u0926\u093e\u0928\u093e \u0916\u093f\u091a\u0921\u093c\u0940",
            "\u0938\u093e\u092c\u0942\u0926\u093e\u0928\u093e \u0928\u092e\u0915\u0940\u0928",
            "\u0938\u093f\u0918\u093e\u0921\u093c\u0947 \u0915\u0947 \u0906\u091f\u0947 \u0915\u0947 \u0928\u092e\u0915\u092a\u093e\u0930\u0947",
            "\u092e\u0947\u0935\u0947 \u0915\u0940 \u0916\u0940\u0930",
            "\u092e\u0916\u093e\u0928\u093e \u0928\u092e\u0915\u0940\u0928",
            "\u0932\u094c\u0915\u0940 \u0915\u093e \u0939\u0932\u0935\u093e",
            "\u092a\u0928\u0940\u0930 \u0926\u0939\u0940 \u0935\u0921\u093c\u093e",
            "\u092b\u0932\u093e\u0939\u093e\u0930\u0940 \u0915\u0922\u093e\u093c\u0908 \u092a\u0928\u0940\u0930",
            "\u0915\u0942\u091f\u0941 \u0915\u0947 \u0906\u091f\u0947 \u0915\u0940 \u092a\u0942\u0930\u0940",
            "\u0915\u0947\u0932\u093e \u0915\u091f\u0932\u0947\u091f",
            "\u0915\u091a\u094d\u091a\u0947 \u0915\u0947\u0932\u0947 \u0915\u093e \u0939\u0932\u0935\u093e",
            "\u092b\u0932\u094b\u0902 \u0915\u093e \u0930\u093e\u092f\u0924\u093e",
            "\u0906\u0932\u0942 \u0915\u093e \u0939\u0932\u0935\u093e",
            "\u0935\u094d\u0930\u0924 \u0915\u0947 \u0932\u093f\u092f\u0947 \u092b\u094d\u0930\u093e\u0908 \u0906\u0932\u0942",
            "\u0916\u091c\u0942\u0930 \u0915\u093e \u0936\u0947\u0915",
            "\u0935\u094d\u0930\u0924 \u0915\u0940 \u0939\u0930\u0940 \u091a\u091f\u0928\u0940",
            "\u0915\u0941\u091f\u094d\u091f\u0942 \u0915\u093e \u0921\u094b\u0938\u093e",
            "\u0906\u0932\u0942 \u0915\u0940 \u0916\u093f\u091a\u0921\u093c\u0940",
            "\u0915\u092c\u093e\u092c-\u090f-\u0915\u0947\u0932\u093e \u0930\u0947\u0938\u093f\u092a\u0940",
            "\u0935\u094d\u0930\u0924 \u0935\u093e\u0932\u0947 \u092a\u0941\u0932\u093e\u0935",
            "\u0938\u092e\u093e \u0915\u0940 \u092a\u0942\u0930\u0940",
            "\u0938\u0942\u0916\u0940 \u0905\u0930\u092c\u0940 \u0915\u0940 \u0938\u092c\u094d\u091c\u0940 \u0930\u0947\u0938\u093f\u092a\u0940",
            "\u0938\u093f\u0902\u0918\u093e\u0921\u093c\u0947 \u0915\u0947 \u0906\u091f\u0947 \u0915\u093e \u0939\u0932\u0935\u093e \u0930\u0947\u0938\u093f\u092a\u0940",
            "\u0938\u093f\u0902\u0918\u093e\u0921\u093c\u0947 \u0915\u0947 \u0906\u091f\u0947 \u0915\u093e \u0938\u092e\u094b\u0938\u093e \u0930\u0947\u0938\u093f\u092a\u0940",
            "\u0935\u094d\u0930\u0924 \u0935\u093e\u0932\u0947 \u092a\u0928\u0940\u0930 \u0930\u094b\u0932\u094d\u0938 \u0930\u0947\u0938\u093f\u092a\u0940",
            "\u0906\u0932\u0942 \u092a\u0928\u0940\u0930 \u0915\u094b\u092b\u094d\u0924\u0947 \u0930\u0947\u0938\u093f\u092a\u0940",
            "\u0938\u093e\u092c\u0942\u0926\u093e\u0928\u093e \u092a\u0915\u094b\u095c\u093e \u0930\u0947\u0938\u093f\u092a\u0940",
            "\u0938\u093e\u092c\u0942\u0926\u093e\u0928\u093e \u0935\u0921\u093e \u0930\u0947\u0938\u093f\u092a\u0940",
            "\u0938\u093e\u092c\u0942\u0926\u093e\u0928\u0947 \u0915\u0940 \u0916\u0940\u0930",
            "\u0935\u094d\u0930\u0924\u0935\u093e\u0932\u0947 \u0926\u0939\u0940 \u0906\u0932\u0942 \u0930\u0947\u0938\u093f\u092a\u0940",
            "\u0915\u0941\u091f\u094d\u091f\u0942 \u0915\u0947 \u092a\u0915\u094b\u0921\u093c\u0947"};
    /**
     * Page key given to WebPageFragment for the tapped index.
     */
    private String[] pageKeys = new String[]{"samakhir", "samwakechawal", "singadepakode", "sabutdanakhichdi", "sabutdananamkin", "namakpare", "mewekikhir", "makhanenam", "lokikahalwa", "paneerdahi", "kadhaipanner", "kutukeatekipuri", "kela", "kelahalwa", "fruitrayta", "alookahalwa", "aloofries", "khajur", "chatny", "dish20", "dish21", "dish22", "pulaw", "samakipuri", "food1", "food2", "food3", "food4", "food5", "food6", "food7", "navratrirecipe", "navratrirecipe2", "navratrirecipe3"};
    /**
     * Passed to the adapter alongside titles, matched by the same index.
     */
    private String[] iconNames = new String[]{"icon1", "icon2", "icon3", "icon4", "icon5", "icon6", "icon7", "icon8", "icon9", "icon10", "icon11", "icon12", "icon13", "icon14", "icon15", "icon16", "icon17", "icon18", "icon19", "icon20", "icon21", "icon22", "icon23", "icon24", "food1", "food2", "food3", "food4", "food5", "food6", "food7", "navratrirecipe", "navratrirecipe2", "navratrirecipe3"};
    /**
     * Scroll target for the grid; it stays 0, the first item, unless the arguments supply "Key".
     */
    int initialPosition = 0;


    @Override
    public boolean handleBackPress() {
        showExitDialog();

        return true;
    }

    /**
     * Builds a fresh dialog on each call; back and outside taps cannot cancel it, so only Yes or
     * No closes it.
     */
    public void showExitDialog() {
        exitDialog = new Dialog(getContext());
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        exitDialog.setContentView(R.layout.exit);

        exitDialog.setCancelable(false);
        exitDialog.show();
        yesButton = (Button) exitDialog.findViewById(R.id.btn_yes);
        noButton = (Button) exitDialog.findViewById(R.id.btn_no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                // finish ends the host activity, and finishAffinity also ends the activities below
                // it in the task that share its affinity.
                getActivity().finish();
                getActivity().finishAffinity();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();

            }
        });
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them, for
     * example after a configuration change.
     */
    public RecipeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main, container, false);
        // Writes into the host activity's views, so these ids must exist in its layout.
        TextView heading = (TextView) getActivity().findViewById(R.id.heading);
        heading.setText("Navratri Special Food Recipes");
        LinearLayout mainLayout = (LinearLayout) getActivity().findViewById(R.id.activity_main);
        mainLayout.setBackgroundColor(Color.parseColor("#ff0000"));
        Bundle bundle = getArguments();

        if (bundle != null) {
            // When arguments are present, "Key" must hold a decimal integer string; "5" scrolls to
            // the sixth item, and a missing or non-numeric value makes parseInt throw
            // NumberFormatException.
            initialPosition = Integer.parseInt(bundle.getString("Key"));
        }

        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement BackHandlerHost, or this cast throws ClassCastException. The
        // registration is undone in onDetach().
        host = (BackHandlerHost) context;
        host.addBackHandler(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so rootView and initialPosition are already set.
        adapter = new RecipeAdapter(getContext(), titles, iconNames);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Two columns, so the 34 items fill 17 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(initialPosition);

        // Item taps are detected by RecyclerItemTouchListener; long presses do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity().getApplicationContext(), recyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The page opens from a separate thread after a 50 ms pause; position is final so
                // this thread can read it.
                Thread thread = new Thread() {
                    public void run() {
                        try {
                            sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {

                            // Open the selected recipe page
                            WebPageFragment pageFragment = new WebPageFragment();
                            // Inside finally, so the page opens even if the sleep is interrupted;
                            // the same index selects both the key and the title.
                            pageFragment.setPageKey(pageKeys[position]);
                            pageFragment.setTitle(titles[position]);
                            pageFragment.setPosition(position);

                            // Replaces the list in the shared container under the tag "WebPage";
                            // no back stack entry is added, so popping the back stack does not
                            // bring the list back.
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.replace, pageFragment, "WebPage").commit();
                        }
                        super.run();
                    }
                };
                thread.start();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration from onAttach, then drops the reference to the activity.
        host.removeBackHandler(this);
        host = null;
    }
}
