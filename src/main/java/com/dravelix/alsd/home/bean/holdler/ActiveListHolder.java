/*
 * Holds one list row's views for a RecyclerView adapter. The constructor looks up the row
 * container, image, title, time and content views once from the inflated item view. The getters
 * hand them to binding code, so rows are filled without repeated lookups.
 */
package com.dravelix.alsd.home.bean.holdler;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravelix.alsd.R;

public class ActiveListHolder extends RecyclerView.ViewHolder {
    private LinearLayout homeBottomItem;
    private ImageView homeBottomItemImage;
    private TextView homeBottomItemTitle;
    private TextView homeBottomItemTime;
    private TextView homeBottomItemContent;

    public ActiveListHolder(View view) {
        // The item view must go to super first; RecyclerView keeps it as itemView.
        super(view);
        // Any of these is null if the inflated layout lacks the id, and its getter then returns
        // null.
        homeBottomItem = view.findViewById(R.id.homeBottomItem);
        homeBottomItemImage = view.findViewById(R.id.homeBottomItemImage);
        homeBottomItemTitle = view.findViewById(R.id.homeBottomItemTitle);
        homeBottomItemTime = view.findViewById(R.id.homeBottomItemTime);
        homeBottomItemContent = view.findViewById(R.id.homeBottomItemContent);
    }

    public LinearLayout getHomeBottomItem() {
        return homeBottomItem;
    }

    public TextView getHomeBottomItemContent() {
        return homeBottomItemContent;
    }

    public ImageView getHomeBottomItemImage() {
        return homeBottomItemImage;
    }

    public TextView getHomeBottomItemTime() {
        return homeBottomItemTime;
    }

    public TextView getHomeBottomItemTitle() {
        return homeBottomItemTitle;
    }
}
