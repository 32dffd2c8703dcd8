/*
 * Response shape for a label and its users: status and remark, then a ValueEntity holding one
 * Lable, one UserEntity and a list of UserEntity entries.
 */
package com.valrirel.library.barcode.bean;

import java.util.List;

	public class PraiseResultBean {

	 	public String status;
	 	public String remark;
	 	public ValueEntity value;
		public class ValueEntity{
			public Lable label;
			public List<UserEntity> masters;
			public UserEntity user;

			public class UserEntity{
				public String uuid;
				public String header;
				/**
				 * id, status and type are ints while the other user fields are strings.
				 */
				public int id;
				public int status;
				public String name;
				public int type;
				public String createtime;
				public String updatetime;

			}
			public class Lable{
				public String id;
				public String barcode;
				public String name;
				public String num;
				public String praise;

			}
		}
	}
