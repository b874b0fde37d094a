/*
 * Holds two double arrays produced by an analysis result, named Ri and Hi; each is null until set
 * and is stored by reference.
 */
package com.braderen.domainmodules.cox.data;

import com.braderen.tma.data.ResultInfo;

public class CoxSnellResultInfo extends ResultInfo {
	private double[] itsRiValue = null;
	private double[] itsHiValue = null;

	public CoxSnellResultInfo(int id) {
		super(id);
	}

	public void setRiValue(double[] riValue) {
		this.itsRiValue = riValue;
	}

	public void setHiValue(double[] hiValue) {
		this.itsHiValue = hiValue;
	}

	public double[] getRiValue() {
		return itsRiValue;
	}

	public double[] getHiValue() {
		return itsHiValue;
	}
}
