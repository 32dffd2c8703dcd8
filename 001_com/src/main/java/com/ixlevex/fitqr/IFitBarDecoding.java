/*
 * Callback contract: pass receives one frame's bytes and returns an int.
 */
package com.ixlevex.fitqr;

public interface IFitBarDecoding
{
	public int pass(byte[] pFrame);
}
