/*
 * Response shape with status and remark strings and a Value holding one entry, a list of entries
 * and a list of users; entries keep every field as a string.
 */
package com.valrirel.library.barcode.bean;

import java.util.List;

public class LableListResultBean {
	public String status;
	public String remark;
	public Value  value;
	 public class LableList{
		public String  name;
		public String  barcode;
		public String  num;
		public String  praise;
		public String  id;
		public String  type;
		public String  status;
		public String  createTime;
		public String  updateTime;
	 }

	public class Value{
		public LableList myLabel;
		public	List<LableList> result;
		/**
		 * Reuses the user type declared in PraiseResultBean, so a change to that class changes
		 * this response shape too.
		 */
		public	List<PraiseResultBean.ValueEntity.UserEntity> masters;
	}
}
