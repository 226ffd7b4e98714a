package com.ixtadex.trendingapps.couplephotosuit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.ixtadex.trendingapps.couplephotosuit.adapters.IOverlayDrawableClickListener;
import com.ixtadex.trendingapps.couplephotosuit.adapters.OverlayDrawableRecyclerViewAdapter;
import com.ixtadex.trendingapps.couplephotosuit.utils.Utils;
import com.ixtadex.trendingapps.couplephotosuit.widget.ClipArt;
import com.ixtadex.trendingapps.couplephotosuit.widget.ColorPickerDialog;
import com.ixtadex.trendingapps.couplephotosuit.widget.CroppingView;
import com.ixtadex.trendingapps.couplephotosuit.widget.MultiTouchView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor: the frame picked on the home screen over the photos the user cuts out, with stickers,
 * animals, another frame or a background on top, saved to the album and shared.
 */
public class PreviewActivity extends AppCompatActivity implements View.OnClickListener,
        IOverlayDrawableClickListener, ColorPickerDialog.ColorSelectListener {

    private static final int PICK_PHOTO = 1;
    private static final int[] FRAMES = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
            R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7,
            R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11,
            R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15,
            R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19};
    private static final int[] STICKERS = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3};
    private static final int[] ANIMALS = {R.drawable.animal1, R.drawable.animal2, R.drawable.animal3};
    private static final int[] BACKGROUNDS = {R.drawable.background1, R.drawable.background2, R.drawable.background3};

    private RelativeLayout editor;
    private MultiTouchView photoView;
    private ImageView frame;
    private RecyclerView overlayList;
    private View cropLayout;
    private CroppingView croppingView;
    private CheckBox checkFeather;
    private ClipArt selectedClipArt;
    private List<String> history = new ArrayList<>();
    private DisplayMetrics metrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        metrics = getResources().getDisplayMetrics();
        editor = findViewById(R.id.editor);
        photoView = findViewById(R.id.photoView);
        frame = findViewById(R.id.frame);
        overlayList = findViewById(R.id.overlayList);
        overlayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cropLayout = findViewById(R.id.cropLayout);
        croppingView = findViewById(R.id.croppingView);
        checkFeather = findViewById(R.id.checkFeather);
        frame.setImageResource(getIntent().getIntExtra("FRAME_SELECTED", 0));
        editor.setOnClickListener(this);
        for (int id : new int[]{R.id.btnPhoto, R.id.btnStickers, R.id.btnAnimals, R.id.btnFrames,
                R.id.btnBackgrounds, R.id.btnHistory, R.id.btnColor, R.id.btnSave, R.id.btnReset, R.id.btnCut}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof ClipArt) {
            selectedClipArt = (ClipArt) v;
            return;
        }
        switch (v.getId()) {
            case R.id.editor:
                hideClipArtHandles(false);
                break;
            case R.id.btnPhoto:
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
                break;
            case R.id.btnStickers:
                showOverlays(STICKERS, "STICKERS");
                break;
            case R.id.btnAnimals:
                showOverlays(ANIMALS, "ANIMALS");
                break;
            case R.id.btnFrames:
                showOverlays(FRAMES, "FRAMES");
                break;
            case R.id.btnBackgrounds:
                showOverlays(BACKGROUNDS, "BACKGROUNDS");
                break;
            case R.id.btnHistory:
                history = new ArrayList<>();
                File cutsFolder = new File(Environment.getExternalStorageDirectory(), ".Photo_Background_Eraser");
                String[] cuts = cutsFolder.list();
                for (int i = 0; cuts != null && i < cuts.length; i++) {
                    history.add(new File(cutsFolder, cuts[i]).getAbsolutePath());
                }
                showOverlays(new OverlayDrawableRecyclerViewAdapter(this, history, "HISTORY", metrics.widthPixels, metrics.heightPixels, this));
                break;
            case R.id.btnColor:
                if (selectedClipArt != null) {
                    ColorPickerDialog dialog = new ColorPickerDialog(this, 0);
                    dialog.setColorSelectListener(this);
                    dialog.show();
                }
                break;
            case R.id.btnSave:
                save();
                break;
            case R.id.btnReset:
                croppingView.destroy();
                break;
            case R.id.btnCut:
                croppingView.setFeather(checkFeather.isChecked());
                Bitmap cut = croppingView.initBitmap();
                cropLayout.setVisibility(View.GONE);
                photoView.addImage(cut);
                break;
        }
    }

    private void showOverlays(int[] drawables, String overlayType) {
        showOverlays(new OverlayDrawableRecyclerViewAdapter(this, drawables, overlayType, metrics.widthPixels, metrics.heightPixels, this));
    }

    private void showOverlays(OverlayDrawableRecyclerViewAdapter adapter) {
        overlayList.setAdapter(adapter);
        overlayList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemSelected(String overlayType, int position) {
        if (position < 0) return;
        switch (overlayType) {
            case "STICKERS":
                addClipArt(STICKERS[position]);
                break;
            case "ANIMALS":
                addClipArt(ANIMALS[position]);
                break;
            case "FRAMES":
                frame.setImageResource(FRAMES[position]);
                break;
            case "BACKGROUNDS":
                editor.setBackgroundResource(BACKGROUNDS[position]);
                break;
            case "HISTORY":
                photoView.addImage(BitmapFactory.decodeFile(history.get(position)));
                break;
        }
        overlayList.setVisibility(View.GONE);
    }

    private void addClipArt(int drawable) {
        int size = editor.getWidth() / 3;
        ClipArt clipArt = new ClipArt(this, BitmapFactory.decodeResource(getResources(), drawable), size, size);
        // ClipArt clicks itself when touched, which makes it the selected one.
        clipArt.setOnClickListener(this);
        editor.addView(clipArt);
    }

    /**
     * Hides the handles of every clip art, freezing them too when the picture is to be saved.
     */
    private void hideClipArtHandles(boolean freeze) {
        for (int i = 0; i < editor.getChildCount(); i++) {
            if (editor.getChildAt(i) instanceof ClipArt) {
                ClipArt clipArt = (ClipArt) editor.getChildAt(i);
                if (freeze) clipArt.setFreeze(true);
                clipArt.showOrHideElements(false);
            }
        }
    }

    private void save() {
        hideClipArtHandles(true);
        Bitmap bitmap = Bitmap.createBitmap(editor.getWidth(), editor.getHeight(), Bitmap.Config.ARGB_8888);
        editor.draw(new Canvas(bitmap));
        File album = new File(Environment.getExternalStorageDirectory(), "Couple_Photo_Suit/Saved Album");
        album.mkdirs();
        File picture = new File(album, "Photo_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Crashlytics.logException(e);
            return;
        }
        Utils.frameFilePath = picture.getAbsolutePath();
        startActivity(new Intent(this, ShareActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                croppingView.setBitmap(decodePhoto(data.getData()));
                croppingView.destroy();
                cropLayout.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Decodes the picked image, scaled down to fit the screen.
     */
    private Bitmap decodePhoto(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= metrics.widthPixels
                && options.outHeight / (options.inSampleSize * 2) >= metrics.heightPixels) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(uri, options);
        float scale = Math.min(1f, Math.min((float) metrics.widthPixels / bitmap.getWidth(),
                (float) metrics.heightPixels / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null && !options.inJustDecodeBounds) throw new IOException("Not an image: " + uri);
            return bitmap;
        }
    }

    @Override
    public void onColorSelected(int selectedColor) {
        selectedClipArt.setColor(selectedColor);
    }

    @Override
    public void onColorSelected(int selectedColor, Boolean isFromUser) {
        selectedClipArt.setColor(selectedColor);
    }
}
