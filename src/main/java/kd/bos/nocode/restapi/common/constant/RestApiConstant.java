/*
 * Holds string and numeric constants for the no-code REST layer: entity names, request parameter
 * names, prefixes, option keys and size limits. Several values equal strings produced elsewhere,
 * such as OperationType.getOp() results. Those equalities hold only because the literals are kept
 * in step by hand. The table prefix "t_nc_" repeats the form prefix "nc_" as its own literal, so
 * each must be edited separately. A private constructor blocks instances, but the class is not
 * final.
 */
package kd.bos.nocode.restapi.common.constant;

/**
 * 常量类
 */
public class RestApiConstant {

    /**
     * 表单别名引用表
     */
    public static final String BOS_NC_FORM_INFO_ALIAS = "bos_nc_forminfo_alias";
    /**
     * 流程别名引用表
     */
    public static final String BOS_NC_WF_INFO_ALIAS = "bos_nc_wfinfo_alias";

    /**
     * 默认排序规则
     */
    public static final String DEFAULT_ORDER_BY = "id desc";

    /**
     * UTF-8编码
     */
    public static final String UTF8 = "UTF-8";

    /**
     * A fixed dotted name with no leading slash, unlike NOCODE, which starts with "/".
     */
    public static final String REQUEST_PARANAME = "Request.Arg0";

    /**
     * nocode模块路径
     */
    public static final String NOCODE = "/nocode";
    /**
     * 表单前缀
     */
    public static final String NOCODE_PREFIX = "nc_";

    /**
     * 表名前缀
     */
    public static final String NOCODE_TABLE_NAME_PREFIX = "t_nc_";

    /**
     * 文件上传表名字常量
     */
    public final static String NOCODE_UPLOAD_TABLE_NAME_PREFIX = "t_up_";
    /**
     * 字段前缀
     */
    public static final String NOCODE_TABLE_FIELD_NAME_PREFIX = "f";

    /**
     * 自定义按钮输入表单前缀
     */
    public static final String NOCODE_BUTTON_INPUT_FORM_PREFIX = "$";

    /**
     * 应用云
     */
    public static final String NO_CODE_CLOUD = "nocode";

    /**
     * 无代码系统应用包
     */
    public static final String NO_CODE_SYS_APP = "nocode_sys";

    /**
     * 权限隔离维度
     */
    public static final String NO_CODE_PERM_DIM = "nocode";

    /**
     * 安全控制
     */
    public static final String SECD = "secd";

    /**
     * 系统
     */
    public static final String SYS = "sys";

    /**
     * 无代码表单模板应用编码
     */
    public static final String NOCODE_FORM_TEMPLATE_APP_NUMBER = "nocode_fromtemplate_app";

    /**
     * These two are int literals, 2000 and 200, with no unit in their declaration.
     * FILESTREAM_MAXLENGTH below is instead computed as 100 * 1024 * 1024 = 104,857,600, which
     * still fits in an int.
     */
    public static final int APILOG_MAXLENGTH = 2000;
    public static final int APILOG_URL_MAXLENGTH = 200;

    /**
     * PAGE_SIZE and PAGE_NO use snake_case, like ORDER_BY and TREE_DEEP below. SHARE_ID, SCHEMA_ID
     * and the OPTION_ keys use camelCase instead.
     */
    public static final String PAGE_SIZE = "page_size";
    public static final String PAGE_NO = "page_no";
    /**
     * DATA is the plain lowercase word "data", with no prefix.
     */
    public static final String DATA = "data";
    /**
     * 标识请求参数
     */
    public static final String PARAMNAME = "paramname";

    /**
     * 明细排序
     */
    public final static String SEQ = "seq";

    /**
     * 主键
     */
    public final static String ID = "id";
    /**
     * Lowercase field keys without the "f" column prefix. ID above has the same value as
     * CommonConstants.ID but is declared separately.
     */
    public static final String APPID = "appid";
    public static final String FORMID = "formid";
    public static final String CREATER = "creater";
    public static final String MODIFIER = "modifier";
    public static final String CREATE_DATE = "createdate";

    /**
     * 设计器默认背景图
     */
    public static final String FORM_BACK_IMAGE_DEFAULT = "/ncp/images/background_1.png";

    /**
     * The String and char forms of "." hold the same character, so callers can pick String or char
     * overloads. Passed to String.split, S_POINT would be read as a regex that matches any
     * character.
     */
    public static final String S_POINT = ".";

    public static final char C_POINT = '.';

    /**
     * S_DOLLAR and C_DOLLAR repeat the "$" used in NOCODE_BUTTON_INPUT_FORM_PREFIX and in
     * CommonConstants suffixes such as "$org".
     */
    public static final String S_DOLLAR = "$";

