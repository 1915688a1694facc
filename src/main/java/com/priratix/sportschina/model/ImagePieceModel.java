/*
 * Pairs a Bitmap with a boolean flag; both start empty.
 */
package com.priratix.sportschina.model;

import android.graphics.Bitmap;

public class ImagePieceModel {
    public Bitmap bitmap = null;
    public boolean light = false;

}
