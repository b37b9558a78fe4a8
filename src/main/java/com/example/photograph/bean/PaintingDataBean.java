/*
 * One entry with a receiver name, an appointment time and its list of PaintingDataPicsBean
 * pictures; the list stays null unless something fills it.
 */
package com.example.photograph.bean;

import java.io.Serializable;
import java.util.List;

public class PaintingDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String receive_name;
	private String appoint_time;
	private List<PaintingDataPicsBean> pics;
	public String getReceive_name() {
		return receive_name;
	}
	public String getAppoint_time() {
		return appoint_time;
	}
	public List<PaintingDataPicsBean> getPics() {
		return pics;
	}
}
