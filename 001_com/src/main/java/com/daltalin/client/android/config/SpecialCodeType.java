/*
 * Lists three special scan-code kinds; their ordinals follow declaration order, hcode 0, colorcode
 * 1, imageSj 2.
 */
package com.daltalin.client.android.config;

/**
 * 二维码扫描特殊类型 网络二维码，彩色二维码，图片二维码
 */
public enum SpecialCodeType {
	hcode, colorcode, imageSj
}
