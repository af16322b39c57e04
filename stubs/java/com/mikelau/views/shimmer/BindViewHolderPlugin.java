/*
 * Stand-in for the shimmer library's BindViewHolderPlugin, which no registry here serves: the two
 * hooks that ShimmerRecyclerViewX hands its rows to.
 */
package com.mikelau.views.shimmer;

import android.view.View;

public interface BindViewHolderPlugin {

    void hookToOnBindViewHolder(View holderView);

    void hookToShimmerLayout(View shimmerLayoutView);
}
