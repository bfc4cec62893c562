package com.caldalin.free.ilauncher;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Toast;

import com.caldalin.free.ios6.R;

/**
 * Receives notification that a shortcut wants to be installed.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {
	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	/**
	 * The desktop grid, CellLayout's default shortAxisCells x longAxisCells.
	 */
	private static final int CELL_COUNT_X = 4;
	private static final int CELL_COUNT_Y = 4;

	private final int[] shortcutCoords = new int[2];

	/**
	 * Puts the shortcut the broadcast carries (name, intent, icon) into the first free desktop
	 * cell and saves it, then reloads an attached launcher. A shortcut that exists already is
	 * refused unless the broadcast allows duplicates.
	 */
	@Override
	public void onReceive(Context context, Intent data) {
		if (!ACTION_INSTALL_SHORTCUT.equals(data.getAction())) {
			return;
		}
		Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		if (intent == null || name == null) {
			return;
		}
		boolean duplicate = data.getBooleanExtra("duplicate", true);
		if (!duplicate && shortcutExists(context, name, intent)) {
			Toast.makeText(context, context.getString(R.string.shortcut_duplicate, name), Toast.LENGTH_SHORT).show();
			return;
		}
		int screen = findEmptyCell(context, shortcutCoords);
		if (screen < 0) {
			Toast.makeText(context, context.getString(R.string.out_of_space), Toast.LENGTH_SHORT).show();
			return;
		}
		CellInfo cellInfo = new CellInfo();
		cellInfo.screen = screen;
		cellInfo.cellX = shortcutCoords[0];
		cellInfo.cellY = shortcutCoords[1];
		LauncherApplication app = (LauncherApplication) context.getApplicationContext();
		app.model.createAndAddShortcut(context, data, cellInfo, true);
		Toast.makeText(context, context.getString(R.string.shortcut_installed, name), Toast.LENGTH_SHORT).show();
		if (app.getLauncher() != null) {
			app.getLauncher().reload();
		}
	}

	private static boolean shortcutExists(Context context, String title, Intent intent) {
		Cursor c = context.getContentResolver().query(FavoritesContent.CONTENT_URI,
				new String[] { "title", "intent" }, "title=? and intent=?",
				new String[] { title, intent.toUri(0) }, null);
		if (c == null) {
			return false;
		}
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	/**
	 * Returns the first home screen with a free cell and puts the cell into xy; -1 when every
	 * screen that has items is full. Screen 0 is the search page.
	 */
	private static int findEmptyCell(Context context, int[] xy) {
		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(FavoritesContent.CONTENT_URI,
				new String[] { "screen", "cellX", "cellY", "spanX", "spanY" }, "container=?",
				new String[] { "-100" }, null);
		int screens = 2;
		java.util.ArrayList rows = new java.util.ArrayList();
		if (c != null) {
			try {
				while (c.moveToNext()) {
					int[] row = { c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4) };
					rows.add(row);
					screens = Math.max(screens, row[0] + 1);
				}
			} finally {
				c.close();
			}
		}
		for (int screen = 1; screen < screens; screen++) {
			boolean[][] occupied = new boolean[CELL_COUNT_X][CELL_COUNT_Y];
			for (int i = 0; i < rows.size(); i++) {
				int[] row = (int[]) rows.get(i);
				if (row[0] != screen) {
					continue;
				}
				for (int x = row[1]; x < row[1] + row[3] && x < CELL_COUNT_X; x++) {
					for (int y = row[2]; y < row[2] + row[4] && y < CELL_COUNT_Y; y++) {
						if (x >= 0 && y >= 0) {
							occupied[x][y] = true;
						}
					}
				}
			}
			for (int y = 0; y < CELL_COUNT_Y; y++) {
				for (int x = 0; x < CELL_COUNT_X; x++) {
					if (!occupied[x][y]) {
						xy[0] = x;
						xy[1] = y;
						return screen;
					}
				}
			}
		}
		return -1;
	}
}
