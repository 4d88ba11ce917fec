/*
 * Callback contract reporting a tap or a long press on the view at a given list position.
 */
package com.meldavio.navratrispecial;

import android.view.View;

@SuppressWarnings("RedundantInterfaceModifier")
public interface ItemClickListener {

    public void onItemClick(View view, int position);

    public void onItemLongClick(View view, int position);
}
