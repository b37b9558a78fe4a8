/*
 * Serializable type with no fields, so its instances carry no data.
 */
package com.example.photograph.bean;

import java.io.Serializable;

public class CameramanOpusBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
