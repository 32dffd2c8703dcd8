/*
 * Stand-in for the Sina Weibo Android SDK v2 (com.weibo.sdk.android, served by no registry): the
 * client that the share screen's upload and update take. Nothing is posted with it.
 */
package com.weibo.sdk.android;

public class Weibo {
}
