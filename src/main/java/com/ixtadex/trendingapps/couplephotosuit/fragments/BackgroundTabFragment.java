/*
 * Shows a fixed set of nineteen frame drawables in a two-column staggered grid and opens
 * PreviewActivity with the tapped frame. initData builds the resource ids once per fragment
 * instance and keeps them in frameList. That list both feeds the adapter and turns a tapped
 * position back into an id. The chosen id goes to PreviewActivity as the "FRAME_SELECTED" extra.
 */
package com.ixtadex.trendingapps.couplephotosuit.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtadex.trendingapps.couplephotosuit.HomePageActivity;
import com.ixtadex.trendingapps.couplephotosuit.PreviewActivity;
import com.ixtadex.trendingapps.couplephotosuit.R;
import com.ixtadex.trendingapps.couplephotosuit.adapters.DrawableRecyclerViewAdapter;
import com.ixtadex.trendingapps.couplephotosuit.adapters.IRecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class BackgroundTabFragment extends Fragment implements IRecyclerViewClickListener {

    private HomePageActivity mActivity;
    /**
     * Null until the first onViewCreated; it then holds Integer drawable resource ids, typed as
     * Object for the shared adapter.
     */
    private List<Object> frameList;

    public static BackgroundTabFragment newInstance() {
        return new BackgroundTabFragment();
    }

    public void onFragmentInitialised() {
        if (mActivity == null) {
            mActivity = HomePageActivity.getStaticActivity();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onFragmentInitialised();
        return inflater.inflate(R.layout.fragment_frames, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final DisplayMetrics metrics = new DisplayMetrics();
        // The display's pixel width and height are read only to pass to the adapter.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewList);
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The list is filled once; a view recreated with this instance kept gets a new adapter.
        if (frameList == null) {
            initData();
        }
        // This fragment is passed as the click listener, so taps on the grid come back to
        // onItemSelected with the adapter position.
        recyclerView.setAdapter(new DrawableRecyclerViewAdapter(getActivity(),
                frameList, "FRAMES", metrics.widthPixels, metrics.heightPixels, this));
    }

    /**
     * Fills the list with the frame drawables
     */
    private void initData() {
        // The add order is the display order: index 0 is frame1, so a tap on position 4 sends
        // frame5's id.
        frameList = new ArrayList<>();
        frameList.add(R.drawable.frame1);
        frameList.add(R.drawable.frame2);
        frameList.add(R.drawable.frame3);
        frameList.add(R.drawable.frame4);
        frameList.add(R.drawable.frame5);
        frameList.add(R.drawable.frame6);
        frameList.add(R.drawable.frame7);
        frameList.add(R.drawable.frame8);
        frameList.add(R.drawable.frame9);
        frameList.add(R.drawable.frame10);
        frameList.add(R.drawable.frame11);
        frameList.add(R.drawable.frame12);
        frameList.add(R.drawable.frame13);
        frameList.add(R.drawable.frame14);
        frameList.add(R.drawable.frame15);
        frameList.add(R.drawable.frame16);
        frameList.add(R.drawable.frame17);
        frameList.add(R.drawable.frame18);
        frameList.add(R.drawable.frame19);
    }

    @Override
    public void onItemSelected(int position) {
        // Taps at or past the end of the list are dropped; frameList is null only before the view
        // has first been created.
        if (frameList != null && frameList.size() > 0 && position < frameList.size()) {
            Intent intent = new Intent(getActivity(), PreviewActivity.class);
            // The cast turns the Object entry back into the Integer resource id before it is put
            // in the intent.
            intent.putExtra("FRAME_SELECTED", (Integer) frameList.get(position));
            startActivity(intent);
        }
    }
}
