/*
 * Pairs a drawable with a grid flag, both mutable through setters.
 */
package com.eltatix.eltatix.ui.pikstream;

import android.graphics.drawable.Drawable;

public class PikStreamItemModel {
    Drawable image;
    boolean grid;

    public PikStreamItemModel(Drawable image, boolean grid) {
        this.image = image;
        this.grid = grid;
    }

    public Drawable getImage() {
        return image;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public boolean isGrid() {
        return grid;
    }

    public void setGrid(boolean grid) {
        this.grid = grid;
    }

}
