/*
 * Checks the organisation tree that the org helper builds from bos_adminorg, bos_usertype and
 * bos_user rows, and how the tree is pruned for users with limited rights. The rows are saved once
 * for the whole class: a root HQ with departments A and B, sub-departments A1 and A2 under A, four
 * external user types, and five users spread over departments and types. Tests set the current
 * user before each pruned call and compare tree shapes written as ids with bracketed children.
 */
package kd.bos.nocode.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.nocode.TestData;
import kd.bos.nocode.entity.AdminOrgTreeNode;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.permission.nocode.NoCodePermissionServiceHelper;

class NoCodeOrgServiceHelperTest {
    /**
     * HQ (10) holds A (11) with A1 and A2, then B, then the noOrg node, then the externalUserType
     * node with one child per enabled category-2 type, 7 and 15. Type 8 has category 1 and type 9
     * is disabled, so neither appears.
     */
    private static final String WHOLE_TREE = "10[11[12,13],14,noOrg,externalUserType[externalUserType7,externalUserType15]]";

    @BeforeAll
    static void organisations() {
        TestData.save("bos_adminorg", 10L, "number", "HQ", "name", "Headquarters");
        TestData.save("bos_adminorg", 11L, "number", "A", "name", "Dept A", "parent", 10L);
        DynamicObject a1 = TestData.save("bos_adminorg", 12L, "number", "A1", "name", "Dept A1", "parent", 11L);
        DynamicObject a2 = TestData.save("bos_adminorg", 13L, "number", "A2", "name", "Dept A2", "parent", 11L);
        TestData.save("bos_adminorg", 14L, "number", "B", "name", "Dept B", "parent", 10L);
        TestData.save("bos_usertype", 7L, "number", "07", "name", "Supplier", "category", "2", "enable", true, "isvisible", true);
        TestData.save("bos_usertype", 8L, "number", "08", "name", "Staff", "category", "1", "enable", true, "isvisible", true);
        TestData.save("bos_usertype", 15L, "number", "15", "name", "Dealer", "category", "2", "enable", true, "isvisible", true);
        TestData.save("bos_usertype", 9L, "number", "09", "name", "Agent", "category", "2", "enable", false, "isvisible", true);
        // 901 is in A1 through its entry row and 902 has no department. 903 is only an external
        // type-7 user, 904 lists types 1 and 7 and sits in A2, and 905 is type 15 only.
        DynamicObject inDepartment = TestData.save("bos_user", 901L, "enable", "1", "usertype", "1");
        DynamicObject entry = new DynamicObject("bos_user_entry");
        entry.set("dpt", a1);
        inDepartment.getDynamicObjectCollection("entryentity").add(entry);
        TestData.save("bos_user", 902L, "enable", "1", "usertype", "1");
        TestData.save("bos_user", 903L, "enable", "1", "usertype", "7");
        DynamicObject severalTypes = TestData.save("bos_user", 904L, "enable", "1", "usertype", "1,7");
        DynamicObject a2Entry = new DynamicObject("bos_user_entry");
        a2Entry.set("dpt", a2);
        severalTypes.getDynamicObjectCollection("entryentity").add(a2Entry);
        TestData.save("bos_user", 905L, "enable", "1", "usertype", "15");
    }

    private static String shape(List<AdminOrgTreeNode> nodes) {
        // A leaf prints its id alone, and a node with children adds them in brackets, recursively,
        // so 11 with 12 and 13 becomes 11[12,13].
        return nodes.stream().map(n -> n.getId() + (n.getChildren().isEmpty() ? "" : "[" + shape(n.getChildren()) + "]"))
                .collect(Collectors.joining(","));
    }

    @Test
    void organisationTree() {
        List<AdminOrgTreeNode> tree = NoCodeOrgServiceHelper.getOrgTreeFromCosmic(false);
        assertEquals(WHOLE_TREE, shape(tree));
        // A1 records its parent's id as a string and its parent's name; the noOrg node takes the
        // root as its parent.
        AdminOrgTreeNode a1 = tree.get(0).getChildren().get(0).getChildren().get(0);
        assertEquals("A1", a1.getNumber());
        assertEquals("11", a1.getParentId());
        assertEquals("Dept A", a1.getParentName());
        AdminOrgTreeNode noOrg = tree.get(0).getChildren().get(2);
        assertEquals("未分配部门", noOrg.getName());
        assertEquals("Headquarters", noOrg.getParentName());
        assertEquals("Supplier", tree.get(0).getChildren().get(3).getChildren().get(0).getName());

        assertEquals(10L, NoCodeOrgServiceHelper.getRootOrgId());
        assertEquals("HQ", NoCodeOrgServiceHelper.getRootOrgNumber());
        // The pattern is the root number followed by .%.
        assertEquals("HQ.%", NoCodeOrgServiceHelper.getRootNumberSuffixLike());
        assertEquals(12L, NoCodeOrgServiceHelper.getOrgIdByOrgNumber("A1"));
        // An unknown number gives -1 rather than an error.
        assertEquals(-1L, NoCodeOrgServiceHelper.getOrgIdByOrgNumber("ZZ"));
    }

    @Test
    void platformManagersGetTheWholeTree() {
        // A platform admin, and the admin of the fixed app checked here, both get the whole tree
        // even when pruning is asked for.
        PermissionServiceHelper.setAdminUser(511L);
        RequestContext.get().setCurrUserId(511L);
        assertEquals(WHOLE_TREE, shape(NoCodeOrgServiceHelper.getOrgTreeFromCosmic(true)));

        NoCodePermHelper.genAdminRole(512L, "2HGKTA7HH43C");
        RequestContext.get().setCurrUserId(512L);
        assertEquals(WHOLE_TREE, shape(NoCodeOrgServiceHelper.getOrgTreeFromCosmic(true)));
    }

    @Test
    void otherUsersGetTheTreePrunedToTheirSystemRole() {
        // The system role grants org 12, which keeps 11[12], and user 902, who has no department,
        // which keeps the noOrg node. B, A2 and the external types are pruned, while the root
        // always stays.
        NoCodePermissionServiceHelper.setSystemRole(513L, Collections.singleton(12L), Collections.singleton(902L));
        RequestContext.get().setCurrUserId(513L);
        assertEquals("10[11[12],noOrg]", shape(NoCodeOrgServiceHelper.getOrgTreeFromCosmic(true)));

        // With no organisations granted, the users alone decide: 901 in A1 keeps 11[12] and 903
        // keeps external type 7.
        NoCodePermissionServiceHelper.setSystemRole(514L, Collections.emptySet(), new HashSet<>(Arrays.asList(901L, 903L)));
        RequestContext.get().setCurrUserId(514L);
        assertEquals("10[11[12],externalUserType[externalUserType7]]", shape(NoCodeOrgServiceHelper.getOrgTreeFromCosmic(true)));

        // 904's type list 1,7 is split, so it keeps type 7, and its entry row keeps A2 (13).
        NoCodePermissionServiceHelper.setSystemRole(515L, Collections.emptySet(), Collections.singleton(904L));
        RequestContext.get().setCurrUserId(515L);
        assertEquals("10[11[13],externalUserType[externalUserType7]]", shape(NoCodeOrgServiceHelper.getOrgTreeFromCosmic(true)));

        // 905 is external only, so just the root and externalUserType15 remain.
        NoCodePermissionServiceHelper.setSystemRole(516L, Collections.emptySet(), Collections.singleton(905L));
        RequestContext.get().setCurrUserId(516L);
        assertEquals("10[externalUserType[externalUserType15]]", shape(NoCodeOrgServiceHelper.getOrgTreeFromCosmic(true)));
    }
}
