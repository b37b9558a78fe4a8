/*
 * Id and name pair, both strings, readable only through getters.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class SelectTypeDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
