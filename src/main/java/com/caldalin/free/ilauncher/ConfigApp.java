/*
 * Dialog-style screen for editing the shortcut the launcher is currently editing. It shows the
 * item's title and icon, and wires buttons for picking a new icon, hiding, restoring defaults,
 * clearing the title, opening app info and confirming. onCreate reads the item from the tag of the
 * launcher's editing view, so that view must be set before this activity starts. A picked image
 * comes back through onActivityResult and is turned into an icon with IconRenderer. The icon is
 * shown, marked as custom and pushed to the launcher at once, with the current title.
 */
package com.caldalin.free.ilauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.caldalin.free.ios6.R;

public class ConfigApp extends Activity {

    EditText mTitleEdit = null;
    private ImageView mOriginIcon = null;
    ImageView mNewIcon = null;
    private Button mHideButton = null;
    private Button mDefaultButton = null;
    
    Launcher mLauncher = null;
    ShortcutInfo mItemInfo = null;

    
	/**
	 * Only request code 0 is handled, and it expects a Bitmap under the "data" extra. A result
	 * other than RESULT_OK, or missing data or extras, leaves the icon unchanged; exceptions are
	 * printed and dropped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	    
		switch(requestCode) {
	    case 0:
	    	{
	            try {
	            	if (data != null) {
	                	if (resultCode == RESULT_OK) {
	                		Bundle extras = data.getExtras();
	                		if (extras != null) 
	                		{ 
	                			Bitmap bmp = (Bitmap)extras.getParcelable("data"); 
	                	        Bitmap pickedIcon = IconRenderer.createIconBitmap(
	                	                new BitmapDrawable(bmp), ConfigApp.this, null);
	                			
	                			mNewIcon.setImageBitmap(pickedIcon);
	                			mNewIcon.setBackgroundDrawable(null);
	                			mItemInfo.customIcon = true;
	                			mLauncher.updateShortcut(mLauncher.getEditingView(), 
	                					mTitleEdit.getText().toString(), 
	                					pickedIcon);
	                		}
	
	                    	
	                	}
	            	}
	            } catch (Exception e) {
	            	e.printStackTrace();
	            }

	        }
	    	break;
		}
	}
    
    /**
     * Asks for a square image at the app_icon_mask size; equal output and aspect values keep the
     * ratio at 1:1.
     */
    final void putCropExtras(Intent intent) {
    	Resources res = getResources();
    	int size = (int) res.getDimension(R.dimen.app_icon_mask);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("aspectX", size);
        intent.putExtra("aspectY", size);
        
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("crop", "true");
    }
    
    @Override
    public void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.config_app);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        // 290 dp converted with integer math: on a 240 dpi device, 290 * 240 / 160 = 435 px. The
        // division truncates before the 0.5f is added.
        getWindow().setLayout((int)( 290 * DisplayMetrics.DENSITY_DEVICE / DisplayMetrics.DENSITY_DEFAULT + 0.5f), LayoutParams.WRAP_CONTENT);
        
        mLauncher = ((LauncherApplication) getApplication()).getLauncher();
        // Fails if no editing view is set or if its tag is not a ShortcutInfo.
        mItemInfo = (ShortcutInfo)mLauncher.getEditingView().getTag();
        
        mTitleEdit = (EditText)findViewById(R.id.title);
        mTitleEdit.setText(mItemInfo.getTitle());
        
        mOriginIcon = (ImageView)findViewById(R.id.originicon);
        mOriginIcon.setImageBitmap(mItemInfo.getIcon(((LauncherApplication)getApplication()).getIconCache()));
        
        mNewIcon = (ImageView)findViewById(R.id.newicon);
        mNewIcon.setOnClickListener(new NewIconClickListener(this));
        
        mHideButton = (Button)findViewById(R.id.hide);
        mHideButton.setOnClickListener(new HideClickListener(this));
        
        mDefaultButton = (Button)findViewById(R.id.default_settings);
        mDefaultButton.setOnClickListener(new ResolveIconListener(this));
        
        ImageView clearText = (ImageView)findViewById(R.id.clear_button);
        clearText.setOnClickListener(new ClearTextListener(this));
        
        Button information = (Button)findViewById(R.id.info);
        information.setVisibility(View.GONE);

        // The info button shows only when packageName is set and the item's intent still resolves
        // to an activity.
        if (mItemInfo.packageName != null) {
        	// Any failure while resolving the intent is dropped, and the info button stays hidden.
        	try {
            PackageManager packageManager = getPackageManager();
            if (packageManager.resolveActivity(mItemInfo.intent, 0) != null) {
            information.setVisibility(View.VISIBLE);
            information.setOnClickListener(new InfoClickListener(this));
            }
        	} catch (Exception e) {
        	}
        }
        
        Button okButton = (Button)findViewById(R.id.ok);
        okButton.setOnClickListener(new OkClickListener(this));
    }
}
