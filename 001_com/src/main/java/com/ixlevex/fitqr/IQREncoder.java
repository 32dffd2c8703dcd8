package com.ixlevex.fitqr;

/**
 * The QR encoder packed in asset fitqrcore.dat (class com.ixlevex.fitqr.barcore.qrenc).
 */
public interface IQREncoder {
	void dump();
}
