/* Stand-in for the chart library that no registry serves: one value at an x index. */
package com.github.mikephil.charting.data;

public class Entry {
    float val;
    int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
