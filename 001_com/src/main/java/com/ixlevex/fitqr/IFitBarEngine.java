/*
 * Engine contract on Android that exposes a Handler, a license string and indexed serial strings,
 * and takes all scan settings in one setParams call.
 */
package com.ixlevex.fitqr;

import android.app.Activity;
import android.os.Handler;

public interface IFitBarEngine {
    Handler getHandler();

    String getLicenseno();

    String getSerialno(int index);

    void setParams(Activity activity, FitBarDecodeListener fitBarDecodeListener, int codeType, int scanMode, String licenseno, String serialno, IFitBarDecoding iFitBarDecoding);
}
