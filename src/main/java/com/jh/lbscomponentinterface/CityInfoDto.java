package com.jh.lbscomponentinterface;

import java.io.Serializable;

/**
 * A city by its code and name; empty strings when no city is known.
 */
public class CityInfoDto implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String code;
	private final String name;

	public CityInfoDto(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
