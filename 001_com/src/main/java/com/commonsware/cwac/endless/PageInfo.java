package com.commonsware.cwac.endless;

/**
 * Paging state of a list query: the page last loaded, and the page and row totals (-1 while
 * unknown).
 */
public class PageInfo {
	private int curPage = 0;
	private int maxPage = -1;
	private int maxRowCout = -1;

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getMaxPage() {
		return maxPage;
	}

	public void setMaxPage(int maxPage) {
		this.maxPage = maxPage;
	}

	public int getMaxRowCout() {
		return maxRowCout;
	}

	public void setMaxRowCout(int maxRowCout) {
		this.maxRowCout = maxRowCout;
	}
}
