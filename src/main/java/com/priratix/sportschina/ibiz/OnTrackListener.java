/*
 * Track callbacks: a successful parse delivers BaseLocationModel points, a failed parse delivers a
 * message, and download success or failure is reported with an int flag on failure.
 */
package com.priratix.sportschina.ibiz;

import com.priratix.sportschina.model.BaseLocationModel;

import java.util.ArrayList;

public interface OnTrackListener {

    void onParseSuccess(final ArrayList<BaseLocationModel> trackPoints);

    void onParseFailed(String msg);

    void onDownloadSuccess();

    void onDownloadFailed(int flag);
}
