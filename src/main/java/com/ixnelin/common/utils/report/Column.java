/*
 * Holds the settings for one report column: its header text, whether it is exported, an alignment
 * code, a width, the bean property name given as reflectName, and an optional map for special
 * value conversion. Each constructor sets a subset of these, and fields it skips keep their
 * defaults of shown, ALIGN_LEFT, width 3000 and a null map.
 */
package com.ixnelin.common.utils.report;

import java.util.Map;

public class Column {
    // left center right 文件对齐方式
	public static int ALIGN_LEFT = 0;
	public static int ALIGN_CENTER = 1;
	public static int ALIGN_RIGHT = 2;
	// 标题名称
	private String headerName;
	// 是否导出
	private boolean isShow = true;
	// 标题位置
	private int align = ALIGN_LEFT;
	
	// 宽度
	private float width = 3000;

	// bean对应的属性名称
	private String reflectName;
	// 特殊的数据转换
    private Map transferMap;
	

	/**
	 * This is the only constructor that sets transferMap; every other one leaves it null.
	 */
	public Column(String headerName,boolean isShow, int align, float width,
			String reflectName,Map transferMap) {
		super();
		this.headerName = headerName;
		this.isShow = isShow;
		this.align = align;
		this.width = width;
		this.reflectName = reflectName;
		this.transferMap = transferMap;
	}

	public Column(String headerName,boolean isShow, int align, float width,
			String reflectName) {
		super();
		this.headerName = headerName;
		this.isShow = isShow;
		this.align = align;
		this.width = width;
		this.reflectName = reflectName;
	}
	
	/**
	 * The width stays at its default of 3000.
	 */
	public Column(String headerName,boolean isShow, int align,
			String reflectName) {
		super();
		this.headerName = headerName;
		this.isShow = isShow;
		this.align = align;
		this.reflectName = reflectName;
	}

	/**
	 * The column stays shown, since isShow defaults to true.
	 */
	public Column(String headerName, int align, float width, String reflectName) {
		super();
		this.headerName = headerName;
		this.align = align;
		this.width = width;
		this.reflectName = reflectName;
	}

	public Column(String headerName, float width, String reflectName) {
		super();
		this.headerName = headerName;
		this.width = width;
		this.reflectName = reflectName;
	}

	/**
	 * The column is shown, left-aligned (0) and 3000 wide.
	 */
	public Column(String headerName, String reflectName) {
		super();
		this.headerName = headerName;
		this.reflectName = reflectName;
	}

	public String getHeaderName() {
		return headerName;
	}

	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public int getAlign() {
		return align;
	}

	/**
	 * Any int is stored; it is not checked against the three ALIGN constants.
	 */
	public void setAlign(int align) {
		this.align = align;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public String getReflectName() {
		return reflectName;
	}

	public void setReflectName(String reflectName) {
		this.reflectName = reflectName;
	}

	/**
	 * Returns null unless the six-argument constructor or the setter supplied a map.
	 */
	public Map getTransferMap() {
		return transferMap;
	}

	public void setTransferMap(Map transferMap) {
		this.transferMap = transferMap;
	}
	
	

}
