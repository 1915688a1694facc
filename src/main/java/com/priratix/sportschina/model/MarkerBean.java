/*
 * Mutable holder of five public float fields with no behavior.
 */
package com.priratix.sportschina.model;

public class MarkerBean {
	public float x;
	public float y;
	public float l;
	public float t;
	public float s;
}
