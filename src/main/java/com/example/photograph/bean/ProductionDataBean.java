/*
 * One list entry with an id, a uid and nickname, a pic and a film_type, all strings exposed
 * through getters only.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class ProductionDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String uid;
	private String nickname;
	private String pic;
	private String film_type;
	public String getId() {
		return id;
	}
	public String getUid() {
		return uid;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPic() {
		return pic;
	}
	public String getFilm_type() {
		return film_type;
	}
}
