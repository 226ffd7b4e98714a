package com.ixtadex.trendingapps.couplephotosuit.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

public class ColorPickerDialog extends AlertDialog {

    private Context context;

    /**
     * The style argument is not used, and the context field is never assigned.
     */
    public ColorPickerDialog(@NonNull Context context,int style) {
        super(context);
    }

    public interface ColorSelectListener {

        void onColorSelected(int selectedColor);

        /**
         * Implementers must provide both overloads, and the second one also reports whether the
         * user made the change.
         */
        void onColorSelected(int selectedColor, Boolean isFromUser);
    }
}
