/*
 * Holds the fixed six-byte message header (one command byte, one version byte and a four-byte
 * big-endian length) and converts it to and from bytes. Pack writes command, version and length in
 * that order through Integer2Byte, and UnPack reads the same layout back, using Byte2Integer for
 * the length. IRReq and IRResp each embed one header, and IRReq later overwrites the length bytes
 * at offset 2 with the full message size.
 */
package com.daltalin.client.android.utils.imagescan;

/**
 * IR数据包头数据,总共6Bytes
 * 
 */

class IRHeader {

	/**
	 * This is an instance field, which IRResp reads to find where the body starts.
	 */
	public final int IRHEADER_lENGTH = 6; // 包头长度

	/**
	 * command：1B 命令，缺省为 85
	 * 
	 * version：1B 版本号，缺省为 0
	 * 
	 * length：4B
	 * 
	 * TOTAL 6 bytes
	 */
	private int command; // command:1B

	private int version; // version:版本号 1B

	private int length;// length：4B 发送数据包时的长度

	public IRHeader() {
		command = 85;
		version = 0;
		// A bare header counts only its own six bytes.
		length = IRHEADER_lENGTH;
	}

	public IRHeader(int cmd, int ver, int len) {
		command = cmd;
		version = ver;
		length = len;
	}

	public int getCommand() {
		return command;
	}

	public void setCommand(int v) {
		command = v;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int len) {
		version = len;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int len) {
		length = len;
	}

	/**
	 * 打包包头
	 * 
	 * @return byte[]
	 */
	public byte[] Pack() {
		// Scratch space larger than needed; only the first curpos bytes, six here, are copied into
		// the result.
		byte[] buf = new byte[32];

		int curpos = 0;

		// 将command 字节数赋值给 待发送的数组 buf
		System.arraycopy(Integer2Byte(command, 8), 0, buf, curpos, 1);
		curpos += 1;

		// 将 version 字节数赋值给 待发送的数组 buf
		System.arraycopy(Integer2Byte(version, 8), 0, buf, curpos, 1);
		curpos += 1;

		// 将 length（发送数据包时的长度）字节数赋值给 待发送的数组 buf
		System.arraycopy(Integer2Byte(length, 32), 0, buf, curpos, 4);
		// The length is big-endian, so 148 is written as 00 00 00 94.
		curpos += 4;

		byte[] pack = new byte[curpos];
		System.arraycopy(buf, 0, pack, 0, curpos);

		return pack;
	}

	/**
	 * 解析包头
	 * 
	 * @param msg
	 *            byte[]
	 * @return boolean
	 */
	public boolean UnPack(byte[] msg) {
		boolean ret = false;

		// Shorter input leaves every field unchanged and returns false; bytes after the sixth are
		// ignored.
		if (msg.length >= IRHEADER_lENGTH) {
			int curpos = 0;
			// Bytes are assigned directly, so 0xAA reads back as -86 rather than 170, while the
			// default command 85 round-trips unchanged.
			command = msg[curpos];
			curpos++;

			version = msg[curpos];
			curpos++;

			byte[] bLen = new byte[4];
			System.arraycopy(msg, curpos, bLen, 0, 4);
			length = this.Byte2Integer(bLen, 32);

			ret = true;
		}

		return ret;
	}

	public void Print() {
		System.out.println("======IRHeader======");
		System.out.println("command: " + command);
		System.out.println("version: " + version);
		System.out.println("length : " + length);
		System.out.println("====================");
	}

	public int Byte2Integer(byte[] ret, int bit) {
		int val = 0;

		// Any width other than 8, 16, 24 or 32 returns 0, and ret must hold at least bit/8 bytes.
		switch (bit) {
		case 8:
			val = (((ret[0] & 0x000000ff)));
			break;
		case 16:
			val = (((ret[0] & 0x000000ff) << 8) | (ret[1] & 0x000000ff));
			break;
		case 24:
			val = (((ret[0] & 0x000000ff) << 16) | ((ret[1] & 0x000000ff) << 8) | (ret[2] & 0x000000ff));
			break;
		case 32:
			val = (((ret[0] & 0x000000ff) << 24) | ((ret[1] & 0x000000ff) << 16) | ((ret[2] & 0x000000ff) << 8) | (ret[3] & 0x000000ff));
			break;
		}
		return val;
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
	public byte[] Integer2Byte(int val, int bit) {
		byte[] ret = null;
		// Bits above the chosen width are dropped, so 300 at 8 bits gives 44; unsupported widths
		// return null.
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
