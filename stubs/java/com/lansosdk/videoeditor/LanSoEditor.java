/*
 * Stand-in for the LanSong video editing SDK (com.lansosdk.videoeditor), which no registry serves
 * and which works through native libraries: LanSoEditor. Nothing native is loaded here and no key
 * is checked, so initSDK does nothing.
 */
package com.lansosdk.videoeditor;

import android.content.Context;

public class LanSoEditor {

    private LanSoEditor() {
    }

    public static void initSDK(Context context, String keyAssetName) {
    }
}
