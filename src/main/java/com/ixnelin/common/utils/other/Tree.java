/*
 * Builds an in-memory tree from nodes that name their parent by id, then renders it three ways.
 * These are nested XML items under a <tree> element, a flat list of Selector entries whose names
 * carry a depth prefix, and a comma-separated list of every descendant id. All three walk the same
 * childNodes links from the fixed root with id ROOT_ID, depth-first and in insertion order. Nodes
 * are linked only at addNode time, so a parent must be added before its children.
 */
package com.ixnelin.common.utils.other;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.ixnelin.common.utils.report.SimpleReportUtils;

/**
 * 生成dhtmlx的tree控件所需的xml，并可获取子孙节点的节点id
 * 
 * 使用方式：
 * Tree tree = new Tree();
 * Node n7 = new Node("7", "网易", Tree.ROOT_ID);
 * Node n8 = new Node("8", "movie", "7");
 * Node n1 = new Node("11", "中国",　"8");// 父节点须先加入树
 * tree.addNode(n7);
 * tree.addNode(n8);
 * tree.addNode(n1);
 * tree.treeSubPks();//获取子孙树中所有的节点id
 */

public class Tree
{
	/**
	 * Public and non-final: changing it affects the id of trees built afterwards and the parent id
	 * that top-level nodes must name.
	 */
	public static String ROOT_ID = "0";
	
	/**
	 * Every node added so far, root included; addNode searches it for parents, even among nodes
	 * whose own parent was never found.
	 */
	private ArrayList<Node> nodeListTemp = new ArrayList<Node>();//用于存放临时托管的节点列表，用于对已加入母树的节点比对操作
	
	private ArrayList<Selector> selectorList = new ArrayList<Selector>();
	
	private Node rootNode = new Node();//树的根结点

	public Tree()
	{
		this.rootNode.setId(ROOT_ID);//树根id
		this.rootNode.setName("www.tree-root.example");
		this.nodeListTemp.add(rootNode);
	}

	/**
	 * Attaches the node under every listed node whose id equals its parent id, so duplicate ids
	 * give it several parents. With a null or unmatched parent id it is still listed and can take
	 * children, but the root cannot reach it and it appears in no output; for example, adding node
	 * 8 with parent "7" before node 7 leaves 8 detached.
	 */
	public void addNode(Node node)
	{
		String pId = node.getPerantId();// 获取加入树上结点的父亲主键id
		Iterator<Node> it = nodeListTemp.iterator();
		while (it.hasNext())
		{
			Node n = it.next();
			if (pId != null && pId.equals(n.getId()))// 是否为树上的结点，在树上才可以加入
			{
				// 父亲结点的子节点集合不存在时先创建
				if (n.getChildNodes() == null)
				{
					n.setChildNodes(new ArrayList<Node>());
				}
				n.getChildNodes().add(node);// 加入父亲结点的子节点集合中
			}
		}
		// Listing the node only after the scan lets its own children, added later, find it.
		nodeListTemp.add(node);
	}
	
	public String toXMLString()
	{
		StringBuffer retValue = new StringBuffer("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		retValue.append("<tree id=\"");
		retValue.append(rootNode.getId());
		retValue.append("\" text=\"");
		retValue.append(rootNode.getName());
		retValue.append("\">");
		retValue.append(this.viewNode(rootNode,true));
		retValue.append("</tree>");
		return retValue.toString();
	}
	
	/**
	 * Each child becomes an <item> carrying its id, its escaped name, open="1" when isOpen is
	 * true, and im0 only when an icon is set; children nest inside their parent's item, and
	 * recursive calls always pass true.
	 */
	private String viewNode(Node rootNode,boolean isOpen){
		StringBuffer retValue = new StringBuffer("");
		if (rootNode.getChildNodes() != null && rootNode.getChildNodes().size() > 0)
		{
			Iterator<Node> it = rootNode.getChildNodes().iterator();
			while(it.hasNext()){
				Node node = it.next();
				retValue.append("<item id=\"");
				retValue.append(node.getId());
				retValue.append("\" text=\"");
				retValue.append(SimpleReportUtils.escapeHtml(node.getName()));
				retValue.append("\" ");
				retValue.append(isOpen?"open=\"1\"":"");
				retValue.append(" ");
				retValue.append(node.getIco()!=null?"im0=\""+ node.getIco() +"\"":"");
				retValue.append(">");
				if (node.getChildNodes() != null && node.getChildNodes().size() > 0)
				{
					retValue.append(this.viewNode(node, true));
				}
				retValue.append("</item>");
			}
		}	
		return retValue.toString();
	}
	
