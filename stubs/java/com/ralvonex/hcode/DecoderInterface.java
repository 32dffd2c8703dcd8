// Stands in for the H-code native decoder (a JNI library that can't be had): it reads no H-code, so the output buffer stays empty.
package com.ralvonex.hcode;

public class DecoderInterface {

	public int hcodeDecodeGray(int cmap, byte[] gray, int width, int height, byte[] out, int[] params, byte[] deviceId) {
		return 0;
	}
}
