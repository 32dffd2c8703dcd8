package com.daltalin.client.android.bean;

import java.io.Serializable;

/**
 * A city of the near service; alpha is the index letter of the city list.
 */
public class NearCity implements Serializable {

	private String id;
	private String name;
	private String alias;
	private String alpha;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getAlpha() {
		return alpha;
	}
	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}

}
