/*
 * Shows a grid of overlay thumbnails for one category, chosen once by the overlayType string:
 * stickers, animals, backgrounds, history or, for anything else, frames. The first constructor
 * takes drawable resource ids and the second takes a list of image file paths. getItemCount reads
 * the list only for "HISTORY" and the array otherwise, so the constructor used must match the
 * type. getItemViewType maps the string to an int, onCreateViewHolder picks a holder class from
 * it, and onBindViewHolder sizes the cell from width and loads the image through the shared
 * Universal Image Loader. Each holder reports taps with its own fixed category name and the
 * adapter position.
 */
package com.ixtadex.trendingapps.couplephotosuit.adapters;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class OverlayDrawableRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes produced by getItemViewType. onCreateViewHolder treats 2 and any unknown code alike as
     * frames.
     */
    private static final int STICKERS_ITEM_VIEW_TYPE = 1;
    private static final int FRAMES_ITEM_VIEW_TYPE = 2;
    private static final int ANIMALS_ITEM_VIEW_TYPE = 3;
    private static final int BACKGROUNDS_ITEM_VIEW_TYPE = 4;
    private static final int HISTORY_ITEM_VIEW_TYPE = 5;

    /**
     * Image file paths shown when overlayType is "HISTORY"; the array constructor sets it to an
     * empty list.
     */
    private List<String> historyList;
    private Context context;
    /**
     * Drawable resource ids for every category except history; only the array constructor sets it.
     */
    private int[] drawables;
    private String overlayType;
    /**
     * Width is the basis for every cell size computed in onBindViewHolder.
     */
    private int width, height;
    private IOverlayDrawableClickListener mListener;
    private ImageLoader imageLoader;

    /**
     * Builds an adapter over resource ids, with historyList set to an empty list rather than left
     * null.
     */
    public OverlayDrawableRecyclerViewAdapter(Context context, int[] drawables, String overlayType, int width, int height, IOverlayDrawableClickListener mListener) {
        historyList = new ArrayList<>();
        this.context = context;
        this.drawables = drawables;
        this.overlayType = overlayType;
        this.width = width;
        this.height = height;
        this.mListener = mListener;
    }


    /**
     * Builds an adapter over file paths and leaves drawables null. overlayType must therefore be
     * "HISTORY", the only case in which getItemCount and binding never read the array.
     */
    public OverlayDrawableRecyclerViewAdapter(Context context, List<String> historyList, String overlayType, int width, int height, IOverlayDrawableClickListener mListener) {
        this.context = context;
        this.historyList = historyList;
        this.overlayType = overlayType;
        this.width = width;
        this.height = height;
        this.mListener = mListener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == STICKERS_ITEM_VIEW_TYPE) {
            return new StickerItemHolder(LayoutInflater.from(context).inflate(R.layout.row_overlay_item, parent, false), mListener);
        } else if (viewType == ANIMALS_ITEM_VIEW_TYPE) {
            return new AnimalItemHolder(LayoutInflater.from(context).inflate(R.layout.row_overlay_item, parent, false), mListener);
        } else if (viewType == BACKGROUNDS_ITEM_VIEW_TYPE) {
            return new BackgroundItemHolder(LayoutInflater.from(context).inflate(R.layout.row_overlay_background_item, parent, false), mListener);
        } else if (viewType == HISTORY_ITEM_VIEW_TYPE) {
            return new HistoryItemHolder(LayoutInflater.from(context).inflate(R.layout.row_overlay_item, parent, false), mListener);
        } else {
            return new FrameItemHolder(LayoutInflater.from(context).inflate(R.layout.row_overlay_item, parent, false), mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fetches the loader lazily on the first bind; later binds skip the work.
        initImageLoader();

        // Binding here indexes the data with the position argument, unlike
        // DrawableRecyclerViewAdapter, which uses getAdapterPosition.
        if (holder instanceof StickerItemHolder) {
            final StickerItemHolder mHolder = (StickerItemHolder) holder;
            // Stickers, animals and history get square cells a quarter of width, for example 270
            // by 270 for width 1080.
            mHolder.layoutParent.getLayoutParams().width = width / 4;
            mHolder.layoutParent.getLayoutParams().height = width / 4;

            // FIT_XY stretches the image to fill the cell regardless of its aspect ratio.
            mHolder.gridImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("drawable://" + drawables[position], mHolder.gridImage);
        } else if (holder instanceof FrameItemHolder) {
            final FrameItemHolder mHolder = (FrameItemHolder) holder;
            // Frames and backgrounds get portrait cells: width 1080 gives 360 wide by 540 tall.
            mHolder.layoutParent.getLayoutParams().width = width / 3;
            mHolder.layoutParent.getLayoutParams().height = width / 2;

            mHolder.gridImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("drawable://" + drawables[position], mHolder.gridImage);
        } else if (holder instanceof AnimalItemHolder) {
            final AnimalItemHolder mHolder = (AnimalItemHolder) holder;
            mHolder.layoutParent.getLayoutParams().width = width / 4;
            mHolder.layoutParent.getLayoutParams().height = width / 4;

            mHolder.gridImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("drawable://" + drawables[position], mHolder.gridImage);
        } else if (holder instanceof BackgroundItemHolder) {
            final BackgroundItemHolder mHolder = (BackgroundItemHolder) holder;
            mHolder.layoutParent.getLayoutParams().width = width / 3;
            mHolder.layoutParent.getLayoutParams().height = width / 2;

            mHolder.gridImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("drawable://" + drawables[position], mHolder.gridImage);
        } else if (holder instanceof HistoryItemHolder) {
            final HistoryItemHolder mHolder = (HistoryItemHolder) holder;
            mHolder.layoutParent.getLayoutParams().width = width / 4;
            mHolder.layoutParent.getLayoutParams().height = width / 4;

            mHolder.gridImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage("file://" + historyList.get(position), mHolder.gridImage);
        }
    }

    @Override
    public int getItemCount() {
        // The count source follows overlayType, matched case-insensitively in the same way
        // getItemViewType matches it.
        if (overlayType.equalsIgnoreCase("HISTORY"))
            return historyList.size();
        else
            return drawables.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored, so all rows share one code. A string such as "shapes" matches none
        // of the checks and falls to FRAMES_ITEM_VIEW_TYPE, which gives frame holders that report
        // "FRAMES" on tap and a count taken from drawables.length.
        if (overlayType.equalsIgnoreCase("STICKERS")) {
            return STICKERS_ITEM_VIEW_TYPE;
        } else if (overlayType.equalsIgnoreCase("ANIMALS")) {
            return ANIMALS_ITEM_VIEW_TYPE;
        } else if (overlayType.equalsIgnoreCase("BACKGROUNDS")) {
            return BACKGROUNDS_ITEM_VIEW_TYPE;
        } else if (overlayType.equalsIgnoreCase("HISTORY")) {
            return HISTORY_ITEM_VIEW_TYPE;
        } else {
            return FRAMES_ITEM_VIEW_TYPE;
        }
    }

    /**
     * Takes the process-wide ImageLoader singleton and initializes it with the default
     * configuration for this adapter's context, once per adapter instance.
     */
    private void initImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    /**
     * Each holder class differs mainly in the category string it hands to the listener. That
     * string is fixed per class, not taken from overlayType.
     */
    class HistoryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private IOverlayDrawableClickListener mListener;
        private RelativeLayout layoutParent;
        private ImageView gridImage;

        HistoryItemHolder(View view, IOverlayDrawableClickListener mListener) {
            super(view);
            // Ids belong to row_overlay_item.
            layoutParent = view.findViewById(R.id.cardview1);
            gridImage = view.findViewById(R.id.gridImage);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position at tap time indexes historyList.
            mListener.onItemSelected("HISTORY", getAdapterPosition());
        }
    }

    class BackgroundItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private IOverlayDrawableClickListener mListener;
        private RelativeLayout layoutParent;
        private ImageView gridImage;

        BackgroundItemHolder(View view, IOverlayDrawableClickListener mListener) {
            super(view);
            // These ids belong to row_overlay_background_item rather than row_overlay_item.
            layoutParent = view.findViewById(R.id.image_lay);
            gridImage = view.findViewById(R.id.image_icon);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.onItemSelected("BACKGROUNDS", getAdapterPosition());
        }
    }

    class AnimalItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private IOverlayDrawableClickListener mListener;
        private RelativeLayout layoutParent;
        private ImageView gridImage;

        AnimalItemHolder(View view, IOverlayDrawableClickListener mListener) {
            super(view);
            layoutParent = view.findViewById(R.id.cardview1);
            gridImage = view.findViewById(R.id.gridImage);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.onItemSelected("ANIMALS", getAdapterPosition());
        }
    }

    class FrameItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private IOverlayDrawableClickListener mListener;
        private RelativeLayout layoutParent;
        private ImageView gridImage;

        FrameItemHolder(View view, IOverlayDrawableClickListener mListener) {
            super(view);
            layoutParent = view.findViewById(R.id.cardview1);
            gridImage = view.findViewById(R.id.gridImage);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.onItemSelected("FRAMES", getAdapterPosition());
        }
    }

    class StickerItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private IOverlayDrawableClickListener mListener;
        private RelativeLayout layoutParent;
        private ImageView gridImage;

        StickerItemHolder(View view, IOverlayDrawableClickListener mListener) {
            super(view);
            layoutParent = view.findViewById(R.id.cardview1);
            gridImage = view.findViewById(R.id.gridImage);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mListener.onItemSelected("STICKERS", getAdapterPosition());
        }
    }

}
