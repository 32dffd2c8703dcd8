/*
 * Process-wide singleton that forwards image-search calls to one engine object created along with
 * it. The nested Holder class builds the instance lazily on the first shareInstance call. init
 * reports only ErrorCode.WXErrorOfSuccess or -1, while start and cancel return the engine's value
 * unchanged.
 */
package com.qq.wx.img.imgsearcher;

import android.content.Context;

import com.qq.wx.util.ErrorCode;

public class ImgSearcher {
    private static final class Holder {
        static ImgSearcher instance = new ImgSearcher();
    }

    private d engine;


    public static ImgSearcher shareInstance() {
        return Holder.instance;
    }


    private ImgSearcher() {
        engine = new d();
    }

    public int init(Context context, String appId) {
        int ret = engine.a(context, appId);
        if(ret == ErrorCode.WXErrorOfSuccess){
            return ErrorCode.WXErrorOfSuccess;
        }else{
            // Every non-success engine code collapses to -1, so callers cannot tell which failure
            // occurred.
            return -1;
        }
    }

    public void setListener(ImgListener listener){
        engine.a(listener);
    }

    public int start(byte[] imgBuf){
        return engine.a(imgBuf);
    }


    public int cancel(){
        return engine.n();
    }

    public void destroy(){
        engine.o();
    }
}
