/*
 * Builds the dialog around a SeekBar made in code rather than inflated. Each slider position is a
 * hue in degrees at full saturation and brightness. The bar's background shows the current colour,
 * and one listener gets the two-argument call on each change and the one-argument call when OK is
 * pressed.
 */
package com.ixtadex.trendingapps.couplephotosuit.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.SeekBar;

/**
 * A hue slider. Moving it reports each colour to the listener, and OK reports the chosen one.
 */
public class ColorPickerDialog extends AlertDialog {

    private Context context;
    private ColorSelectListener listener;
    /**
     * Red matches the slider's starting position 0 (hue 0) until the slider moves.
     */
    private int selectedColor = Color.RED;

    /**
     * The style is the dialog's theme, 0 for the default one.
     */
    public ColorPickerDialog(@NonNull Context context,int style) {
        super(context, style);
        this.context = context;
        SeekBar hueSlider = new SeekBar(context);
        // Progress is the hue in degrees; stopping at 359 avoids 360, which would be red again.
        hueSlider.setMax(359);
        hueSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 120, for example, gives pure green.
                selectedColor = Color.HSVToColor(new float[]{progress, 1f, 1f});
                seekBar.setBackgroundColor(selectedColor);
                if (listener != null) {
                    listener.onColorSelected(selectedColor, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        hueSlider.setBackgroundColor(selectedColor);
        // 48 px of padding on every side, given in raw pixels rather than dp.
        setView(hueSlider, 48, 48, 48, 48);
        setButton(BUTTON_POSITIVE, this.context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // Reports the last slider colour, or red if the slider never moved.
                    listener.onColorSelected(selectedColor);
                }
            }
        });
    }

    public void setColorSelectListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    public interface ColorSelectListener {

        void onColorSelected(int selectedColor);

        void onColorSelected(int selectedColor, Boolean isFromUser);
    }
}
