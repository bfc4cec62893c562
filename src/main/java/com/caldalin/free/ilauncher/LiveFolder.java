/*
 * Folder view for a live folder. Its layout is list or grid, chosen from the info's display mode.
 * Binding info starts an asynchronous LoadFolderTask that fills the folder.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.caldalin.free.ios6.R;

public class LiveFolder extends FolderView {
	private AsyncTask loadTask;

	public LiveFolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	static LiveFolder createFromInfo(Context context, IconInfo info) {
		// A displayMode of 2 selects the list layout; any other value gets the grid.
		int layout = isListMode(info) ? R.layout.live_folder_list
				: R.layout.live_folder_grid;
		return (LiveFolder) LayoutInflater.from(context).inflate(layout, null);
	}

	private static boolean isListMode(IconInfo info) {
		// The cast assumes every info bound here is a LiveFolderInfo; any other IconInfo throws
		// ClassCastException.
		return ((LiveFolderInfo) info).displayMode == 2;
	}

	void show(int x, int y, int r) {
		super.show(x, y, r);
		requestFocus();
	}

	void bindFolderInfo(IconInfo info) {
		super.bindFolderInfo(info);
		// A load still running for earlier info is cancelled with interruption; a pending or
		// finished task is left alone before the new one starts.
		if ((loadTask != null)
				&& (loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
			loadTask.cancel(true);
		}
		loadTask = new LoadFolderTask(this)
				.execute(new LiveFolderInfo[] { (LiveFolderInfo) info });
	}
}
