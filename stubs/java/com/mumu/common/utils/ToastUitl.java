/* Stand-in for the toast helper of the com.mumu.common library (its own spelling), which no registry serves:
 * shows a short or long toast on the application context. */
package com.mumu.common.utils;

import android.widget.Toast;

import com.mumu.common.base.BaseApplication;

public class ToastUitl {

    public static void showShort(String text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_LONG).show();
    }
}
