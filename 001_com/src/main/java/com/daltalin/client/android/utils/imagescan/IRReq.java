/*
 * Builds an outgoing request message in this order: the six-byte IRHeader, a 32-byte user id, one
 * byte each for format and zip, two bytes each for width and height, a four-byte data_length, then
 * the raw data bytes. Callers fill the fields through the setters and then call Pack, which lays
 * everything out in that order and rewrites the header's length bytes with the full packed size.
 * data must be set before Pack, because Pack copies it unconditionally.
 */
package com.daltalin.client.android.utils.imagescan;

class IRReq {

	private IRHeader header = new IRHeader(); // 消息头

	private String uid = "unknown"; // 用户名称

	private int format = 90;

	private int zip = 87;

	private int width = 0;

	private int height = 0;

	/**
	 * Written into the message as it stands and never derived from data, so callers must keep the
	 * two in step.
	 */
	private int data_length; // 发送数据数组的长度

	private byte[] data; // 原始方式下为二进制图像

	public IRReq() {
	}

	public IRHeader getHeader() {
		return header;
	}

	public void setHeader(IRHeader tIRHeader) {
		header = tIRHeader;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String usr_id) {
		uid = usr_id;
	}

	public int getFormat() {
		return format;
	}

	public void setFormat(int m_format) {
		format = m_format;
	}

	public int getZip() {
		return zip;
	}

	public void setZip(int m_zip) {
		zip = m_zip;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int w) {
		width = w;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int h) {
		height = h;
	}

	public int getDataLength() {
		return data_length;
	}

	public void setDataLength(int len) {
		data_length = len;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] buf) {
		// Stores a copy, so later changes to buf do not alter the request.
		data = new byte[buf.length];
		System.arraycopy(buf, 0, data, 0, buf.length); // 将临时数组 存入到 data

	}

	/**
	 * 打包请求数据
	 * 
	 * @return byte[]
	 */
	public byte[] Pack() {
		// Fixed scratch buffer: the 48 fixed bytes plus data must fit in it before the result is
		// trimmed to curpos.
		byte[] buf = new byte[2048000];
		int curpos = 0;

		// 将header 字节数赋值给 待发送的数组 buf
		byte[] bHeader = header.Pack();

		System.arraycopy(bHeader, 0, buf, 0, bHeader.length);
		curpos += bHeader.length;

		// getBytes uses the platform default charset; ids shorter than 32 bytes are padded with
		// zeros and longer ones are cut at 32.
		byte[] uid_byte = uid.getBytes(); // 用户名称 字节数组

		byte[] bUid = new byte[32];

		System.arraycopy(uid_byte, 0, bUid, 0, // 用户名称 长度 大于 32 字节 ，只保留前 32 字节
				uid_byte.length > 32 ? 32 : uid_byte.length);

		System.arraycopy(bUid, 0, buf, curpos, 32); // 将 用户名称字节数组 赋值给 待发送的数组 buf
		curpos += 32;

		// 将format 字节数赋值给 待发送的数组 buf
		byte[] bMat = Integer2Byte(format, 8);

		System.arraycopy(bMat, 0, buf, curpos, bMat.length);
		curpos += bMat.length;

		// 将zip 字节数赋值给 待发送的数组 buf
		byte[] bZip = Integer2Byte(zip, 8);

		System.arraycopy(bZip, 0, buf, curpos, bZip.length);
		curpos += bZip.length;

		// 将width 字节数赋值给 待发送的数组 buf
		byte[] bw = Integer2Byte(width, 16);

		// Width and height take two bytes each, so only values up to 65535 survive.
		System.arraycopy(bw, 0, buf, curpos, bw.length);
		curpos += bw.length;

		// 将height 字节数赋值给 待发送的数组 buf
		byte[] bh = Integer2Byte(height, 16);

		System.arraycopy(bh, 0, buf, curpos, bh.length);
		curpos += bh.length;

		byte[] bSize = Integer2Byte(data_length, 32);

		System.arraycopy(bSize, 0, buf, curpos, bSize.length);
		curpos += bSize.length;

		// 将data 字节数赋值给 待发送的数组 buf
		System.arraycopy(data, 0, buf, curpos, data.length);
		curpos += data.length;

		// The length written at offset 2 covers the whole message, not just the header's six
		// bytes; for example, 100 data bytes give 6+32+1+1+2+2+4+100 = 148.
		byte[] bLen = Integer2Byte(curpos, 32);
		// 将总长度 curpos 写入包头的 length 字段
		System.arraycopy(bLen, 0, buf, 2, bLen.length);

		byte[] pack = new byte[curpos];
		System.arraycopy(buf, 0, pack, 0, curpos);

		return pack;
	}

	/**
	 * 转换为字节数组
	 * 
	 * @param val
	 *            :待转换的数值
	 * @param bit
	 *            :位数 支持8位,16位,24位,32位
	 * @return byte[]
	 */
	public static byte[] Integer2Byte(int val, int bit) {
		byte[] ret = null;

		// Same big-endian conversion as IRHeader.Integer2Byte but static, and unsupported widths
		// give null here as well.
		switch (bit) {
		case 8:
			ret = new byte[1];
			ret[0] = (byte) (val & 0x000000ff);
			break;
		case 16:
			ret = new byte[2];
			ret[0] = (byte) ((val >> 8) & 0x000000ff);
			ret[1] = (byte) (val & 0x000000ff);
			break;
		case 24:
			ret = new byte[3];
			ret[0] = (byte) ((val >> 16) & 0x000000ff);
			ret[1] = (byte) ((val >> 8) & 0x000000ff);
			ret[2] = (byte) (val & 0x000000ff);
			break;
		case 32:
			ret = new byte[4];
			ret[0] = (byte) ((val >> 24) & 0x000000ff);
			ret[1] = (byte) ((val >> 16) & 0x000000ff);
			ret[2] = (byte) ((val >> 8) & 0x000000ff);
			ret[3] = (byte) (val & 0x000000ff);
			break;
		}
		return ret;
	}
}
