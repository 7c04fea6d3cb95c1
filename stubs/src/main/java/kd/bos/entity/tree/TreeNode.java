/*
 * Stands in for the host platform: a node of a tree; a node without children is a leaf.
 */
package kd.bos.entity.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private final String parentid;
    private final String id;
    private final String text;
    private final String longNumber;
    private List<TreeNode> children = new ArrayList<>();

    public TreeNode(String parentid, String id, String text, String longNumber) {
        this.parentid = parentid;
        this.id = id;
        this.text = text;
        this.longNumber = longNumber;
    }

    public String getParentid() {
        return parentid;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getLongNumber() {
        return longNumber;
    }

    public boolean isLeaf() {
        return children == null || children.isEmpty();
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public void setChildren(List<TreeNode> children) {
        this.children = children;
    }
}
