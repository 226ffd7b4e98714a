/*
 * Callback for overlay taps, carrying the category name and tapped position.
 */
package com.ixtadex.trendingapps.couplephotosuit.adapters;

public interface IOverlayDrawableClickListener {

    void onItemSelected(String overlayType, int position);
}
