/*
 * Click handler that ends the DeleteApp activity, reporting RESULT_CANCELED to its caller without
 * starting any uninstall.
 */
package com.caldalin.free.ilauncher;

import android.app.Activity;
import android.view.View;

class CancelDeleteListener implements View.OnClickListener
{
  CancelDeleteListener(DeleteApp app)
  {
    deleteApp = app;
  }

  @Override
  public void onClick(View view)
  {
    deleteApp.setResult(Activity.RESULT_CANCELED);
    deleteApp.finish();
  }

  final DeleteApp deleteApp;
}
