/*
 * Stands in for the host platform: the organisation tree, built from the bos_adminorg rows (id,
 * number, name, parent = the parent's id; the root has none).
 */
package kd.bos.servicehelper.org;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.tree.TreeNode;
import kd.bos.org.model.OrgTreeParam;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class OrgUnitServiceHelper {
    private static final Separation SEPARATION = new Separation();

    private OrgUnitServiceHelper() {
    }

    public static Separation getOrgSeparation() {
        return SEPARATION;
    }

    public static TreeNode getTreeRootNodeById(OrgTreeParam param) {
        DynamicObject[] orgs = BusinessDataServiceHelper.load("bos_adminorg", "id,number,name,parent", null);
        return Arrays.stream(orgs).filter(org -> org.get("parent") == null).findFirst()
                .map(root -> node(root, null, orgs)).orElse(null);
    }

    /**
     * The root's children, each with its whole subtree.
     */
    public static List<TreeNode> getTreeChildren(OrgTreeParam param) {
        return getTreeRootNodeById(param).getChildren();
    }

    private static TreeNode node(DynamicObject org, TreeNode parent, DynamicObject[] orgs) {
        String longNumber = parent == null ? org.getString("number")
                : parent.getLongNumber() + SEPARATION.getLongNumberSep() + org.getString("number");
        TreeNode node = new TreeNode(parent == null ? null : parent.getId(), org.getString("id"),
                org.getString("name"), longNumber);
        node.setChildren(Arrays.stream(orgs).filter(o -> node.getId().equals(o.getString("parent")))
                .map(o -> node(o, node, orgs)).collect(Collectors.toList()));
        return node;
    }

    public static class Separation {
        public String getLongNumberSep() {
            return ".";
        }
    }
}
