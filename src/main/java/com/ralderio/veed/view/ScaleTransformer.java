/*
 * Scales each gallery item about its centre by 1 minus 0.2 times the absolute offset fraction, so
 * the centred item (0) stays full size and an item one full step away (±1) shows at 0.8.
 */
package com.ralderio.veed.view;

import android.view.View;

import com.github.felipehjcosta.layoutmanager.GalleryLayoutManager;

/** Gallery items shrink as they move away from the centre. */
public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float scale = 1 - 0.2f * Math.abs(fraction);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
