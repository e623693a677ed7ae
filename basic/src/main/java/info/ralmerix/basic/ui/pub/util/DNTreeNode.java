package info.ralmerix.basic.ui.pub.util;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node showing its label, with a node name that callers use as a key.
 */
public class DNTreeNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	private String nodeName;

	public DNTreeNode(String label) {
		super(label);
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
}
