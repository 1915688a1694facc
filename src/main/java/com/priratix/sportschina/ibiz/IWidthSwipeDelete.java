/*
 * Lets a component expose the View that acts as its delete control.
 */
package com.priratix.sportschina.ibiz;

import android.view.View;

public interface IWidthSwipeDelete {
    View getDeleteView();
}
