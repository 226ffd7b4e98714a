package com.ixtadex.trendingapps.couplephotosuit;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ixtadex.trendingapps.couplephotosuit.adapters.IRecyclerViewClickListener;
import com.ixtadex.trendingapps.couplephotosuit.adapters.SharingAppItemRecyclerViewAdapter;
import com.ixtadex.trendingapps.couplephotosuit.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the picture at Utils.frameFilePath and sends it to the sharing app that is tapped.
 */
public class ShareActivity extends AppCompatActivity implements IRecyclerViewClickListener {

    private List<String> sharingApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.sharedPicture)).setImageBitmap(BitmapFactory.decodeFile(Utils.frameFilePath));
        sharingApps = Arrays.asList(getResources().getStringArray(R.array.sharing_apps));
        RecyclerView recyclerView = findViewById(R.id.sharingAppList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SharingAppItemRecyclerViewAdapter(this, sharingApps, this));
    }

    @Override
    public void onItemSelected(int position) {
        if (position >= 0 && position < sharingApps.size()) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Utils.frameFilePath)));
            intent.setPackage(sharingApps.get(position));
            startActivity(intent);
        }
    }
}
