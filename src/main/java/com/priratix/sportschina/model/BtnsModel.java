package com.priratix.sportschina.model;

/**
 * Button description with public text fields and a private link that has accessors.
 */
public class BtnsModel {
	public int fc;
	public String icon;
	public String txt;
	public String tips;
	public String desc;
	private String schema;

	/**
	 * Argument order puts schema fourth, before tips and desc.
	 */
	public BtnsModel(int fc, String icon, String txt, String schema, String tips, String desc) {
		super();
		this.fc = fc;
		this.icon = icon;
		this.txt = txt;
		this.schema = schema;
		this.tips = tips;
		this.desc = desc;
	}

	/**
	 * Short form for text-and-link buttons: fc stays 0, and icon, tips and desc stay null.
	 */
	public BtnsModel(String txt, String schema) {
		this.txt = txt;
		this.schema = schema;
	}
    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }
}