    public static final char C_DOLLAR = '$';

    public static final String NUMBER = "number";

    /**
     * DELETE, BATCH, IMAGE, ATTACHMENT and PRINT equal OperationType.getOp() for the constants of
     * the same name. For example, OperationType.PRINT.getOp() is "print".
     */
    public static final String DELETE = "delete";
    public static final String BATCH = "batch";
    public static final String SELECT = "select";
    public static final String FILTER = "filter";
    public static final String IDS = "ids";

    /**
     * FILTERS and FILTER are distinct keys, "filters" and "filter", so one cannot stand in for the
     * other.
     */
    public static final String FILTERS = "filters";

    /**
     * ORDER_BY is a parameter name. DEFAULT_ORDER_BY above is a value, "id desc", which sorts on
     * the ID key in descending order.
     */
    public static final String SEARCH = "search";
    public static final String STAT = "stat";
    public static final String ORDER_BY = "order_by";
    /**
     * TREE_DEEP and TREE share the "tree" stem with OperationType.TREE_QUERY.getOp(),
     * "tree_query", but neither equals it.
     */
    public static final String TREE_DEEP = "tree_deep";
    public static final String TREE = "tree";

    public static final String IMAGE = "image";

    /**
     * ADMIN and PLAT are short lowercase words, like SYS and SECD above.
     */
    public static final String ADMIN = "admin";

    public static final String PLAT = "plat";

    public static final String ATTACHMENT = "attachment";

    public static final String SHARE_ID = "noCodeShareId";

    public static final String PRINT = "print";

    /**
     * 拿动态字段的每个schema节点中的key。
     */
    public static final String DYNOBJ = "dynobj";
    /**
     * DYNOBJ and MULTI_LANGUAGE_TEXT are lowercase keys. Unlike most entries here,
     * MULTI_LANGUAGE_TEXT has no doc comment of its own.
     */
    public static final String MULTI_LANGUAGE_TEXT = "multilanguagetext";

    /**
     * 拿多选基础资料字段的节点中的fbasedataid。
     */
    public static final String FBASEDATAID = "fbasedataid";
    /**
     * Same value, "name", as CommonConstants.NAME, but declared separately.
     */
    public static final String NAME = "name";

    /**
     * 用户ID字段
     */
    public static final String MASTERID = "masterid";

    /**
     * api操作区域
     */
    public static final String API_REGION = "NocodeAPI";

    /**
     * 私有表主键ID
     */
    public static final String FPKID = "fpkid";

    /**
     * 操作选项
     */
    public static final String OPTION_FIREPROPCHANGED = "firePropChanged";
    /**
     * Like OPTION_FIREPROPCHANGED, these are camelCase option names whose case differs from the
     * lowercase request keys above.
     */
    public static final String OPTION_FIREAFTERIMPORTDATA = "fireAfterImportData";
    public static final String OPTION_FORCEDSUBMIT = "forcedSubmit";

    /**
     * 主键ID
     */
    public static final String PKID = "pkid";

    /**
     * bos_assistantdata_detail
     */
    public static final String BOS_ASSISTANTDATA_DETAIL = "bos_assistantdata_detail";

    /**
     * 文件流上传最大长度
     */
    public static final int FILESTREAM_MAXLENGTH = 100 * 1024 * 1024;
    /**
     * 应用云表
     */
    public static final String BOS_DEVPORTAL_BIZCLOUD = "bos_devportal_bizcloud";

    /**
     * 应用表
     */
    public static final String BOS_DEVPORTAL_BIZAPP = "bos_devportal_bizapp";

    /**
     * 模板配置表
     */
    public static final String BOS_NOCODE_TEMPLATE_CONFIG = "bos_nocode_templateconfig";

    /**
     * 模板配置表标志字段
     */
    public static final String FLAG_TEMPLATE = "template";

    /**
     * 加载分类表
     */
    public static final String BOS_DEVP_APPMENUMETA = "bos_devp_appmenumeta";

    /**
     * 用户表
     */
    public static final String BOS_USERINFO = "bos_user";

    /**
     * 基础资料表
     */
    public static final String BOS_COMMON = "common";
    /**
     * 表单信息表
     */
    public static final String BOS_FORMMETA = "bos_formmeta";

    /**
     * 工作项表单关系表
     */
    public static final String BOS_DEVPORTAL_UNITRELFORM = "bos_devportal_unitrelform";
    /**
     * 行政组织表
     */
    public static final String BOS_ADMINORG = "bos_adminorg";

