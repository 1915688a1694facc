/*
 * Describes a media folder with a cover, name, path and image list. equals compares only the
 * paths, through TextUtils.equals, so two folders whose paths are both null also count as equal.
 */
package com.priratix.sportschina.model;

import android.text.TextUtils;

import java.util.List;

public class FolderModel {
    public MediaModel cover;
    public String name;
    public String path;

    public List<MediaModel> images;

    @Override
    public boolean equals(Object obj) {
        try {
            FolderModel other = (FolderModel) obj;
            return TextUtils.equals(other.path, path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(obj);
    }
}
