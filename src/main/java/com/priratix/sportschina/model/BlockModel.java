package com.priratix.sportschina.model;

import com.google.gson.JsonElement;

/**
 * Read-only block description with style, texts, images, an int flag, link and button.
 */
public class BlockModel {
	private int style;
	private String title;
	private String icon;
	private String cover;
	private int anmi;
	/**
	 * Kept as a raw Gson JsonElement, so the description may be a primitive, object, array or JSON
	 * null. Callers must check its kind before reading it.
	 */
	private JsonElement description;
	private String schema;
	private FlagModel button;
	public int getStyle() {
		return style;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getCover() {
		return cover;
	}

	public int getAnmi() {
		return anmi;
	}

	public JsonElement getDescription() {
		return description;
	}

	public String getSchema() {
		return schema;
	}

	public FlagModel getButton() {
		return button;
	}

}
