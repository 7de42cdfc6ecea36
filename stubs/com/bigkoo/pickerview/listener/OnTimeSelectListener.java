package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView (com.bigkoo.pickerview): the callback of the time picker.
 * v is the view passed to show, or null.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
