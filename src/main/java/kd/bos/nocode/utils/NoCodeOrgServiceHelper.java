/*
 * Builds the administrative organization tree for no-code pages and can trim it to what the
 * current user may see. getOrgTreeFromCosmic loads the root node of org view "01" and its
 * children, and turns them into AdminOrgTreeNode objects with wrapAdminOrgTreeNode. It then
 * appends two synthetic children to the root: an unassigned-department node, and a node with one
 * child per enabled, visible user type of category "2". When filtering, filterNodes builds a set
 * of node ids from the user's system-role orgs and users. It marks matching nodes with nodeWalk,
 * then cuts unmarked branches in place with pruning. Smaller helpers give the root id, the root
 * number, a LIKE pattern for descendants, and an org id looked up by number.
 */
package kd.bos.nocode.utils;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.tree.TreeNode;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.nocode.entity.AdminOrgTreeNode;
import kd.bos.org.model.OrgTreeBuildType;
import kd.bos.org.model.OrgTreeParam;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;
import kd.bos.servicehelper.permission.nocode.NoCodePermissionServiceHelper;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 低代码组织助手
 **/
public final class NoCodeOrgServiceHelper {

    private static final Log log = LogFactory.getLog(NoCodeOrgServiceHelper.class);

    /**
     * Id and number of the synthetic unassigned-department node under the root; filterNodes puts
     * it in the scope for users that isNoOrgUser accepts, so that node survives pruning.
     */
    public static final String NO_ORG = "noOrg";
    /**
     * Id of the synthetic external-user-type parent node, and also the prefix of each child id,
     * which is this text followed by a user type id.
     */
    public static final String NODE_ID_EXTERNAL_USER_TYPE = "externalUserType";

    /**
     * 即时界面上获取“未分配部门”
     */
    public static String getNodeNameUnknown() {
        // Label of the NO_ORG node, resolved on each call so that it follows the request language.
        return ResManager.loadKDString("未分配部门", "NoCodeOrgServiceHelper_0", "bos-nocode-common");
    }
    /**
     * Label of the external-user-type parent node; it is also the parent name of each type child.
     */
    public static String getNodeIdExternalUserTypeName() {
        return ResManager.loadKDString("商务伙伴人员", "NoCodeOrgServiceHelper_1", "bos-nocode-common");
    }

    private NoCodeOrgServiceHelper() {
    }

    /**
     * 获取根组织ID
     * @return 根组织ID
     */
    public static long getRootOrgId() {
        // The tree node id is text, so a non-numeric root id makes Long.parseLong throw
        // NumberFormatException.
        return Long.parseLong(getRootNode().getId());
    }

    /**
     * 获取根组织编码
     * @return 根组织编码
     */
    public static String getRootOrgNumber() {
        return getRootNode().getLongNumber();
    }

    /**
     * 在组织树里，获取根组织（所有子组织）的like(后缀)的过滤条件
     */
    public static String getRootNumberSuffixLike() {
        // With a root number of 100 and a separator of !, this yields 100!%, which matches long
        // numbers that start with the root number followed by the separator, and not the root's
        // own number.
        String suffixLike = NoCodeOrgServiceHelper.getRootOrgNumber() + OrgUnitServiceHelper.getOrgSeparation()
                .getLongNumberSep() + "%";
        log.debug(ResManager.loadKDString("组织的后缀匹配符：%s", "NoCodeOrgServiceHelper_2", "BOS_NOCODE", suffixLike));
        return suffixLike;
    }

    /**
     * getRootChildren must use the same view number, so that the children it returns belong to
     * this root.
     */
    public static TreeNode getRootNode() {
        OrgTreeParam param = new OrgTreeParam();
        param.setOrgViewNumber("01");
        return OrgUnitServiceHelper.getTreeRootNodeById(param);
    }

