/*
 * Shows the images saved in the app's "Saved Album" folder on external storage as a two-column
 * staggered grid, or an empty-state view when there are none. Each time the view is created,
 * loadAlbums rebuilds albumList from the directory listing before the grid or the empty view is
 * chosen, so list indexes and grid positions match. When a cell is tapped, its path is handed to
 * ShareActivity through the static Utils.frameFilePath rather than as an intent extra.
 */
package com.ixtadex.trendingapps.couplephotosuit.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtadex.trendingapps.couplephotosuit.HomePageActivity;
import com.ixtadex.trendingapps.couplephotosuit.R;
import com.ixtadex.trendingapps.couplephotosuit.ShareActivity;
import com.ixtadex.trendingapps.couplephotosuit.adapters.DrawableRecyclerViewAdapter;
import com.ixtadex.trendingapps.couplephotosuit.adapters.IRecyclerViewClickListener;
import com.ixtadex.trendingapps.couplephotosuit.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumTabFragment extends Fragment implements IRecyclerViewClickListener {

    private HomePageActivity mActivity;
    /**
     * Holds absolute file paths as Strings, typed as Object to fit the shared adapter, so
     * onItemSelected casts them back to String.
     */
    private List<Object> albumList = new ArrayList<>();

    public static AlbumTabFragment newInstance() {
        return new AlbumTabFragment();
    }

    public void onFragmentInitialised() {
        if (mActivity == null) {
            mActivity = HomePageActivity.getStaticActivity();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onFragmentInitialised();
        return inflater.inflate(R.layout.fragment_album, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final DisplayMetrics metrics = new DisplayMetrics();
        // The display's pixel width and height are read here only to pass to the adapter.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        View emptyView = view.findViewById(R.id.empty_view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewList);
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Must run before the size check below, because the choice between the grid and the empty
        // view depends on the freshly loaded list.
        loadAlbums();

        if (albumList != null && albumList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new DrawableRecyclerViewAdapter(getActivity(),
                    albumList, "ALBUM", metrics.widthPixels, metrics.heightPixels, this));
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears and refills albumList from the folder, creating the base folder and its "Saved Album"
     * subfolder when missing. On a first run the subfolder is created empty, so the list stays
     * empty and the empty view shows.
     */
    private void loadAlbums() {
        if (albumList == null) {
            albumList = new ArrayList<>();
        }
        albumList.clear();
        File file = new File(new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()), "Couple_Photo_Suit");
        if (!file.exists()) {
            file.mkdirs();
        }
        String pathName = "Saved Album";
        File directory = new File(file, pathName);
        if (directory.exists()) {
            String[] files = directory.list();
            if (files != null && files.length > 0) {
                // Walks the names from last to first, so the list is the reverse of the order
                // File.list returns: with names a, b, c the paths are added as c, b, a.
                for (int i = files.length; --i >= 0; ) {
                    String path = directory.getAbsolutePath() + File.separator + files[i];
                    albumList.add(path);
                }
            }
        } else {
            directory.mkdir();
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Taps at or past the end of the list, and any tap while the list is empty, are ignored.
        if (albumList != null && albumList.size() > 0 && position < albumList.size()) {
            Utils.frameFilePath = (String) albumList.get(position);
            startActivity(new Intent(getActivity(), ShareActivity.class));
        }
    }
}
