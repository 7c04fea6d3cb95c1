/*
 * Shared constants for the no-code backend, such as dotted property paths, "$" suffixes, element
 * ids and numeric limits. Static getters return localized labels through ResManager.loadKDString,
 * using keys CommonConstants_0 to CommonConstants_6 in the bos-nocode-common project. The only
 * logic is isNonImplElement, a case-insensitive lookup in a private array. The private constructor
 * and final modifier keep the class from being instantiated or extended.
 */
package kd.bos.nocode.constant;

import kd.bos.dataentity.resource.ResManager;

/**
 * 后端常量类
 */
public final class CommonConstants {
    /**
     * 最大导入列
     */
    public static final int IMPORT_MAX_COLUMN = 150;

    /**
     * 通用
     */
    public static final String SUPERIOR_SUFFIX = "$superior";
    /**
     * These suffixes start with "$", the same character as RestApiConstant.S_DOLLAR and C_DOLLAR.
     */
    public static final String ORG_SUFFIX = "$org";
    public static final String ORG_MANAGER_SUFFIX = "$org_manager";
    /**
     * ENABLE has the same text, "enable", as USER_ENABLE below. They are separate literals, so
     * editing one leaves the other unchanged.
     */
    public static final String ENABLE = "enable";
    public static final String ENABLED = "enabled";
    public static final String ENV = "env";

    /**
     * 无代码相关
     */
    public static final String BOS_NOCODE = "BOS_NOCODE";
    public static final String NOCODEBILL = "nocodebill";
    public static final String NOCODE_RUNTIME_META_KEY_ISNOCODEBILL = "isNoCodeBill";

    /**
     * 组织常量
     */
    public static final String ORG_STRUCTURE_IS_FREEZE = "structure.isfreeze";
    /**
     * The org constants are dotted paths with "." separators. For example, "structure.vieworg.id"
     * has three segments.
     */
    public static final String ORG_STRUCTURE_VIEW_NUMBER = "structure.view.number";
    public static final String ORG_IS_ADMINISTRATIVE = "fisadministrative";
    public static final String ORG_STRUCTURE_VIEWPARENT_NAME = "structure.viewparent.name";
    
    public static final String ORG_STRUCTURE_VIEWPARENT = "structure.viewparent";
    public static final String ORG_STRUCTURE_ORG_ID = "structure.vieworg.id";
    public static final String ORG_STRUCTURE_LONG_NUMBER = "structure.longnumber";
    public static final long ROOT_ORG_ID = 100000L;

    /**
     * 用户常量
     */
    public static final String USER_ENABLE = "enable";
    public static final String USER_TYPE = "usertype";
    public static final String VALID_USER_TYPE_VALUE = "7";

    public static final String ID = "id";
    
    public static final String FROM_LIST_SCHEMA = "fromListSchema";

    public static final String FRONTEND_ROOT_PATH = "/ncp";

    /**
     * Differs from RestApiConstant.NOCODE ("/nocode") only by the missing leading slash.
     */
    public static final String Servlet_PATH = "nocode";

    public static String getUnSupportedRequest() {
        return ResManager.loadKDString("请求不支持。", "CommonConstants_0", "bos-nocode-common");
    }

    public static String getBosNocodeDesc() {
        return ResManager.loadKDString("无代码平台", "CommonConstants_1", "bos-nocode-common");
    }

    /**
     * Holds the eight element ids that isNonImplElement checks. The array is private, so callers
     * can test membership but cannot change the list.
     */
    private static final String[] NonImplElements = {"NoCodeAddressFormatField", "MessageCarouselContainerAp",
            "NoCodeGEOField", "ToolbarAp", "VectorAp", "NoCodeBillListAp", "NoCodeCountDownAp", "NoCodeMapAp"};

    /**
     * 是否为非实现的控件
     *
     * @param elementId 控件唯一标识
     * @return true: 未实现， false: 已实现
     */
    public static boolean isNonImplElement(String elementId) {
        // Linear, case-insensitive scan: "toolbarap" matches "ToolbarAp" and returns true. A null
        // elementId never matches, because equalsIgnoreCase(null) is false.
        for (String nonImplElement : NonImplElements) {
            if (nonImplElement.equalsIgnoreCase(elementId)) {
                return true;
            }
        }
        return false;
    }

    public static final String TO_HANDLE = "toHandle";
    /**
     * These descriptions are fixed Chinese literals. getUserDesc, getOrgDesc, getOrgManagerDesc
     * and getAppRoleDesc instead pass the same text through ResManager.loadKDString.
     */
    public static final String USER_DESC = "用户";
    public static final String ORG_DESC = "组织";
    public static final String ORG_MANAGER_DESC = "组织负责人";
    public static final String APP_ROLE_DESC = "应用角色";

    public static final String SOURCE = "source";
    public static final String FILTER_CONFIG_SOURCE_SCHEMA_CONFIG = "schemaConfig";

    public static final String NAME = "name";

    /**
     * 无代码卡片容器类型
     */
    public static final String GroupContainerType = "groupcontainer";

    public static final String NOCODE_WF_TMP_FORM_NAME = "nocode_流程临时表单";

    /**
     * Each getter calls ResManager.loadKDString on every call rather than caching. The Chinese
     * argument is the default text for the resource key.
     */
    public static String getUserDesc() {
        return ResManager.loadKDString("用户", "CommonConstants_2", "bos-nocode-common");
    }

    public static String getOrgDesc() {
        return ResManager.loadKDString("组织", "CommonConstants_3", "bos-nocode-common");
    }

    public static String getOrgManagerDesc() {
        return ResManager.loadKDString("组织负责人", "CommonConstants_4", "bos-nocode-common");
    }

    public static String getAppRoleDesc() {
        return ResManager.loadKDString("应用角色", "CommonConstants_5", "bos-nocode-common");
    }

    public static String getNocodeWfTmpFormName() {
        return ResManager.loadKDString("nocode_流程临时表单", "CommonConstants_6", "bos-nocode-common");
    }

    /**
     * Declared as a boxed Long, unlike the primitive ROOT_ORG_ID. Comparing it with == against
     * another Long compares references, so use equals or unbox it.
     */
    public static final Long LICENSE_NOCODE_GROUP_ID = 640L;

    /**
     * 私有常量构造器
     */
    private CommonConstants() {
    }
}
