// Stand-in for colorpicker (com.github.QuadFlask:colorpicker): not served by the registry (see README)
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
