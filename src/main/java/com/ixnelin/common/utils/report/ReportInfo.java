/*
 * Describes a report to export: its title, its author and an ordered list of columns that callers
 * fill through getColumns. The width and count methods look only at columns whose show flag is
 * set, so hidden columns add neither a width nor a count.
 */
package com.ixnelin.common.utils.report;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 报表信息：标题、作者和列
 */
public class ReportInfo {
	// 标题
	private String title;
	// 作者
	private String author;
	// 列，调用者直接加入
	private List<Column> columns = new ArrayList<Column>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public List<Column> getColumns() {
		return columns;
	}

	/**
	 * 导出列的个数
	 */
	public int getShowHeaderCount() {
		// Builds the whole width array on each call just to read its length.
		return getShowHeaderWidths().length;
	}

	/**
	 * 导出列的宽度，按列的顺序
	 */
	public float[] getShowHeaderWidths() {
		// Sized for every column and then trimmed to the shown ones. For example, six columns with
		// one hidden leave count at 5 and return a five-element array.
		float[] widths = new float[columns.size()];
		int count = 0;
		for (Column c : columns) {
			if (c.isShow()) {
				widths[count++] = c.getWidth();
			}
		}
		return Arrays.copyOf(widths, count);
	}
}
