/*
 * Pairs an integer id with a display name for one drop-down option. Both values are fixed at
 * construction.
 */
package com.ixnelin.common.utils.other;

/**
 * 下拉列表的一个选项
 */
public class Selector
{
	private Integer id;

	private String name;

	public Selector(Integer id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public Integer getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}
}
