// Stand-in for colorpicker (com.github.QuadFlask:colorpicker): not served by the registry (see README)
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A grid of colour swatches: one column per hue (density columns) in five shades, plus a row of
 * greys. A tap selects a swatch and reports it to the OnColorSelectedListener.
 */
public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE {
        FLOWER,
        CIRCLE
    }

    private static final float[][] SHADES = {{1f, 1f}, {0.6f, 1f}, {0.3f, 1f}, {1f, 0.65f}, {1f, 0.35f}};

    private int density = 10;
    private int selectedColor = Color.WHITE;
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private OnColorSelectedListener listener;
    private View selectedSwatch;

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        rebuild();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        rebuild();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        rebuild();
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
    }

    public WHEEL_TYPE getWheelType() {
        return wheelType;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private void rebuild() {
        removeAllViews();
        selectedSwatch = null;
        for (float[] shade : SHADES) {
            LinearLayout row = newRow();
            for (int i = 0; i < density; i++) {
                float hue = 360f * i / density;
                addSwatch(row, Color.HSVToColor(new float[]{hue, shade[0], shade[1]}));
            }
        }
        LinearLayout greys = newRow();
        for (int i = 0; i < density; i++) {
            int v = Math.round(255f * (density - 1 - i) / (density - 1));
            addSwatch(greys, Color.rgb(v, v, v));
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addSwatch(LinearLayout row, int color) {
        float dp = getResources().getDisplayMetrics().density;
        View swatch = new View(getContext());
        LayoutParams params = new LayoutParams(0, Math.round(28 * dp), 1f);
        int margin = Math.round(2 * dp);
        params.setMargins(margin, margin, margin, margin);
        swatch.setBackground(swatchBackground(color, false));
        swatch.setOnClickListener(v -> {
            select(swatch, color);
            if (listener != null) {
                listener.onColorSelected(color);
            }
        });
        row.addView(swatch, params);
        if (color == selectedColor && selectedSwatch == null) {
            select(swatch, color);
        }
    }

    private void select(View swatch, int color) {
        if (selectedSwatch != null) {
            selectedSwatch.setBackground(swatchBackground((Integer) selectedSwatch.getTag(), false));
        }
        swatch.setTag(color);
        swatch.setBackground(swatchBackground(color, true));
        selectedSwatch = swatch;
        selectedColor = color;
    }

    private GradientDrawable swatchBackground(int color, boolean selected) {
        float dp = getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(4 * dp);
        drawable.setStroke(Math.round((selected ? 3 : 1) * dp), selected ? Color.BLACK : Color.LTGRAY);
        return drawable;
    }
}
