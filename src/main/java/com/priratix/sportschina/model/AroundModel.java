package com.priratix.sportschina.model;

import java.util.List;

/**
 * Groups nearby activity entries in a list and keeps an integer line_num separately. Nothing here
 * ties line_num to the list's size.
 */
public class AroundModel {
	private int line_num;
	private List<AroundActiveModel> lines;

	public int getLine_num() {
		return line_num;
	}

	public void setLine_num(int line_num) {
		this.line_num = line_num;
	}

	public List<AroundActiveModel> getLines() {
		return lines;
	}

	public void setLines(List<AroundActiveModel> lines) {
		this.lines = lines;
	}
}
