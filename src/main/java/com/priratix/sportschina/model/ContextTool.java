/*
 * Bundles a LayoutInflater with Resources so both can be handed around as one object; both fields
 * are public and can be reassigned.
 */
package com.priratix.sportschina.model;

import android.content.res.Resources;
import android.view.LayoutInflater;

public class ContextTool {
    public LayoutInflater mInflater;
    public Resources mResources;

    public ContextTool(LayoutInflater layoutInflater, Resources resources) {
        mInflater = layoutInflater;
        mResources = resources;
    }
}
