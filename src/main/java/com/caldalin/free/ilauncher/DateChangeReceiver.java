/*
 * Broadcast receiver owned by a DateWatcher, which registers it; on each broadcast it passes the
 * owner to the owner's listener.
 */
package com.caldalin.free.ilauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DateChangeReceiver extends BroadcastReceiver {
  final DateWatcher owner;

  DateChangeReceiver(DateWatcher controller) {
    super();
    owner = controller;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    intent.getAction();
    // Any broadcast, whatever its action, notifies the listener if one is set.
    if (owner.listener != null)
      owner.listener.onLoaded(owner);
  }
}
