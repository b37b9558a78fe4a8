/*
 * Read-only serializable holder of one picture string; with no setter, pic changes from null only
 * through direct field writes.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class SelectDetailDataPicsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String pic = null;
	public String getPic() {
		return pic;
	}

}
