package com.braderen.domainmodules.km.data;

import com.braderen.tma.data.ResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This class sub class of <code>ResultInfo</code>.
 * It holds a list of <b>KMResult</b> for drawing graph.
 */
public class KMResultInfo extends ResultInfo {
	/**
	 * Entries may be null for groups with no result. The no-argument constructor leaves this list
	 * null, so add and get need another constructor or setKMResult first.
	 */
	private List itsKMResult;

	public KMResultInfo() {
		super();
	}

	/**
	 * Creates an empty list for the indicated type
	 *
	 * @param resultType   <code>VisualType</code>
	 */
	public KMResultInfo(int resultType) {
		super(resultType);
		itsKMResult = new ArrayList();
	}

	/**
	 * Creates a kmModel list for the indicated type
	 *
	 * @param resultType   <code>VisualType</code>
	 * @param KMResult      a list of KMResult
	 */
	public KMResultInfo(int resultType, List KMResult) {
		super(resultType);
		// Keeps the caller's list itself, so later changes to it show here.
		itsKMResult = KMResult;
	}

	/**
	 * @param KM   single KMResult
	 */
	public void add(KMResult KM) {
		itsKMResult.add(KM);
	}

	/**
	 * Get one KMResult by specified index
	 *
	 * @param index  One KMResult
	 *
	 * @return one KMResult by specified index
	 */
	public KMResult get(int index) {
		return (KMResult)itsKMResult.get(index);
	}

	/**
	 * set the each KMResult to member
	 *
	 * @param result
	 */
	public void setKMResult(List result) {
		// Copies the list, so later changes to the caller's list do not show here. The KMResult
		// entries are still shared.
		itsKMResult = new ArrayList(result);
	}



	/**
	 * Get KMModel list
	 * Build the KML/List which includes
	 * List[KMModel, KMModel, KMModel ...]
	 *
	 * Patterns are (case: each group returns null):
	 *     1) get(null, null, null) => arraylist(0): [];
	 *     2) (..., null, null)     => list[d1, null]
	 *
	 * @return KMList
	 */
	public List getGroupKMList() {
		if (itsKMResult == null || itsKMResult.size() == 0) {
			return new ArrayList();
		}

		KMResult aKMResult;

		List kmvList = new ArrayList();

		for (int i = 0; i < itsKMResult.size(); i++) {
			aKMResult = (KMResult)itsKMResult.get(i);
			if (aKMResult == null) {
				kmvList.add(null);
			} else {
				kmvList.add(aKMResult.getKMValue());
			}
		}

		// Returns the list only if at least one group has a value. [null, r1] gives [null,
		// value1], and [null, null] gives [], so callers only need to test the size.
		for (int i = 0; i < kmvList.size(); i++) {
			if (kmvList.get(i) != null) {
				return kmvList;
			}
		}

		return new ArrayList();
	}

	/**
	 * Get censor list of Groups.
	 * A missing KMResult gives a null entry; no results give an empty list.
	 *
	 * @return censor list of Groups
	 */
	public List getGroupCensorEventList() {
		// Unlike getGroupKMList, a list of only null entries is kept as it is.
		if (itsKMResult == null || itsKMResult.size() == 0) {
			return new ArrayList();
		}

		KMResult aKMResult;
		List eventList = new ArrayList();

		for (int i = 0; i < itsKMResult.size(); i++) {
			aKMResult = (KMResult)itsKMResult.get(i);
			if (aKMResult == null) {
				eventList.add(null);
			} else {
				eventList.add(aKMResult.getCensor());
			}
		}

		return eventList;
	}

	/**
	 * Gets the <b>KMResult</b> list
	 *
	 * @return the KMResult list
	 */
	public List getKMResult() {
		// Returns the live list, not a copy.
		return itsKMResult;
	}
}
