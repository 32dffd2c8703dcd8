/*
 * Parses a reply: the first six bytes go to an IRHeader and everything after them becomes the
 * content string. UnPack returns false and leaves content untouched when the buffer is shorter
 * than a header.
 */
package com.daltalin.client.android.utils.imagescan;

class IRResp {

	private IRHeader header = new IRHeader(); // 数据包头

	private String content = null; // 响应数据

	/**
	 * 响应默认的构造方法
	 */
	public IRResp() {
	}

	/**
	 * 获取响应的数据头
	 * 
	 * @return IRHeader
	 * @see IRHeader
	 */
	public IRHeader getHeader() {
		return header;
	}

	/**
	 * 设置响应的数据头
	 * 
	 * @param tIRHeader
	 *            :数据头
	 * @see IRHeader
	 */
	public void setHeader(IRHeader tIRHeader) {
		header = tIRHeader; // 包头
	}

	/**
	 * 获取响应的数据
	 * 
	 * @return String
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 设置响应的数据
	 * 
	 * @param con
	 *            :数据
	 */
	public void setContent(String con) {
		content = con; // 数据
	}

	/**
	 * 解析响应数据包
	 * 
	 * @param buf
	 *            byte[]
	 * @return boolean
	 */
	public boolean UnPack(byte[] buf) {
		boolean ret = false;

		// 根据头定义，获取相应的数据包头长度 ->
		boolean hd = header.UnPack(buf);

		if (hd == true) {
			// 包头之后的部分为数据 ->
			byte[] bCon = new byte[buf.length - header.IRHEADER_lENGTH];
			System.arraycopy(buf, header.IRHEADER_lENGTH, bCon, 0, bCon.length);
			// 获取数据包中数据的长度，进行赋值 ->
			content = new String(bCon);

			ret = true;
		}

		return ret;
	}
}
