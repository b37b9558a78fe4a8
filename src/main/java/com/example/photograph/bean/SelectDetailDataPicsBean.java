package com.example.photograph.bean;

import java.io.Serializable;

/**
 * Declares no fields besides serialVersionUID, so instances carry no data.
 */
public class SelectDetailDataPicsBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
