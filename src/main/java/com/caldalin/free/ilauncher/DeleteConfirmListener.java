/*
 * Click handler that confirms deletion: it asks DeleteApp to uninstall its mPackageName, then
 * closes the activity.
 */
package com.caldalin.free.ilauncher;

import android.app.Activity;
import android.view.View;

class DeleteConfirmListener implements View.OnClickListener
{
  DeleteConfirmListener(DeleteApp app)
  {
    deleteApp = app;
  }

  @Override
  public void onClick(View view)
  {
    deleteApp.startUninstall(deleteApp.mPackageName);
    // The result has to be set before finish() for the caller to receive it.
    deleteApp.setResult(Activity.RESULT_OK);
    deleteApp.finish();
  }

  final DeleteApp deleteApp;
}
