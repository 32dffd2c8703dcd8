// Stands in for the image-search SDK's callback interface (an SDK no registry serves); the app
// calls none of its members.
package com.qq.wx.img.imgsearcher;

public interface ImgListener {
}
