// Stand-in for colorpicker (com.github.QuadFlask:colorpicker): not served by the registry (see README)
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
