/*
 * Stand-in for the Renren Android SDK (renamed into the app, served by no registry): a sign-in
 * error.
 */
package com.daltalin.client.android.share.renren.exception;

public class RenrenAuthError extends RuntimeException {
}
