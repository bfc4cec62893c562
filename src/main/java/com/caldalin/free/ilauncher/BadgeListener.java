/*
 * Single callback, passed the icon whose badge went away.
 */
package com.caldalin.free.ilauncher;

/**
 * Told when an icon's notification badge is cleared.
 */
interface BadgeListener {
    void onBadgeCleared(AppIcon icon);
}
