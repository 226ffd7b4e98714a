/*
 * Feeds a RecyclerView with image cells for one of three kinds of content. The kind is chosen once
 * by the viewType string passed at construction, not per item. getItemViewType maps that string to
 * an int, and onCreateViewHolder turns the int into one of three holder classes that all inflate
 * the same row layout. onBindViewHolder sizes each cell from the constructor's width and height
 * and loads its image through the shared Universal Image Loader instance: frame and background
 * entries as drawable resources, album entries as file paths. Each holder forwards taps to the
 * IRecyclerViewClickListener as the adapter position.
 */
package com.ixtadex.trendingapps.couplephotosuit.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixtadex.trendingapps.couplephotosuit.R;

import java.util.List;

public class DrawableRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType. Only their equality matters, and any code other
     * than 1 or 3 falls through to the background holder in onCreateViewHolder.
     */
    private static final int FRAME_ITEM_VIEW_TYPE = 1;
    private static final int BACKGROUND_ITEM_VIEW_TYPE = 2;
    private static final int ALBUM_ITEM_VIEW_TYPE = 3;
    private Activity context;
    /**
     * Entries are concatenated onto a URI scheme in onBindViewHolder. Their string form must
     * therefore be a drawable resource id for frames and backgrounds, or a file path for albums.
     */
    private List<Object> drawableList;
    private IRecyclerViewClickListener mListener;
    /**
     * Stays null until initImageLoader runs on the first bind.
     */
    private ImageLoader imageLoader;
    /**
     * Matched case-insensitively against "FRAMES" and "ALBUM", and any other value means
     * backgrounds. It must not be null, because getItemViewType calls equalsIgnoreCase on it.
     */
    private String viewType;
    /**
     * Reference dimensions in pixels from which every cell size is computed; integer division
     * truncates each fraction.
     */
    private int width, height;

    public DrawableRecyclerViewAdapter(Activity context, List<Object> drawableList, String viewType, int width, int height, IRecyclerViewClickListener mListener) {
        this.context = context;
        this.drawableList = drawableList;
        this.viewType = viewType;
        this.width = width;
        this.height = height;
        this.mListener = mListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FRAME_ITEM_VIEW_TYPE) {
            return new FrameDrawableItemHolder(LayoutInflater.from(context).inflate(R.layout.row_drawable_item, parent, false), mListener);
        } else if (viewType == ALBUM_ITEM_VIEW_TYPE) {
            return new AlbumDrawableItemHolder(LayoutInflater.from(context).inflate(R.layout.row_drawable_item, parent, false), mListener);
        } else {
            return new BackgroundDrawableItemHolder(LayoutInflater.from(context).inflate(R.layout.row_drawable_item, parent, false), mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Runs on every bind but does work only the first time, while imageLoader is still null.
        initImageLoader();
        if (holder instanceof FrameDrawableItemHolder) {
            final FrameDrawableItemHolder mHolder = (FrameDrawableItemHolder) holder;
            // With width 1080 and height 1920, a frame cell becomes 540 wide and 1920/2 - 1080/6 =
            // 960 - 180 = 780 tall.
            mHolder.layoutInner.getLayoutParams().width = width / 2;
            mHolder.layoutInner.getLayoutParams().height = height / 2 - width / 6;

            imageLoader.displayImage("drawable://" + drawableList.get(mHolder.getAdapterPosition()), mHolder.img);
            mHolder.itemView.setTag(mHolder.getAdapterPosition());
        } else if (holder instanceof BackgroundDrawableItemHolder) {
            final BackgroundDrawableItemHolder mHolder = (BackgroundDrawableItemHolder) holder;
            mHolder.layoutInner.getLayoutParams().width = width / 2;
            // Background cells depend on width only: width 1080 gives 540 by 360, a three-to-two
            // shape whatever the height.
            mHolder.layoutInner.getLayoutParams().height = width / 3;

            imageLoader.displayImage("drawable://" + drawableList.get(mHolder.getAdapterPosition()), mHolder.img);

            mHolder.itemView.setTag(mHolder.getAdapterPosition());
        } else if (holder instanceof AlbumDrawableItemHolder) {
            final AlbumDrawableItemHolder mHolder = (AlbumDrawableItemHolder) holder;
            mHolder.layoutInner.getLayoutParams().width = width / 2;
            // Album cells with height 1920 are 640 + 240 = 880 tall, each fraction truncated
            // separately before adding.
            mHolder.layoutInner.getLayoutParams().height = height / 3 + height / 8;
            imageLoader.displayImage("file://" + drawableList.get(mHolder.getAdapterPosition()), mHolder.img);

            mHolder.itemView.setTag(mHolder.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return drawableList.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (viewType.equalsIgnoreCase("FRAMES")) {
            return FRAME_ITEM_VIEW_TYPE;
        } else if (viewType.equalsIgnoreCase("ALBUM")) {
            return ALBUM_ITEM_VIEW_TYPE;
        } else {
            return BACKGROUND_ITEM_VIEW_TYPE;
        }
    }

    /**
     * ImageLoader.getInstance returns a process-wide singleton, and init configures it with the
     * library defaults for this activity. The null check limits this to once per adapter instance.
     */
    private void initImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    /**
     * The three holder classes are built the same way. They differ only in class, which the
     * instanceof checks in onBindViewHolder use to pick the cell size and URI scheme.
     */
    class AlbumDrawableItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private IRecyclerViewClickListener mListener;
        private RelativeLayout layoutInner;
        private ImageView img;

        AlbumDrawableItemHolder(View view, IRecyclerViewClickListener mListener) {
            super(view);
            // Both views come from row_drawable_item; inner_lay is the container that binding
            // resizes.
            layoutInner = view.findViewById(R.id.inner_lay);
            img = view.findViewById(R.id.country_photo);
            this.mListener = mListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the adapter position at tap time, which can differ from the position the row
            // was bound with if items have moved since.
            mListener.onItemSelected(getAdapterPosition());
        }
    }

    class BackgroundDrawableItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private IRecyclerViewClickListener mListener;
        private RelativeLayout layoutInner;
        private ImageView img;

        BackgroundDrawableItemHolder(View view, IRecyclerViewClickListener mListener) {
            super(view);
            layoutInner = view.findViewById(R.id.inner_lay);
            img = view.findViewById(R.id.country_photo);
            this.mListener = mListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.onItemSelected(getAdapterPosition());
        }
    }

    class FrameDrawableItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private IRecyclerViewClickListener mListener;
        private RelativeLayout layoutInner;
        private ImageView img;

        FrameDrawableItemHolder(View view, IRecyclerViewClickListener mListener) {
            super(view);
            layoutInner = view.findViewById(R.id.inner_lay);
            img = view.findViewById(R.id.country_photo);
            this.mListener = mListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.onItemSelected(getAdapterPosition());
        }
    }

}
