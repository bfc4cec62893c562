/*
 * Shows a confirmation dialog for removing one installed app. onCreate reads the package name and
 * display title from the launching intent's extras, fills the prompt and notification from format
 * strings, and hands this activity to the delete and cancel button listeners. startUninstall
 * passes a package: URI to the system delete action.
 */
package com.caldalin.free.ilauncher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caldalin.free.ios6.R;

public class DeleteApp extends Activity {

    private TextView promptView;
    private TextView notificationView;
    private Button deleteButton;
    // Package name of the app to delete.
    String mPackageName;
    private String title;
    /**
     * Created with this activity before onCreate runs; onCreate attaches it to the delete button.
     */
    private View.OnClickListener deleteListener = new DeleteConfirmListener(this);

    final void startUninstall(String packageName) {
        // create URI
        Uri packageURI = Uri.parse("package:" + packageName);
        startActivity(new Intent("android.intent.action.DELETE", packageURI));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_delete);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);
        // Fixed width of 290 dp in pixels, with the height wrapping the content; at 480 dpi this
        // is 480 * 290 / 160 = 870 px.
        getWindow().setLayout((int) (DisplayMetrics.DENSITY_DEVICE * 290 / DisplayMetrics.DENSITY_DEFAULT + 0.5f), ViewGroup.LayoutParams.WRAP_CONTENT);
        promptView = (TextView) findViewById(R.id.prompt);
        notificationView = (TextView) findViewById(R.id.notification);
        deleteButton = (Button) findViewById(R.id.delete);
        deleteButton.setOnClickListener(deleteListener);
        Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelDeleteListener(this));
        // The launching intent has to carry extras with "package_name" and "title"; the title
        // fills both format strings below.
        Bundle extras = getIntent().getExtras();
        mPackageName = extras.getString("package_name");
        title = extras.getString("title");
        String promptFormat = getString(R.string.delete_title);
        promptView.setText(String.format(promptFormat, title));
        String notificationFormat = getString(R.string.delete_notification);
        notificationView.setText(String.format(notificationFormat, title));
    }
}
