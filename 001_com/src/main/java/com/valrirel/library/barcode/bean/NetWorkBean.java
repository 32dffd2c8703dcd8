/*
 * Response holder: status and remark strings plus a list of string values.
 */
package com.valrirel.library.barcode.bean;

import java.util.List;

//配置文件
public class NetWorkBean {
	public String status;
	public String remark;
	public List<String> value;
}
