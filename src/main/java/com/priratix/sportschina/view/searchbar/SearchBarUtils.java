package com.priratix.sportschina.view.searchbar;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard helpers for search and input bars.
 */
public class SearchBarUtils {

    private SearchBarUtils() {
    }

    /**
     * Hides the soft keyboard shown for {@code view}.
     *
     * @return true if the keyboard was hidden
     */
    public static boolean hideInputMethod(View view) {
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
