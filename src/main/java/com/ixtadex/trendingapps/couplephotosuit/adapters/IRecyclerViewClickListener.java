/*
 * Callback that receives the adapter position of a tapped row.
 */
package com.ixtadex.trendingapps.couplephotosuit.adapters;

public interface IRecyclerViewClickListener {
    void onItemSelected(int position);
}
