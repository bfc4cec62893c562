/*
 * Folder view inflated from the user_folder layout. It shows itself through the base class at the
 * given center and icon size, then requests focus. inflateFolder casts the inflated root, so that
 * layout's root must be a UserFolder; bindFolderInfo adds nothing to the base class.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.caldalin.free.ios6.R;

public class UserFolder extends FolderView {
    public UserFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static UserFolder inflateFolder(Context context) {
        return (UserFolder) LayoutInflater.from(context).inflate(R.layout.user_folder, null);
    }

    @Override
    void show(int centerX,int centerY, int iconSize) {
        super.show(centerX, centerY, iconSize);
        requestFocus();
    }

    @Override
    void bindFolderInfo(final IconInfo folderInfo) {
        super.bindFolderInfo(folderInfo);
    }
}
