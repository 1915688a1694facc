/*
 * Plain holder for payment request fields, all kept as strings, including order number, amount,
 * title, source and a link. toString prints only six fields: order_source, schema and price are
 * left out of it.
 */
package com.priratix.sportschina.model;

public class ApplyPayModel {
	private String local_action;
	private String payfrom;
	private String order_sn;
	/**
	 * The amount is kept as text, so any parsing or formatting is up to the caller. money and
	 * price are separate fields, and nothing here keeps them in step.
	 */
	private String money;
	private String title;
	private String arg4;
	private String order_source;
	private String schema;

	public void setPrice(String price) {
		this.price = price;
	}

	private String price;

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getPrice() {
		return price;
	}

	public String getOrder_source() {
		return order_source;
	}

	public void setOrder_source(String order_source) {
		this.order_source = order_source;
	}

	public String getLocal_action() {
		return local_action;
	}

	public void setLocal_action(String local_action) {
		this.local_action = local_action;
	}

	public String getPayfrom() {
		return payfrom;
	}

	public void setPayfrom(String payfrom) {
		this.payfrom = payfrom;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArg4() {
		return arg4;
	}

	public void setArg4(String arg4) {
		this.arg4 = arg4;
	}

	@Override
	public String toString() {
		return "{" +
				"local_action='" + local_action + '\'' +
				", payfrom='" + payfrom + '\'' +
				", order_sn='" + order_sn + '\'' +
				", money='" + money + '\'' +
				", title='" + title + '\'' +
				", arg4='" + arg4 + '\'' +
				'}';
	}
}
