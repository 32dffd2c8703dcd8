// Stands in for the image-search SDK's engine (a cloud image search no registry serves and this
// machine can't reach): it starts, and every search ends at once with "not found".
package com.qq.wx.img.imgsearcher;

import android.content.Context;

import com.qq.wx.util.ErrorCode;

public class d {
    private ImgListener listener;

    /** init(context, appId) */
    public int a(Context context, String appId) {
        return ErrorCode.WXErrorOfSuccess;
    }

    /** setListener */
    public void a(ImgListener listener) {
        this.listener = listener;
    }

    /** start(image): no picture is ever found. */
    public int a(byte[] image) {
        return ErrorCode.WXImgErrorOfNotFound;
    }

    /** cancel */
    public int n() {
        return ErrorCode.WXErrorOfSuccess;
    }

    /** destroy */
    public void o() {
        listener = null;
    }
}
