/*
 * Mutable bean for one node of the tree that the org helper returns. Besides organisations, the
 * tests show it also holds a noOrg node and an externalUserType node whose children have ids such
 * as externalUserType7, each with its parent's id and name set.
 */
package kd.bos.nocode.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织树节点
 */
public class AdminOrgTreeNode {
    /**
     * Ids are strings even for numeric organisations: org 11 is returned as "11".
     */
    private String id;
    private String number;
    private String name;
    private String parentId;
    private String parentName;
    private boolean leaf;
    /**
     * Starts as an empty mutable list, because the root gets the two added nodes.
     */
    private List<AdminOrgTreeNode> children = new ArrayList<>();
    /**
     * 是否为已授权的节点
     */
    private boolean walked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public List<AdminOrgTreeNode> getChildren() {
        return children;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show up in this node.
     */
    public void setChildren(List<AdminOrgTreeNode> children) {
        this.children = children;
    }

    public boolean getWalked() {
        return walked;
    }

    public void setWalked(boolean walked) {
        this.walked = walked;
    }
}