    public static List<TreeNode> getRootChildren() {
        OrgTreeParam param = new OrgTreeParam();
        param.setOrgViewNumber("01");
        param.setTreeBuildType(OrgTreeBuildType.FILL_HIDDEN_PARENT_ALL);
        return OrgUnitServiceHelper.getTreeChildren(param);
    }

    /**
     * 获取组织树
     *
     * @param filter true过滤不显示
     * @return 组织树
     */
    public static List<AdminOrgTreeNode> getOrgTreeFromCosmic(boolean filter) {
        // The separator is read once and passed down the recursion, so every node's number is
        // trimmed the same way.
        String sep = OrgUnitServiceHelper.getOrgSeparation().getLongNumberSep();
        TreeNode rootNode = NoCodeOrgServiceHelper.getRootNode();
        List<TreeNode> rootChildren = NoCodeOrgServiceHelper.getRootChildren();
        // The children are attached before wrapping because wrapAdminOrgTreeNode recurses through
        // getChildren; without this step only the root and the two synthetic nodes would be built.
        rootNode.setChildren(rootChildren);
        // The list holds exactly one element, the wrapped root.
        ArrayList<AdminOrgTreeNode> adminOrgTreeNodes =
            Lists.newArrayList(wrapAdminOrgTreeNode(rootNode, null, sep));

        // The filtered result is the same list, with its trees cut in place.
        if (filter) {
            return filterNodes(adminOrgTreeNodes);
        }
        return adminOrgTreeNodes;
    }

    /**
     * 基于登录人用户信息查询用户授权信息，过滤组织树
     */
    private static List<AdminOrgTreeNode> filterNodes(ArrayList<AdminOrgTreeNode> nodes) {
        // Platform no-code managers skip filtering and get the full tree.
        boolean manage = NoCodePermHelper.checkUserPlatManageInNoCode();
        if (manage) {
            return nodes;
        }
        long uid = RequestContext.get().getCurrUserId();
        // 获取系统授权的组织
        Set<Long> oids = NoCodePermissionServiceHelper.getSystemRoleOrgIds(uid, true);
        // Scope holds text ids because nodeWalk compares them with node ids; it gathers authorized
        // org ids, departments of authorized users, NO_ORG and external type node ids.
        Set<String> scope;
        // A null org set counts as empty, so only user-derived ids can widen the scope.
        if (null == oids) {
            scope = new HashSet<>();
        } else {
            scope = oids.stream().map(String::valueOf).collect(Collectors.toSet());
        }
        // 获取系统授权的用户
        QFilter userFilter = NoCodePermissionServiceHelper.getSystemRoleUserFilter(uid, false);
        // Loads every user the role's user filter admits, together with each user's department
        // entry rows.
        DynamicObject[] users =
            BusinessDataServiceHelper.load("bos_user", "id,dpt,usertype,enable", new QFilter[]{userFilter});
        // 获取不在授权组织内的用户所在的部门
        Set<String> userOids = Arrays.stream(users).filter(dy -> dy.getDynamicObjectCollection("entryentity").stream()
                .map(d -> d.getLong("dpt.id"))
                .noneMatch(oid -> null != oids && oids.contains(oid)))
            .flatMap(dy -> dy.getDynamicObjectCollection("entryentity").stream())
            .map(dy -> dy.getString("dpt.id")).collect(Collectors.toSet());
        // Only users with no department inside an authorized org add departments. Example: with
        // oids {10}, a user in departments 20 and 30 adds 20 and 30, while a user in 10 and 20
        // adds nothing.
        scope.addAll(userOids);

        // 处理未授权组织内部，但已授权的用户
        for (DynamicObject user : users) {
            if (!userOids.contains(user.get("id").toString())) {
                // Users that isNoOrgUser accepts reveal the NO_ORG node; others add one node id
                // per entry from externalUserSubType.
                if (isNoOrgUser(user)) {
                    scope.add(NO_ORG);
                } else {
                    if (externalUserSubType(user).size() != 0) {
                        for (String type : externalUserSubType(user)) {
                            scope.add(type);
                        }
                    }
                }
            }
        }

        ArrayList<AdminOrgTreeNode> ret = new ArrayList<>();
        // 1. 标记授权树节点
        nodes.forEach(node -> nodeWalk(node, scope));
        // 2. 剪枝
        nodes.forEach(NoCodeOrgServiceHelper::pruning);
        // 3. 对剩下的的树枝桠，保存数据
        nodes.forEach(n -> nodePick(n, ret));
        // Marking must run before pruning, because pruning keeps only marked nodes and their
        // ancestors.
        return nodes;

    }

