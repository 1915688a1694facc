/*
 * Callback that receives an integer progress value; ProgressResponseBody passes it a whole-number
 * percentage.
 */
package com.priratix.sportschina.exglide;

public interface ProgressListener {
  void onProgress(int p);
}
