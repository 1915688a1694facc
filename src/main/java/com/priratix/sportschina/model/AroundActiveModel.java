package com.priratix.sportschina.model;

/**
 * Read-only entry with a title, distance text and link; its private fields have no setters or
 * constructor, so only reflection can fill them.
 */
public class AroundActiveModel {
	private String title;
	private String distance;
	private String schema;
	
	public String getSchema() {
		return schema;
	}

	public String getTitle() {
		return title;
	}

	public String getDistance() {
		return distance;
	}
}