    /**
     * 是否是无部门的启用内部用户
     */
    private static boolean isNoOrgUser(DynamicObject user) {
        // Both enable and usertype are read as text, so a null in either field throws
        // NullPointerException here.
        String enable = user.get("enable").toString();
        List<String> usertype = Arrays.asList(user.get("usertype").toString().split(","));
        // A missing department reads as empty text. The usertype test matches whole comma-separated
        // entries, so a multi-valued text such as "2,6" also passes, and "15" does not.
        String dpt = user.get("entryentity.dpt") == null ? "" : user.get("entryentity.dpt").toString();
        //用户是启用状态,usertype不是外部类型、无部门且为普通用户
        if ("1".equals(enable) && "".equals(dpt)
            && (usertype.contains("1") || usertype.contains("6")
            || usertype.contains("1691425477954272256")
            || usertype.contains("1691425526004217856"))) {
            // True only when the user is enabled, has no department and has at least one of the
            // listed type values.
            return true;
        }
        return false;
    }


    /**
     * 返回用户所属外部人员类别对应的节点标识
     */
    private static List<String> externalUserSubType(DynamicObject user) {
        // These are the same filters that getOtherUserTypeNode uses, so the ids built here can
        // match the child ids of the external type node.
        QFilter externalUserTypeFilter = getExternalUserTypeFilter();
        QFilter enableFilter = new QFilter("enable", "=", Boolean.TRUE);
        QFilter visibleFilter = new QFilter("isvisible", "=", Boolean.TRUE);
        QFilter[] filters = {enableFilter, visibleFilter, externalUserTypeFilter};
        // 人员类别
        Map<Object, DynamicObject> typeMap =
            BusinessDataServiceHelper.loadFromCache("bos_usertype", "id,number,name", filters,
                "number");
        //用户usertype属性
        String usertype = user.get("usertype").toString();

        // Example: for usertype "5,7" where only 7 is a key of the type map, the result has one
        // entry, the prefix followed by that record's id.
        List<String> userTypes = new ArrayList<>();
        //判断usertype是不是多选
        if (usertype.contains(",")) {
            // 是多选，split
            String[] split = usertype.split(",");
            for (int i = 0; i < split.length; i++) {
                StringBuilder userTypesBuilder = new StringBuilder();
                // Each comma-separated entry must parse as a long, otherwise NumberFormatException
                // is thrown. Entries missing from the type map are skipped.
                if (typeMap.containsKey(Long.parseLong(split[i]))) {
                    Object idObj =  typeMap.get(Long.parseLong(split[i])).get("id");
                    //usertype的id属性，与类型节点的id一致
                    userTypesBuilder.append(NODE_ID_EXTERNAL_USER_TYPE).append(idObj);
                    userTypes.add(userTypesBuilder.toString());
                }
            }

        } else {
            // 不是多选
            StringBuilder userTypeBuilder = new StringBuilder();
            // The single-value branch does no lookup and uses the raw usertype text, so it always
            // returns exactly one id.
            userTypeBuilder.append(NODE_ID_EXTERNAL_USER_TYPE);
            Object userOrgtype = user.get("usertype");
            if(userOrgtype != null){
                userTypeBuilder.append(userOrgtype);
            }
            userTypes.add(userTypeBuilder.toString());
        }
        return userTypes;
    }
    /**
     * 剪枝
     *
     * @return true不剪枝
     */
    private static boolean pruning(AdminOrgTreeNode root) {
        // Works post-order: children are cut first, so a node is kept if it is marked or if any
        // child survived. Example: an unmarked root whose unmarked child A has a marked leaf B
        // keeps root, A and B, and drops A's other unmarked leaves.
        if (root == null) {
            return false;
        }
        if (root.getChildren() != null) {
            // The child list is edited in place, so the caller's tree itself loses these branches.
            root.getChildren().removeIf(n -> !pruning(n));
        }
        if (root.getWalked()) {
            return true;
        }
        if (root.getChildren() != null && !root.getChildren().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Collects the topmost marked node of each branch; the descendants of a marked node are not
     * added on their own.
     */
    private static void nodePick(AdminOrgTreeNode node, List<AdminOrgTreeNode> list) {
        if (node == null) {
            return;
        }
        if (node.getWalked()) {
            list.add(node);
            return;
        }
        if (node.getChildren() != null) {
            node.getChildren().forEach(n -> nodePick(n, list));
        }
    }

    /**
     * 标记授权节点
     */
    private static void nodeWalk(AdminOrgTreeNode node, Set<String> oids) {
        if (node == null) {
            return;
        }
        // Ids are compared as text, so scope entries must use the same form as node ids.
        if (oids.contains(node.getId())) {
            // 标记已经授权的组织
            node.setWalked(true);
        }
        if (node.getChildren() != null) {
            node.getChildren().forEach(n -> nodeWalk(n, oids));
        }
    }

    /**
     * 转换组织树节点信息-根节点默认插入无组织节点
     * @param treeNode 组织节点
     * @return 组织树节点
     */
    private static AdminOrgTreeNode wrapAdminOrgTreeNode(
            TreeNode treeNode, TreeNode parent, String sep) {
        AdminOrgTreeNode adminOrgTreeNode = new AdminOrgTreeNode();
        adminOrgTreeNode.setId(treeNode.getId());
        // Keeps only the last segment of the long number, via getNumber.
        adminOrgTreeNode.setNumber(getNumber(treeNode.getLongNumber(), sep));
        adminOrgTreeNode.setName(treeNode.getText());
        adminOrgTreeNode.setParentId(treeNode.getParentid());
        // Only the root has no parent, so its parent name is empty.
        adminOrgTreeNode.setParentName(Objects.isNull(parent) ? "" : parent.getText());
        adminOrgTreeNode.setLeaf(treeNode.isLeaf());
        List<TreeNode> children = treeNode.getChildren();
        // Children are wrapped only for non-leaf nodes that have them, and this node is passed on
        // as their parent.
        if (!treeNode.isLeaf() && CollectionUtils.isNotEmpty(children)) {
            List<AdminOrgTreeNode> wrappedChildren = children.stream().map(e -> wrapAdminOrgTreeNode(e, treeNode, sep))
                    .collect(Collectors.toList());
            adminOrgTreeNode.setChildren(wrappedChildren);
        }
        // 根节点添加无组织、同时添加:商务伙伴下的人员类别
        if (Objects.isNull(parent)) {
            // A null parent marks the root; the synthetic nodes go after all real child orgs,
            // unassigned first, then external types.
            adminOrgTreeNode.getChildren().add(NoCodeOrgServiceHelper.getNoOrgNode(treeNode));
            adminOrgTreeNode.getChildren().add(getExternalUserType(treeNode));
        }
        return adminOrgTreeNode;
    }

    private static AdminOrgTreeNode getNoOrgNode(TreeNode rootNode) {
        AdminOrgTreeNode adminOrgTreeNode = new AdminOrgTreeNode();
        adminOrgTreeNode.setId(NO_ORG);
        adminOrgTreeNode.setNumber(NO_ORG);
        adminOrgTreeNode.setName(NoCodeOrgServiceHelper.getNodeNameUnknown());
        adminOrgTreeNode.setParentId(rootNode.getId());
        adminOrgTreeNode.setParentName(rootNode.getText());
        // A leaf with no children, so nodeWalk can only mark it when NO_ORG is in the scope.
        adminOrgTreeNode.setLeaf(Boolean.TRUE);
        return adminOrgTreeNode;
    }

    private static AdminOrgTreeNode getExternalUserType(TreeNode rootNode) {
        AdminOrgTreeNode adminOrgTreeNode = new AdminOrgTreeNode();
        adminOrgTreeNode.setId(NODE_ID_EXTERNAL_USER_TYPE);
        adminOrgTreeNode.setNumber(NODE_ID_EXTERNAL_USER_TYPE);
        adminOrgTreeNode.setName(NoCodeOrgServiceHelper.getNodeIdExternalUserTypeName());
        adminOrgTreeNode.setParentId(rootNode.getId());
        adminOrgTreeNode.setParentName(rootNode.getText());
        // Flagged as non-leaf even when no user type records exist and its child list is empty.
        adminOrgTreeNode.setLeaf(Boolean.FALSE);
        adminOrgTreeNode.setChildren(NoCodeOrgServiceHelper.getOtherUserTypeNode());
        return adminOrgTreeNode;
    }

    private static List<AdminOrgTreeNode> getOtherUserTypeNode() {
        QFilter externalUserTypeFilter = getExternalUserTypeFilter();
        QFilter enableFilter = new QFilter("enable", "=", Boolean.TRUE);
        QFilter visibleFilter = new QFilter("isvisible", "=", Boolean.TRUE);
        QFilter[] filters = {enableFilter, visibleFilter, externalUserTypeFilter};
        // One leaf node is built per matching user type record; the order follows the map's
        // iteration order.
        Map<Object, DynamicObject> typeMap =
            BusinessDataServiceHelper.loadFromCache("bos_usertype", "id,number,name", filters,
                "number");
        // With no matching types, the external type node gets an empty child list.
        if (typeMap.isEmpty()) {
            return Lists.newArrayList();
        }
        List<AdminOrgTreeNode> typeNodes = Lists.newArrayListWithCapacity(typeMap.size());
        for (DynamicObject typeObj : typeMap.values()) {
            AdminOrgTreeNode adminOrgTreeNode = new AdminOrgTreeNode();
            // Id and number are the prefix plus the record id, for example externalUserType123 for
            // id 123, the same form that externalUserSubType produces.
            adminOrgTreeNode.setId(NODE_ID_EXTERNAL_USER_TYPE + typeObj.getString("id"));
            adminOrgTreeNode.setNumber(NODE_ID_EXTERNAL_USER_TYPE + typeObj.getString("id"));
            adminOrgTreeNode.setName(typeObj.getString("name"));
            adminOrgTreeNode.setParentId(NODE_ID_EXTERNAL_USER_TYPE);
            adminOrgTreeNode.setParentName(NoCodeOrgServiceHelper.getNodeIdExternalUserTypeName());
            adminOrgTreeNode.setLeaf(Boolean.TRUE);
            typeNodes.add(adminOrgTreeNode);
        }
        return typeNodes;
    }

    private static QFilter getExternalUserTypeFilter() {
        return new QFilter("category", "=", "2");
    }

    private static String getNumber(String longNumber, String sep){
        int lastIndex = longNumber.lastIndexOf(sep);
        // Example with a one-character separator !: a!b!c gives c; text without the separator is
        // returned whole.
        return lastIndex == -1 ? longNumber : longNumber.substring(lastIndex + 1);
    }

    public static long getOrgIdByOrgNumber(String orgNumber){
        QFilter filter = new QFilter("number", "=", orgNumber);
        DynamicObject dynamicObject =
            BusinessDataServiceHelper.loadSingle("bos_adminorg", "id", filter.toArray());
        if (Objects.nonNull(dynamicObject)){
            return dynamicObject.getLong("id");
        }
        // -1 means that no admin org has this number.
        return -1L;
    }

}
