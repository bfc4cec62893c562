package com.caldalin.thememanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldalin.free.ilauncher.LauncherApplication;
import com.caldalin.free.ios6.R;

import java.util.ArrayList;

public class ThemeInfo extends Activity implements View.OnClickListener,
		ThemeCallback {
	RelativeLayout layout;
	ThemeProgressDialog progressDialog;
	ThemeIcons theme;
	private ImageButton rightButton, leftButton;
	private Button deleteButton, backButton;
	TextView titleView;
	ThemeGallery gallery;
	ThemeGallery fullScreenGallery;
	PageIndicator pageIndicator;
	private ArrayList pathList = new ArrayList();
	private ArrayList themeIds = new ArrayList();
	ArrayList previews;
	private ArrayList themeNames = new ArrayList();
	ThemeGalleryAdapter adapter;
	boolean fullScreen;
	boolean installing;
	private int mPosition;
	int progress = 0;
	int max = 100;

	/**
	 * Created on the main thread with the activity. Posting through it keeps view updates on that
	 * thread.
	 */
	Handler mHandler = new Handler();
	Handler progressHandler = new ThemeInfoHandler(this);

	@Override
	public synchronized void addPreview(ThemeIcons from, Bitmap preview) {
		// A late preview of a closed screen, or of a theme left for another one, is dropped.
		if (previews == null || from != theme) {
			return;
		}
		if (preview != null) {
			previews.add(preview);
		}
		mHandler.post(new ThemeRefreshRunnable(this));
	}

	public void init() {
		layout = (RelativeLayout) findViewById(R.id.layout1);
		titleView = (TextView) findViewById(R.id.tv_title);
		gallery = (ThemeGallery) findViewById(R.id.gallery);
		pageIndicator = (PageIndicator) findViewById(R.id.pageindicator);
		rightButton = (ImageButton) findViewById(R.id.btn_right);
		rightButton.setOnClickListener(this);
		leftButton = (ImageButton) findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		View install = findViewById(R.id.btn_install);
		install.setOnClickListener(this);
	}

	/**
	 * Runs on InstallThread: the theme is reset before its components are applied, in this order.
	 */
	void applyComponents() {
		theme.reset();
		theme.applyComponent("description");
		theme.applyComponent("icons");
		theme.applyComponent("wallpaper");
		theme.applyComponent("home");
	}

	/**
	 * Runs on the main thread once the components are applied; they are applied even when the
	 * launcher is absent below, only the reload is skipped.
	 */
	public boolean applyTheme() {
		boolean retval = true;
		LauncherApplication application = (LauncherApplication) getApplication();
		if (application.getLauncher() != null) {
			application.getLauncher().reloadTheme();
		} else {
			Toast.makeText(this, R.string.apply_theme_error_msg,
					Toast.LENGTH_SHORT).show();
			retval = false;
		}
		return retval;
	}

	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_install) {
			installing = true;
			progressDialog = new ThemeProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMax(100);
			progressDialog.show();
			InstallThread t = new InstallThread(this);
			t.start();
		} else if (viewId == R.id.btn_delete) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_delete_title)
					.setMessage(R.string.dialog_delete_message)
					.setNegativeButton(R.string.dialog_cancel_btn,
							new CancelDeleteListener(this))
					.setPositiveButton(R.string.dialog_ok_btn,
							new ConfirmDeleteListener(this)).show();

		} else if (viewId == R.id.btn_back) {
			finish();
		} else if (viewId == R.id.btn_left) {
			// refresh() disables the left button at 0 and the right one at the last index.
			if (mPosition > 0) {
				mPosition--;
				refresh();
			}
		} else if (viewId == R.id.btn_right) {
			if (mPosition < themeIds.size() - 1) {
				mPosition++;
				refresh();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_themeinfo);
		init();
		Intent intent = getIntent();
		// The "position" extra must be a decimal string. A missing or non-numeric value makes
		// Integer.valueOf throw.
		mPosition = Integer.valueOf(intent.getStringExtra("position"));
		themeIds = intent.getStringArrayListExtra("mUrlList");
		// refresh reads themeIds and mPosition, so both must be set before this call.
		refresh();

		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		gallery.setOnItemSelectedListener(new PageSelectListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles every preview bitmap. Nothing may draw them after this: the refreshes still
		// queued are removed.
		synchronized (this) {
			for (Bitmap bm : (ArrayList<Bitmap>) previews) {
				if (bm != null)
					bm.recycle();
			}
			previews = null;
		}
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// In full screen, back leaves full screen and removes the overlay gallery instead of
			// closing the activity.
			if (fullScreen) {
				exitFullScreen();
				layout.removeView(fullScreenGallery);
				isConsumed = true;
			} else {
				isConsumed = super.onKeyDown(keyCode, event);
			}
		} else {
			isConsumed = super.onKeyDown(keyCode, event);
		}
		return isConsumed;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Returns the new state, so the result is always false.
	 */
	public boolean exitFullScreen() {
		if (fullScreen) {
			fullScreen = false;
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
		return fullScreen;
	}

	/**
	 * Returns the new state, so the result is always true.
	 */
	public boolean enterFullScreen() {
		if (!fullScreen) {
			fullScreen = true;
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
		return fullScreen;
	}

	public void refresh() {
		// A fresh list for each theme, set with the theme under the lock that addPreview takes.
		// The old bitmaps are not recycled here.
		synchronized (this) {
			previews = new ArrayList();
			theme = ThemeManager.createTheme(this, (String) themeIds.get(mPosition));
		}
		// Setting the callback may start loading, which then feeds previews back through
		// addPreview.
		theme.setCallback(this);
		// Still empty here for a package theme: ThemeRefreshRunnable sets it again once loaded.
		titleView.setText(theme.appName);
		adapter = new ThemeGalleryAdapter(this, theme);
		gallery.setAdapter(adapter);
		gallery.setAnimationDuration(400);
		if (theme.mThemeId.equals("com.caldalin.free.ios6")) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
		leftButton.setClickable(mPosition > 0);
		rightButton.setClickable(mPosition < themeIds.size() - 1);
	}
}
