// Stand-in for Android-PickerView (com.bigkoo:pickerview, not served by Maven Central): only the time-select callback that util.PickerUtil hands its result to.
package com.bigkoo.pickerview;

import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
