package com.caldalin.free.ilauncher;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of the Dock: only the super state.
 */
class SavedState extends View.BaseSavedState {
    SavedState(Parcelable superState) {
        super(superState);
    }

    private SavedState(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
