/*
 * Stand-in for the shimmer library's ShimmerRecyclerViewX, which no registry here serves: a
 * RecyclerView that shows a few grey placeholder rows until hideShimmerAdapter brings back the
 * adapter set with setAdapter, and hands each row it lays out to the BindViewHolderPlugin.
 */
package com.mikelau.views.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerViewX extends RecyclerView {

    private static final int SHIMMER_ROWS = 5;

    private Adapter actualAdapter;
    private BindViewHolderPlugin bindViewHolderPlugin;

    private final Adapter shimmerAdapter = new Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            int height = Math.round(72 * getResources().getDisplayMetrics().density);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, height);
            params.setMargins(0, 0, 0, height / 8);
            row.setLayoutParams(params);
            row.setBackgroundColor(Color.LTGRAY);
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return SHIMMER_ROWS;
        }
    };

    public ShimmerRecyclerViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBindViewHolderPlugin(BindViewHolderPlugin plugin) {
        bindViewHolderPlugin = plugin;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter != shimmerAdapter) {
            actualAdapter = adapter;
        }
        super.setAdapter(adapter);
    }

    public void showShimmerAdapter() {
        setAdapter(shimmerAdapter);
    }

    public void hideShimmerAdapter() {
        setAdapter(actualAdapter);
    }

    /**
     * Rows are bound before they are attached, so each bound row reaches the plugin here.
     */
    @Override
    public void onChildAttachedToWindow(View child) {
        if (bindViewHolderPlugin == null) {
            return;
        }
        if (getAdapter() == shimmerAdapter) {
            bindViewHolderPlugin.hookToShimmerLayout(child);
        } else {
            bindViewHolderPlugin.hookToOnBindViewHolder(child);
        }
    }
}
