package com.caldalin.free.ilauncher;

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
    // Result 0 marks cancellation; this path never starts an uninstall.
    deleteApp.setResult(0);
    deleteApp.finish();
  }

  final DeleteApp deleteApp;
}
