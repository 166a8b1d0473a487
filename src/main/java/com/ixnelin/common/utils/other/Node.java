/*
 * Holds one tree entry: a string id, a display name, the id of its parent, an optional icon and a
 * list of children. The parent link is a lookup by id, not an object reference. The parent id can
 * only be given through the three-argument constructor, because no setter exists for it.
 * childNodes stays null until something assigns it.
 */
package com.ixnelin.common.utils.other;

import java.util.ArrayList;

/**
 * 树的节点
 */
public class Node
{
	private String id;

	private String name;

	private String perantId;// 父节点id

	private String ico;// 图标，为 null 时不输出

	private ArrayList<Node> childNodes;// 子节点集合，由 Tree.addNode 创建

	public Node()
	{
	}

	public Node(String id, String name, String perantId)
	{
		this.id = id;
		this.name = name;
		this.perantId = perantId;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPerantId()
	{
		return perantId;
	}

	public String getIco()
	{
		return ico;
	}

	public void setIco(String ico)
	{
		this.ico = ico;
	}

	public ArrayList<Node> getChildNodes()
	{
		return childNodes;
	}

	public void setChildNodes(ArrayList<Node> childNodes)
	{
		this.childNodes = childNodes;
	}
}
