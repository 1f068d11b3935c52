// Replacement for RangeSeekBar's SeekBar (library not served): one thumb and its value.
package com.jaygoo.widget;

public class SeekBar {
    float progress;

    public float getProgress() {
        return progress;
    }
}
