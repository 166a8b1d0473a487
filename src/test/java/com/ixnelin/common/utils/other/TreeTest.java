/*
 * Builds small Tree instances and checks their XML output, their indented Selector list and their
 * id list.
 */
package com.ixnelin.common.utils.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class TreeTest
{
	/** 7(8(11,12), 9), 15(16) */
	private Tree nestedTree()
	{
		Tree tree = new Tree();
		tree.addNode(new Node("7", "网易", Tree.ROOT_ID));
		tree.addNode(new Node("8", "movie", "7"));
		tree.addNode(new Node("9", "new", "7"));
		tree.addNode(new Node("11", "中国", "8"));
		tree.addNode(new Node("12", "美国", "8"));
		tree.addNode(new Node("15", "新浪", Tree.ROOT_ID));
		tree.addNode(new Node("16", "生活", "15"));
		return tree;
	}

	@Test
	public void toXMLStringNestsItemsAndWritesIconOnlyWhereSet()
	{
		Tree tree = new Tree();
		Node parent = new Node("1", "a", Tree.ROOT_ID);
		parent.setIco("folder.gif");
		tree.addNode(parent);
		tree.addNode(new Node("2", "b", "1"));
		// Expects a root tree element with id 0, an open="1" attribute on each item, im0 only
		// where an icon is set, and the child nested inside its parent item. Without an icon a
		// space still comes before the closing bracket.
		assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?><tree id=\"0\" text=\"www.tree-root.example\">"
				+ "<item id=\"1\" text=\"a\" open=\"1\" im0=\"folder.gif\">"
				+ "<item id=\"2\" text=\"b\" open=\"1\" ></item></item></tree>", tree.toXMLString());
	}

	@Test
	public void toXMLStringEscapesNames()
	{
		Tree tree = new Tree();
		tree.addNode(new Node("1", "A&B <\"C\">", Tree.ROOT_ID));
		// &, <, " and > in a name must come out as entities inside the text attribute.
		assertTrue(tree.toXMLString().contains("<item id=\"1\" text=\"A&amp;B &lt;&quot;C&quot;&gt;\" open=\"1\" >"));
	}

	@Test
	public void toSelectedIndentsByDepthAndIsTheSameOnASecondCall()
	{
		Tree tree = nestedTree();
		List<Selector> first = tree.toSelected();
		// Nodes come out in depth-first order with parents before children. Top-level names are
		// unprefixed and each deeper level adds two dashes after the bar. String ids are turned
		// into Integer.
		String[] names = { "网易", "|--movie", "|----中国", "|----美国", "|--new", "新浪", "|--生活" };
		int[] ids = { 7, 8, 11, 12, 9, 15, 16 };
		assertEquals(names.length, first.size());
		for (int i = 0; i < names.length; i++)
		{
			assertEquals(names[i], first.get(i).getName());
			assertEquals(Integer.valueOf(ids[i]), first.get(i).getId());
		}
		// A second call must give the same list, so building it neither consumes nor duplicates
		// nodes.
		List<Selector> second = tree.toSelected();
		assertEquals(names.length, second.size());
		assertEquals("|--生活", second.get(names.length - 1).getName());
	}

	@Test
	public void treeSubPksListsAllIdsBelowTheRoot()
	{
		// Uses the same depth-first order as toSelected. A tree with no nodes gives an empty
		// string, not null.
		assertEquals("7,8,11,12,9,15,16", nestedTree().treeSubPks());
		assertEquals("", new Tree().treeSubPks());
	}
}
