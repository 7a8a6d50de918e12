/*
 * Extends the searchable spinner so that a touch release opens its dialog only when a static flag
 * says none is pending. It is also marked Parcelable, with a parcel that carries no data.
 */
package com.lornevel.sobek.patient.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lornevel.sobek.patient.searchablespinnerlibrary.SearchableSpinner;

public class CustomSearchableSpinner extends SearchableSpinner implements Parcelable {

    /**
     * Static, so one flag state is shared by every instance.
     */
    public static boolean isSpinnerDialogOpen;

    public CustomSearchableSpinner(Context context) {
        super(context);
    }

    public CustomSearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Trace: a release with the flag false sets it and hands the touch to the parent, returning at
     * once. A later release finds the flag true, unless a reset scheduled by an earlier event has
     * already run; it then clears the flag and is consumed without reaching the parent. Presses,
     * moves and such releases schedule the reset below and return true.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isSpinnerDialogOpen) {  // If the spinner dialog is not open
                isSpinnerDialogOpen = true;
                return super.onTouch(v, event);
            } else {
                    // The spinner is already in the process of clicking
                    isSpinnerDialogOpen = false;
            }
        }

        // Reset the flag after a short delay so the spinner can be opened again.
        Handler handler = new Handler();
        handler.postDelayed(() -> isSpinnerDialogOpen = false, 500);

        return true;  // Consume the event
    }

    public static final Parcelable.Creator<CustomSearchableSpinner> CREATOR = new Parcelable.Creator<CustomSearchableSpinner>() {
        @Override
        public CustomSearchableSpinner createFromParcel(Parcel source) {
            return new CustomSearchableSpinner(null);
        }

        @Override
        public CustomSearchableSpinner[] newArray(int size) {
            return new CustomSearchableSpinner[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and createFromParcel reads nothing back, building a new spinner from a null
     * context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
