package com.priratix.sportschina.model;

/**
 * Pairs an int multiplier with a red-pack object; both keep their defaults, 0 and null, until set.
 */
public class ClockRewardModel {
	private int multi;
	private RedPackModel redpack;

	public int getMulti() {
		return multi;
	}

	public void setMulti(int multi) {
		this.multi = multi;
	}

	public RedPackModel getRedpack() {
		return redpack;
	}

	public void setRedpack(RedPackModel redpack) {
		this.redpack = redpack;
	}
}
