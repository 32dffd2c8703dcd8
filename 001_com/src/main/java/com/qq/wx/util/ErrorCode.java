/*
 * Integer result codes, with 0 for success and a negative value for each failure. The hundreds
 * digit groups them: -2xx for timeout, network, app-ID and quota errors, -3xx for voice
 * recognition, -4xx for text-to-speech and -5xx for image search.
 */
package com.qq.wx.util;

public class ErrorCode {
    public final static int WXErrorOfSuccess = (0);
    public final static int WXErrorOfTimeOut = (-202);
    public final static int WXErrorOfNoNetWork = -(201);
    public final static int WXErrorOfAppIDError = -(204);
    public final static int WXErrorOfQuotaExhaust = -(203);
    public final static int WXImgErrorOfExtractFeatures = -(504);
    public final static int WXImgErrorOfTooLarge = -(502);
    public final static int WXImgErrorOfNotFound = -(501);
    public final static int WXImgErrorOfUserIDNotExist = -(505);
    public final static int WXImgErrorOfNoFeatures = -(503);

    public final static int WXVoiceRecoErrorOfVoiceTooLarge = -(302);
    public final static int WXVoiceRecoErrorOfNoSound = -(301);
    public final static int WXVoiceRecoErrorOfRecord = -(303);
    public final static int WXVoiceRecoErrorOfCannotUseMic = -(304);

    public final static int WXTTSErrorOfBreak = (-401);
    public final static int WXTTSErrorOfTextNull = (-402);
    public final static int WXTTSErrorOfTextOverlength = (-403);
}
