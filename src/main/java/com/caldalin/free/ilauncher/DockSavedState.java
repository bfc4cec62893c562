/*
 * Adds no fields of its own, so parceling writes and restores only the superclass state; the
 * CREATOR lets the framework rebuild it from a Parcel.
 */
package com.caldalin.free.ilauncher;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of the Dock: only the super state.
 */
class DockSavedState extends View.BaseSavedState {
    DockSavedState(Parcelable superState) {
        super(superState);
    }

    private DockSavedState(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DockSavedState> CREATOR = new Parcelable.Creator<DockSavedState>() {
        public DockSavedState createFromParcel(Parcel in) {
            return new DockSavedState(in);
        }

        public DockSavedState[] newArray(int size) {
            return new DockSavedState[size];
        }
    };
}
