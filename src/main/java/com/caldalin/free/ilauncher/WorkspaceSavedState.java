/*
 * Carries the Workspace's current screen through a saved instance state, written after and read
 * after the super state.
 */
package com.caldalin.free.ilauncher;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of a Workspace: the current screen, -1 when none was saved.
 */
class WorkspaceSavedState extends View.BaseSavedState {
    int currentScreen = -1;

    WorkspaceSavedState(Parcelable superState) {
        super(superState);
    }

    private WorkspaceSavedState(Parcel in) {
        super(in);
        // Read order must match writeToParcel: super state first, then currentScreen.
        currentScreen = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written after the super state, in the order the parcel constructor reads them back.
        out.writeInt(currentScreen);
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds the state through the private parcel
     * constructor.
     */
    public static final Parcelable.Creator<WorkspaceSavedState> CREATOR =
            new Parcelable.Creator<WorkspaceSavedState>() {
        public WorkspaceSavedState createFromParcel(Parcel in) {
            return new WorkspaceSavedState(in);
        }

        public WorkspaceSavedState[] newArray(int size) {
            return new WorkspaceSavedState[size];
        }
    };
}
