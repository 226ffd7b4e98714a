/*
 * Lists share targets given as package names, showing each resolvable app's icon and label and
 * hiding rows whose package cannot be resolved. onBindViewHolder looks each name up through
 * getPackageByName. That method asks PackageManager for the app's icon and label and wraps them in
 * a PackageDetails, or returns null on any exception. Taps are passed to the listener as the
 * adapter position, which indexes the original list including hidden entries.
 */
package com.ixtadex.trendingapps.couplephotosuit.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtadex.trendingapps.couplephotosuit.R;

import java.util.List;

public class SharingAppItemRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Package names in display order. Hidden rows keep their index, so positions reported to the
     * listener line up with this list.
     */
    private List<String> sharingAppList;
    private IRecyclerViewClickListener mListener;

    public SharingAppItemRecyclerViewAdapter(Context context, List<String> sharingAppList, IRecyclerViewClickListener mListener) {

        this.context = context;
        this.sharingAppList = sharingAppList;
        this.mListener = mListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every row uses the same holder, since getItemViewType is not overridden.
        return new SharingAppItemViewHolder(LayoutInflater.from(context).inflate(R.layout.row_share_icon, parent, false), mListener);

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SharingAppItemViewHolder) {
            SharingAppItemViewHolder mHolder = (SharingAppItemViewHolder) holder;

            // The PackageManager lookup runs on every bind; the icon and label are not cached
            // between binds.
            PackageDetails packageDetails = getPackageByName(sharingAppList.get(holder.getAdapterPosition()));
            // A package that cannot be resolved collapses its row with GONE. The else branch
            // restores VISIBLE because a recycled row may have been hidden by an earlier bind.
            if(packageDetails==null){
                mHolder.parentLayout.setVisibility(View.GONE);
            }else {
                mHolder.parentLayout.setVisibility(View.VISIBLE);
                mHolder.shareName.setText(packageDetails.getOfficialName());
                mHolder.shareIcon.setImageDrawable(packageDetails.getDrawable());
            }
        }
    }

    @Override
    public int getItemCount() {
        return sharingAppList.size();
    }

    /**
     * Any exception, including NameNotFoundException for an unknown package, is turned into null.
     * GET_META_DATA also requests the app's metadata bundle, although only the icon and label are
     * read from the result.
     */
    private PackageDetails getPackageByName(String packageName) {

        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return new PackageDetails(context.getPackageManager().getApplicationIcon(info), context.getPackageManager().getApplicationLabel(info));
        } catch (final Exception e) {
            return null;
        }
    }

    class SharingAppItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private IRecyclerViewClickListener mListener;
        private LinearLayout parentLayout;
        private ImageView shareIcon;
        private TextView shareName;

        SharingAppItemViewHolder(View view, IRecyclerViewClickListener mListener) {

            super(view);
            parentLayout = view.findViewById(R.id.shareBlock);
            shareIcon = view.findViewById(R.id.shareIcon);
            shareName = view.findViewById(R.id.shareName);

            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position comes from getAdapterPosition at tap time.
            mListener.onItemSelected(getAdapterPosition());
        }
    }

    /**
     * Pairs an app's icon with its user-visible label as returned by PackageManager.
     */
    class PackageDetails {
        private Drawable drawable;
        private CharSequence officialName;

        PackageDetails(Drawable drawable, CharSequence officialName) {
            this.drawable = drawable;
            this.officialName = officialName;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        CharSequence getOfficialName() {
            return officialName;
        }
    }
}
