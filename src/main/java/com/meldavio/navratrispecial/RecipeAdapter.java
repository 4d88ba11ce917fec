/*
 * Binds a RecyclerView to two parallel arrays. onCreateViewHolder inflates recipe_item and keeps
 * its title and icon views in a ViewHolder, and onBindViewHolder fills those views for one
 * position. The count comes from titles alone, so iconNames needs at least as many entries.
 */
package com.meldavio.navratrispecial;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One grid cell per recipe: its title and the drawable named by iconNames at the same index.
 */
public class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.ViewHolder> {
    private Context context;
    private String[] titles;
    private String[] iconNames;

    public RecipeAdapter(Context context, String[] titles, String[] iconNames) {
        this.context = context;
        this.titles = titles;
        this.iconNames = iconNames;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; the parent is passed
        // only so the item's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.recipe_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(titles[position]);
        // The icon is looked up by name on every bind. getIdentifier gives 0 when no drawable has
        // that name, and that 0 is passed to setImageResource as is.
        holder.icon.setImageResource(context.getResources().getIdentifier(iconNames[position], "drawable", context.getPackageName()));
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.recipe_title);
            icon = (ImageView) itemView.findViewById(R.id.recipe_icon);
        }
    }
}
