/*
 * Holds one frame of image bytes with its width, height, numeric format code, optional format
 * string, crop rectangle and source tag, and exposes them through read-only accessors. The four
 * byte-array constructors all tag the image as a live source. They differ only in whether a crop
 * rectangle and a format string are given. The copy constructor takes its values from another
 * image.
 */
package com.ixlevex.fitqr;

import android.graphics.Rect;

public class FitBarImage {
    public int width() {
        return this._width;
    }

    public int height() {
        return this._height;
    }

    public byte[] data() {
        return this._data;
    }

    public int format() {
        return this._format;
    }

    public String formatString() {
        return this._formatString;
    }

    public Rect cropRect() {
        return this._crop;
    }

    FitBarImageSources source() {
        return this._source;
    }

    final int _width;
    final int _height;
    byte[] _data;
    final int _format;
    Rect _crop;
    final String _formatString;
    final FitBarImageSources _source;

    FitBarImage(byte[] aImage, int aWidth, int aHeight, int aFormat) {
        _width = aWidth;
        _height = aHeight;
        _data = aImage;
        _format = aFormat;
        // Without an explicit crop the whole frame is used, so a 640 by 480 image gets left 0, top
        // 0, right 640 and bottom 480.
        _crop = new Rect(0, 0, aWidth, aHeight);
        _formatString = null;
        _source = FitBarImageSources.IMAGE_SOURCE_LIVE;
    }
    
    FitBarImage(byte[] aImage, int aWidth, int aHeight, int aFormat, String aFormatString) {
        _width = aWidth;
        _height = aHeight;
        _data = aImage;
        _format = aFormat;
        _crop = new Rect(0, 0, aWidth, aHeight);
        _formatString = aFormatString;
        _source = FitBarImageSources.IMAGE_SOURCE_LIVE;
    }

    FitBarImage(byte[] aImage, int aWidth, int aHeight, Rect aRect, int aFormat) {
        _width = aWidth;
        _height = aHeight;
        _data = aImage;
        _format = aFormat;
        // The caller's Rect is kept by reference, so later changes to it show through cropRect().
        _crop = aRect;
        _formatString = null;
        _source = FitBarImageSources.IMAGE_SOURCE_LIVE;
    }

    FitBarImage(byte[] aImage, int aWidth, int aHeight, Rect aRect, int aFormat, String aFormatString) {
        _width = aWidth;
        _height = aHeight;
        _data = aImage;
        _format = aFormat;
        _crop = aRect;
        _formatString = aFormatString;
        _source = FitBarImageSources.IMAGE_SOURCE_LIVE;
    }
    
    
    FitBarImage(FitBarImage aImage) {
        _width = aImage._width;
        _height = aImage._height;
        // The crop Rect object is shared with the source image rather than duplicated.
        _crop = aImage._crop;
        _format = aImage._format;
        _formatString = aImage._formatString;
        _source = aImage._source;
    }
}
