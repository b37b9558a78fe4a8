/*
 * Serializable data holder for one production picture entry. It pairs owner and record ids with a
 * film type, its description, a photo type, a count and two picture strings, pic and pic_l. Every
 * field is a String that stays null until its setter runs.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class ProductionPicDataBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id = null;
	private String uid = null;
	private String film_type = null;
	private String photo_type = null;
	/**
	 * The count is kept as text, so any arithmetic needs parsing first, and null here means it was
	 * never set.
	 */
	private String count = null;
	private String pic = null;
	private String pic_l = null;
	private String film_type_desc = null;
	public String getFilm_type_desc() {
		return film_type_desc;
	}
	public void setFilm_type_desc(String film_type_desc) {
		this.film_type_desc = film_type_desc;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getFilm_type() {
		return film_type;
	}
	public String getPic_l() {
		return pic_l;
	}
	public void setPic_l(String pic_l) {
		this.pic_l = pic_l;
	}
	public void setFilm_type(String film_type) {
		this.film_type = film_type;
	}
	public String getPhoto_type() {
		return photo_type;
	}
	public void setPhoto_type(String photo_type) {
		this.photo_type = photo_type;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	@Override
	public String toString() {
		// film_type_desc is left out of this string, so logs built from toString do not show it.
		return "ProductionPicDataBean [id=" + id + ", uid=" + uid
				+ ", film_type=" + film_type + ", photo_type=" + photo_type
				+ ", count=" + count + ", pic=" + pic + ", pic_l=" + pic_l
				+ "]";
	}
}
