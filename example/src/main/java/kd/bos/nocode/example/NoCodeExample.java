/*
 * Saves organisation, form, app, menu and share rows through the host's data service, then calls
 * the org, form-meta, permission and formula helpers and prints what each returns. The rows go in
 * first because each helper reads them. The org tree needs the bos_adminorg rows, the menu count
 * needs the bizapp and menuruntime rows, and the share checks need the bos_svc_share row. The
 * current user is set before the admin role is generated, because the one-argument genAdminRole
 * makes the current user the admin.
 */
package kd.bos.nocode.example;

import static kd.bos.servicehelper.BusinessDataServiceHelper.save;

import java.util.Date;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.function.FunctionType;
import kd.bos.nocode.entity.AdminOrgTreeNode;
import kd.bos.nocode.utils.FormMetaUtil;
import kd.bos.nocode.utils.FuncUtil;
import kd.bos.nocode.utils.NoCodeOrgServiceHelper;
import kd.bos.nocode.utils.NoCodePermHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 示例：给宿主平台的替身（stubs/）一些数据，像无代码模块那样调用本库的助手，并打印结果
 */
public class NoCodeExample {

    public static void main(String[] args) {
        // 组织：根组织及其下级
        save(row("bos_adminorg", 1L, "number", "ACME", "name", "Acme"));
        // Each parent value is the id of a row saved just above. This gives the chain 1, then 2
        // under it, then 3 under 2.
        save(row("bos_adminorg", 2L, "number", "SALES", "name", "Sales", "parent", 1L));
        save(row("bos_adminorg", 3L, "number", "EAST", "name", "Sales East", "parent", 2L));
        // The suffix pattern is the root number followed by .%, as the tests show for HQ, so here
        // it prints ACME.%.
        System.out.println("root org: " + NoCodeOrgServiceHelper.getRootOrgNumber()
                + ", descendants like: " + NoCodeOrgServiceHelper.getRootNumberSuffixLike());
        // With false the whole tree comes back, as in the tests; print then walks each root depth
        // first.
        NoCodeOrgServiceHelper.getOrgTreeFromCosmic(false).forEach(n -> print(n, ""));

        // 表单与应用
        save(row("bos_formmeta", "1F3A", "number", "100001", "bizappid", "1APP"));
        // The form row links number 100001 to app 1APP. bos_user needs no row, because
        // getAppIdByFormId answers it with a fixed app id.
        System.out.println("app of form 100001: " + FormMetaUtil.getAppIdByFormNumber("100001")
                + ", app of bos_user: " + FormMetaUtil.getAppIdByFormId("bos_user"));
        // The app row holds the app id, the cloud id the form count filters on, and visible flag
        // 1; an app with a hidden flag or another cloud id would not be counted.
        DB.execute(DBRoute.meta, "INSERT INTO t_meta_bizapp VALUES (?, ?, ?)", new Object[] { "1APP", "2HGKCE94QELW", "1" });
        // The columns are menu id, app id, form id and entity number, so form 1F3A becomes the one
        // menu counted for 1APP.
        DB.execute(DBRoute.meta, "INSERT INTO t_meta_menuruntime VALUES (?, ?, ?, ?)", new Object[] { "M1", "1APP", "1F3A", "100001" });
        System.out.println("forms in the no-code cloud: " + FormMetaUtil.getMenuCountInNoCodeCloud()
                + ", limit message: " + FormMetaUtil.checkMenuCount());

        // 应用管理员
        RequestContext.get().setCurrUserId(1001L);
        // genAdminRole makes user 1001 the admin of 1APP; 1002 is never given a role, so the
        // second check prints false.
        NoCodePermHelper.genAdminRole("1APP");
        System.out.println("user 1001 manages 1APP: " + NoCodePermHelper.checkUserAppManageInNoCode(1001L, "1APP")
                + ", user 1002: " + NoCodePermHelper.checkUserAppManageInNoCode(1002L, "1APP"));

        // 分享链接
        save(row("bos_svc_share", 501L, "expiretime", new Date(System.currentTimeMillis() + 86400000L),
                "sharecontext_tag", "{\"appId\":\"1APP\",\"formId\":\"100001\",\"type\":\"addNew\",\"inputMode\":\"2\",\"inputLimit\":\"5\"}"));
        // The share row saved just above expires 86400000 ms (one day) after now, and its context
        // names app 1APP and form 100001, the pair that isShare is asked about.
        System.out.println("share 501_x for form 100001: " + NoCodePermHelper.isShare("1APP", "100001", "501_x")
                + ", mode " + NoCodePermHelper.getAddShareMode("501_x") + ", limit " + NoCodePermHelper.getUserDefineInput("501_x"));

        // 公式函数
        System.out.println("no-code functions: " + FuncUtil.getNoCodeFunctionType().getFunctionTypes().stream()
                .map(FunctionType::getId).collect(Collectors.joining(",")));
        // Every call, the nested SUBSTRING included, goes through toLowerCase, so this prints
        // round(substring(name,1,2),1)+1.
        System.out.println("rewritten: " + FuncUtil.IteratorAllFunc("ROUND(SUBSTRING(name,1,2),1)+1", String::toLowerCase));
    }

    /**
     * Builds an unsaved row from alternating name and value arguments; an odd count fails at
     * properties[i + 1], and a name that is not a String fails at the cast.
     */
    private static DynamicObject row(String entity, Object id, Object... properties) {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(entity);
        row.set("id", id);
        for (int i = 0; i < properties.length; i += 2) {
            row.set((String) properties[i], properties[i + 1]);
        }
        return row;
    }

    /**
     * Prints one line per node and recurses into the children with two more spaces of indent.
     */
    private static void print(AdminOrgTreeNode node, String indent) {
        System.out.println(indent + node.getId() + " " + node.getNumber() + " " + node.getName());
        node.getChildren().forEach(c -> print(c, indent + "  "));
    }
}
