/*
 * Builds a Swing tree model whose root node shows the given label and holds the given nodes as its
 * direct children, in array order.
 */
package info.ralmerix.basic.ui.pub.util;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

public class DNTreeCreateTool {

	public static TreeModel createTree(DNTreeNode[] children, String rootLabel) {
		DNTreeNode root = new DNTreeNode(rootLabel);
		for (DNTreeNode child : children) {
			root.add(child);
		}
		return new DefaultTreeModel(root);
	}
}
