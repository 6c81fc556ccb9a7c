package com.dorlanex.resource.provider.client;

import java.util.List;

/**
 * One page of a paged query: its rows, and the count of all rows.
 */
public class PageIterator {
	private int allCount;
	private List<?> data;
	private int iRowNumber;

	public int getAllCount() {
		return allCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public List<?> getData() {
		return data;
	}

	public void setData(List<?> data) {
		this.data = data;
	}

	public int getIRowNumber() {
		return iRowNumber;
	}

	public void setIRowNumber(int iRowNumber) {
		this.iRowNumber = iRowNumber;
	}
}
