/*
 * Cuts a bitmap into a grid of mDim rows by mPieceSize columns and numbers the pieces from 1 in
 * row-major order. One overload returns every piece and flags those whose number appears in a
 * saved preference string. The other returns only the piece with a given number.
 */
package com.priratix.sportschina.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import basicinfo.utils.SharedPreferencesUtils;

import com.priratix.sportschina.model.ImagePieceModel;

import java.util.ArrayList;
import java.util.List;

public class ImageSplitter {

    public static List<ImagePieceModel> split(Bitmap mBitmap, int mDim, int mPieceSize,String KEY) {
        //先处理出来明亮的图片
        int x, y;
        String othe_picId = SharedPreferencesUtils.getUtils().getString(KEY);
        List<ImagePieceModel> pieces = new ArrayList<ImagePieceModel>(mDim * mPieceSize);
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        // Integer division drops leftover pixels at the right and bottom edges.
        int pieceWidth = width / mPieceSize;
        int pieceHeight = height / mDim;
        for (x = 0; x < mDim; x++) {
            for (y = 0; y < mPieceSize; y++) {
                ImagePieceModel piece = new ImagePieceModel();
                piece.bitmap = Bitmap.createBitmap(mBitmap, y * pieceWidth, x * pieceHeight, pieceWidth, pieceHeight);
                if(!TextUtils.isEmpty(othe_picId)){
                    // Row 1, column 2 of a 3-column grid gives 1*3+2+1=6; the match is a substring
                    // test on the stored text.
                    if(othe_picId.contains(String.valueOf(x * mPieceSize + y + 1))){
                        piece.light=true;
                    }
                }
                pieces.add(piece);
            }
        }
        return pieces;
    }


    public static  Bitmap split(Bitmap mBitmap, int mDim, int mPieceSize,int tag) {
        int x, y;
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        int pieceWidth = width / mPieceSize;
        int pieceHeight = height / mDim;
        Bitmap bitmap = null;
        for (x = 0; x < mDim; x++) {
            for (y = 0; y < mPieceSize; y++) {
                // tag is 1-based, so tag 6 picks x=1, y=2 in a 3-column grid; a tag outside
                // 1..mDim*mPieceSize returns null.
                if(x * mPieceSize + y==tag-1){
                    bitmap = Bitmap.createBitmap(mBitmap, y * pieceWidth, x * pieceHeight, pieceWidth, pieceHeight);
                }
            }
        }
        return bitmap;
    }
}
