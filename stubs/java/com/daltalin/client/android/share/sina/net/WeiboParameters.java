/*
 * Stand-in for the Sina Weibo Android SDK v1 (renamed into the app, served by no registry): the
 * request parameters. No caller adds any.
 */
package com.daltalin.client.android.share.sina.net;

public class WeiboParameters {
}