    /**
     * 列表过滤器
     */
    public static final String BOS_NOCODE_FILTER_CONFIG = "bos_nocode_filterconfig";

    /**
     * 列表配置表
     */
    public static final String BOS_NOCODE_LIST_CONFIG = "bos_nocode_list_config";

    /**
     * 统计配置表
     */
    public static final String BOS_NOCODE_STAT_CONFIG = "bos_nocode_statconfig";

    /**
     * 用户日志表
     */
    public static final String BOS_NOCODE_USER_LOG = "bos_nocode_userlog";

    /**
     * 用户卡片表
     */
    public static final String BOS_NOCODE_CARD = "bos_nocode_card";

    /**
     * 用户卡片收藏表
     */
    public static final String BOS_NOCODE_CARD_COLLECT = "bos_nocode_cardcollect";

    /**
     * 用户卡片容器表
     */
    public static final String BOS_NOCODE_CARD_CONTAINER = "bos_nocode_cardcontainer";

    /**
     * 用户卡片引用表
     */
    public static final String BOS_NOCODE_CARD_REF = "bos_nocode_cardref";

    /**
     * 用户卡片Schema表
     */
    public static final String BOS_NOCODE_CARD_SCHEMA = "bos_nocode_cardschema";

    /**
     * 列表Schema表
     */
    public static final String BOS_NOCODE_LIST_SCHEMA = "bos_nocode_list_schema";

    /**
     * 用户Schema表
     */
    public static final String BOS_NOCODE_USER_SCHEMA = "bos_nocode_userschema";

    /**
     * 统计卡片表
     */
    public static final String BOS_NOCODE_STAT_CARD = "bos_nocode_stat_card";

    /**
     * 页面信息表
     */
    public static final String BOS_NOCODE_PAGE_INFO = "bos_nocode_pageinfo";

    /**
     * 用户角色
     */
    public static final String BOS_NOCODE_ROLE = "role";

    /**
     * These short lowercase keys have no "bos_nocode_" prefix. RULE differs from BOS_NOCODE_RULE
     * below, whose value is the full "bos_nocode_rule".
     */
    public static final String RULE = "rule";
    public static final String BOS_NOCODE_FORM_AUTH = "form_auth";
    public static final String BOS_NOCODE_WF_MODEL = "wfmodel";
    public static final String BOS_NOCODE_WF_CENTER = "wf_center";
    public static final String BOS_NOCODE_WF_MANAGE = "wf_manage";

    /**
     * 列表排序映射集合实体
     */
    public static final String BOS_NOCODE_LIST_ORDER = "bos_nocode_list_order";

    /**
     * 权限规则表
     */
    public static final String BOS_NOCODE_RULE = "bos_nocode_rule";

    /**
     * NESTED holds only "nested", while BOS_NOCODE_BILL_NESTED below holds the full
     * "bos_nocode_bill_nested". SKIP_FIELD_PERM's value is "skip", not its constant name.
     */
    public static final String NESTED = "nested";
    public static final String SKIP_FIELD_PERM = "skip";

    /**
     * 无代码嵌套表单关系
     */
    public static final String BOS_NOCODE_BILL_NESTED = "bos_nocode_bill_nested";

    /**
     * 映射表
     */
    public static final String BOS_NOCODE_ASSOCIATION = "bos_nocode_association";

    /**
     * 表单树查询部门筛选
     */
    public static final String FLAG_ORG_FILTER = "entryentity.dpt.number";

    /**
     * 表单新加字段的schemaId
     */
    public static final String SCHEMA_ID = "schemaId";

    /**
     * 过滤器配置表中的默认过滤字段
     */
    public static final String DEFAULT_FILTER_ROWS = "defaultFilterRows";

    /**
     * 表单树查询参数
     */
    public static final String FORM_TREE_QUERY_OP = "op";
    /**
     * These sit with FORM_TREE_QUERY_OP ("op"). FORM_TREE_QUERY_INCLUDE_CUSTOM_PAGE is a camelCase
     * name, while the other two are lowercase.
     */
    public static final String FORM_TREE_QUERY_OP_INPUT = "input";
    public static final String FORM_TREE_QUERY_INCLUDE_CUSTOM_PAGE = "includeCustomPage";

    /**
     * OCR服务聚合
     */
    public static final String OCR_META = "ocr_meta";

    /**
     * 操作失败信息
     */
    public static String getOperationfalsemessage() {
        // Returns a fixed Chinese literal without going through ResManager.loadKDString. Unlike
        // the getters in CommonConstants, it gives the same text whatever the user's language.
        return "操作失败";
    }

    /**
     * 私有构造器
     */
    private RestApiConstant() {
    }

}
