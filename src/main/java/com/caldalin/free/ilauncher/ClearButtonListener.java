/*
 * Clicking sets the label editor's text to the empty string; nothing else about the folder changes
 * here.
 */
package com.caldalin.free.ilauncher;

import android.view.View;

/**
 * The clear button of the folder name editor empties it.
 */
class ClearButtonListener implements View.OnClickListener {
    final FolderView folder;

    ClearButtonListener(FolderView folder) {
        this.folder = folder;
    }

    public void onClick(View v) {
        folder.labelEditor.setText("");
    }
}