	/**
	 * Results accumulate in the selectorList field; toSelected starts it anew on each call.
	 */
	private List<Selector> viewSelectNode(Node rootNode,int pos){
		// Children at level pos get calcSpace(pos) as their prefix and their children get pos+1;
		// node ids go through Integer.valueOf, so a non-numeric id throws NumberFormatException.
		if (rootNode.getChildNodes() != null && rootNode.getChildNodes().size() > 0)
		{
			int p = pos + 1;
			Iterator<Node> it = rootNode.getChildNodes().iterator();
			while(it.hasNext()){
				Node node = it.next();
				selectorList.add(new Selector(Integer.valueOf(node.getId()),this.calcSpace(pos) + node.getName()));	
				if (node.getChildNodes() != null && node.getChildNodes().size() > 0)
				{
					viewSelectNode(node, p);
				}
			}
		}	
		return selectorList;
	}
	
	/** 得出层级缩进前缀 */
	private String calcSpace(int pos){
		// Gives "" for level 0 and otherwise "|" followed by pos copies of "--", e.g. level 2
		// gives "|----".
		String levelMark = "--";
		String retValue = "";
		for (int i = 0; i < pos; i++)
		{
			retValue += levelMark;
		}
		
		if(pos == 0)
		{	
			return retValue;
		}else
		{			
			return "|" + retValue;
		}
	}
	
	/**
	 * 像htmlpage 下拉树结构一样的
	 */
	public List<Selector> toSelected(){
		// Resetting the list first keeps a second call from returning the previous entries again;
		// top-level nodes start at level 0 with no prefix, and their children get "|--".
		selectorList = new ArrayList<Selector>();
		return viewSelectNode(rootNode,0);
	}
	
	
	/**
	 * Preorder walk that returns the ids of every descendant of the node, comma-joined, or null
	 * when the node has no children. With the tree built in main, the root gives
	 * "7,8,11,12,13,14,9,10,15,16,17".
	 */
	private String getSubPks(Node rootNode)
	{
		StringBuffer retValue = new StringBuffer("");
		if (rootNode.getChildNodes() != null && rootNode.getChildNodes().size() > 0)
		{
			Iterator<Node> it = rootNode.getChildNodes().iterator();
			while (it.hasNext())
			{
				Node node = it.next();
				retValue.append(node.getId() + ",");
				if (node.getChildNodes() != null
						&& node.getChildNodes().size() > 0)
				{
					retValue.append(this.getSubPks(node)).append(",");
				}
			}
			// Drops the single trailing comma left after the last child.
			if (retValue.toString().endsWith(","))
			{
				return retValue.substring(0, retValue.length() - 1);
			}
		}
		return null;
	}

	public String treeSubPks()
	{
		// A childless root gives null here, which becomes an empty string.
		String retValue = this.getSubPks(this.rootNode);
		if (retValue == null)
			return "";
		if (retValue.endsWith(","))
			return retValue.substring(0, retValue.length() - 1);
		return retValue;
	}
	
	public static void main(String[] args)
	{
		// Builds two top-level branches, adding each parent before its children, then prints the
		// select list and the XML.
		Tree tree = new Tree();
		
		Node n7 = new Node("7", "网易", Tree.ROOT_ID);
		Node n8 = new Node("8", "movie", "7");
		Node n1 = new Node("11", "中国","8");
		Node n2 = new Node("12", "美国","8");
		Node n3 = new Node("13", "欧洲","8");
		Node n4 = new Node("14", "日本","8");
		
		Node n9 = new Node("9", "new", "7");
		Node n10 = new Node("10", "joke", "7");	
		
		Node n15 = new Node("15", "新浪", Tree.ROOT_ID);
		Node n16 = new Node("16", "生活", "15");
		Node n17 = new Node("17", "财经", "15");
		
		tree.addNode(n7);
		tree.addNode(n8);
		tree.addNode(n9);
		tree.addNode(n10);
		tree.addNode(n1);
		tree.addNode(n2);
		tree.addNode(n3);
		tree.addNode(n4);
		
		tree.addNode(n15);
		tree.addNode(n16);
		tree.addNode(n17);
		
		// Called at level 1 without going through toSelected, so top-level names print with a
		// "|--" prefix.
		List<Selector> sor = tree.viewSelectNode(tree.rootNode, 1);
		
		for(Selector s : sor){
			
			System.out.println(s.getName());
			
		}

		System.out.println(tree.toXMLString());
	}
}
