package com.tencent.qcloud.tuikit.tuicallkit.view.component.recents.gridimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;

import java.util.List;

import app.chat.callback.DispatchTask;

/**
 * Stand-in for TUICallKit's grid avatar maker (TUICallKit is not served): draws up to nine member
 * pictures in a grid and shows it in an image view, unless a newer key was asked for meanwhile.
 */
public class GridImageSynthesizer {
    /** The member pictures of one grid and its side in pixels. */
    public static class GridImageData {
        public final List<Bitmap> bitmaps;
        public final int size;

        public GridImageData(List<Bitmap> bitmaps, int size) {
            this.bitmaps = bitmaps;
            this.size = size;
        }
    }

    public final ImageView imageView;
    public volatile String currentKey;

    public GridImageSynthesizer(ImageView imageView) {
        this.imageView = imageView;
    }

    /** Draws the grid of data (DispatchTask type 10) and shows it on the view's thread (type 11). */
    public static void b(String key, GridImageSynthesizer synthesizer, GridImageData data) {
        int count = Math.min(9, data.bitmaps.size());
        int columns = count <= 1 ? 1 : count <= 4 ? 2 : 3;
        int cell = data.size / columns;
        Bitmap grid = Bitmap.createBitmap(data.size, data.size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grid);
        for (int i = 0; i < count; i++) {
            int left = (i % columns) * cell;
            int top = (i / columns) * cell;
            canvas.drawBitmap(data.bitmaps.get(i), null, new Rect(left, top, left + cell, top + cell), null);
        }
        synthesizer.imageView.post(new DispatchTask(synthesizer, 11, key, grid));
    }

    public static void a(GridImageSynthesizer synthesizer, String key, Bitmap bitmap) {
        if (key.equals(synthesizer.currentKey)) synthesizer.imageView.setImageBitmap(bitmap);
    }
}
