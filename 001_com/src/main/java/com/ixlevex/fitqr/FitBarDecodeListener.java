/*
 * Contract for receiving decode outcomes: an implementer supplies an Android Handler and an int
 * mapping for the four message codes declared here.
 */
package com.ixlevex.fitqr;

import android.os.Handler;

public interface FitBarDecodeListener {	
	 public static final int FITQR_MSG_DECODE_OK = 0;
	 public static final int FITQR_MSG_DECODE_FAILED = 1;
	 public static final int FITQR_MSG_SERIALNO = 2;
	 public static final int FITQR_MSG_LICENSE = 3;	 
	Handler getHandler();	// 获取处理器
	int getUserMessageID(int messageID);
};
