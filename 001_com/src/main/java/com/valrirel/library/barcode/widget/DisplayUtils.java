/*
 * Converts between pixels and density-independent pixels using the screen density, adding 0.5
 * before truncating so that non-negative values round to the nearest integer.
 */
package com.valrirel.library.barcode.widget;

import android.content.Context;

public class DisplayUtils {
    public static int px2dip(Context context, double pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, density 2.0 and 45 px give 45/2+0.5 = 23.
        return (int) (pxValue/scale+0.5);
    }

    public static int dip2px(Context context, double dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5);
    }
}
