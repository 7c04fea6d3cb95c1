/*
 * Gathers the string keys, caption texts, variable formats, regular expressions and small enums
 * that the no-code flow designer and runtime share, so other code can read them instead of
 * repeating literals. Plain constants hold fixed values. Each getXxx method instead passes a
 * Chinese literal, a key from WfConsts_0 to WfConsts_32 and the bos-nocode-common group to
 * ResManager.loadKDString on every call. The variable formats such as ${model.%s} and
 * ${proc.%s.%s} are built to be matched by the patterns declared after them. Two public maps are
 * filled once by a static initializer and stay mutable. Every nested enum that has getByCode
 * returns a fixed fallback constant when no code matches, never null.
 */
package kd.bos.nocode.constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ValueMapItem;

public class WfConsts {

    // 流程类型
    public static final String PROC_TYPE = "NoCodeFlow";

    // 节点开始名称
    public static final String NODE_START_TYPE = "流程触发";

    // 节点开始名称
    public static String getNodeStartType() {
        // Holds the same Chinese text as NODE_START_TYPE, but reads it through ResManager under
        // key WfConsts_0 on each call, while NODE_START_TYPE stays a fixed literal.
        return ResManager.loadKDString("流程触发", "WfConsts_0", "bos-nocode-common", new Object[0]);
    }

    // 名称
    public static final String NAME = "name";

    // 名称-标题
    public static final String NAME_CAPTION = "名称";

    // 名称-标题
    public static String getNameCaption() {
        // Text lookup under key WfConsts_1 that pairs with the fixed NAME_CAPTION literal, which
        // holds the same Chinese text.
        return ResManager.loadKDString("名称", "WfConsts_1", "bos-nocode-common", new Object[0]);
    }

    // 不能为空
    public static String getMustInput() {
        // No constant holds this text, so this lookup under key WfConsts_2 is the only source for
        // it in this class.
        return ResManager.loadKDString("不能为空", "WfConsts_2", "bos-nocode-common", new Object[0]);
    }

    /**
     * disp 属性key
     */
    public static final String DISP = "_disp_";

    /**
     * disp 函数名
     */
    public static final String DISP_FUNC = "disp";

    // 用于解析表达式的上下文中, 注入当前编辑的表单ID的参数名
    public static final String FORM_ID = "formId";

    // 用于解析表达式的上下文中, 注入当前编辑的流程模型ID的参数名
    public static final String PROC_DEF_ID = "procdefid";

    // 用于解析表达式的上下文中, 是否格式化日期的参数名
    public static final String IS_FORMAT_DATE = "isFormatDate";

    // 用于解析表达式的上下文中, 注入条件表达式的上下文参数名
    public static final String CONDITION = "condition";

    // 用于解析表达式的上下文中, 注入赋值属性的上下文参数名
    public static final String EXP_CTX_PARAM_ASSIGNMENT_PROPERTY = "_assignmentProperty";

    /**
     * 节点StartSignalEvent - 触发类型 id
     */
    public static final String FIRE_KIND_ID = "fireKind";

    /**
     * 节点StartSignalEvent 触发类型=billSubmit
     */
    public static final String FIRE_KIND_BILLSUBMIT = "billSubmit";
    /**
     * 节点StartSignalEvent 触发类型=bizOperate
     */
    public static final String FIRE_KIND_BIZOPERATE = "bizOperate";

    /**
     * 节点StartSignalEvent 触发类型=timer
     */
    public static final String FIRE_KIND_TIMER = "timer";

    // 触发表单
    public static String getFireFormName() {
        // Caption lookup under key WfConsts_3; like every getter here it only forwards its
        // arguments to ResManager and keeps no cache of its own.
        return ResManager.loadKDString("触发表单", "WfConsts_3", "bos-nocode-common", new Object[0]);
    }

    // 触发类型
    public static String getFireKindName() {
        return ResManager.loadKDString("触发类型", "WfConsts_4", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent 触发类型=billSubmit
     */
    public static String getFindKindBillSubmitName() {
        // Display name for FIRE_KIND_BILLSUBMIT. FIRE_KIND_DEFAULT joins that id and
        // FIRE_KIND_BIZOPERATE with a comma into "billSubmit,bizOperate", so the default names
        // both kinds in one value.
        return ResManager.loadKDString("表单提交触发", "WfConsts_5", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent 触发类型=bizOperate
     */
    public static String getFireKindBizoperateName() {
        // Display name for FIRE_KIND_BIZOPERATE, the second of the two ids joined in
        // FIRE_KIND_DEFAULT.
        return ResManager.loadKDString("业务操作触发", "WfConsts_6", "bos-nocode-common", new Object[0]);
    }

    /**
     * 默认值 触发类型=billSubmit,bizOperate
     */
    public static final String FIRE_KIND_DEFAULT = FIRE_KIND_BILLSUBMIT + "," + FIRE_KIND_BIZOPERATE;

    /**
     * 节点StartSignalEvent - 触发范围 id
     */
    public static final String NODE_START_FIRETYPE_ID = "fireType";

    /**
     * 节点StartSignalEvent - 触发范围 name
     */
    public static String getNodeStartFiretypeName() {
        // Caption for the property stored under NODE_START_FIRETYPE_ID ("fireType").
        return ResManager.loadKDString("触发范围", "WfConsts_7", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 触发方式 id
     */
    public static final String NODE_START_TRIGGERMODE_ID = "triggerMode";

    /**
     * 节点StartSignalEvent - 触发方式 name
     */
    public static String getNodeStartTriggermodeName() {
        return ResManager.loadKDString("触发方式", "WfConsts_8", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 开始时间 id
     */
    public static final String NODE_START_START_TIME_ID = "startTime";

    /**
     * 节点StartSignalEvent - 开始时间 name
     */
    public static String getNodeStartStartTimeName() {
        return ResManager.loadKDString("开始时间", "WfConsts_9", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 开始时间 name-副标题
     */
    public static String getNodeStartStartTimeSubTitle() {
        // Subtitle placed beside the start-time caption; the full-width parentheses are part of
        // the literal itself.
        return ResManager.loadKDString("（当达到此日期后，流程开始会被触发）", "WfConsts_10", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 结束时间 id
     */
    public static final String NODE_START_END_TIME_ID = "endTime";

    /**
     * 节点StartSignalEvent - 结束时间 name
     */
    public static String getNodeStartEndTimeName() {
        return ResManager.loadKDString("结束时间", "WfConsts_11", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 结束时间 name-副标题
     */
    public static String getNodeStartEndTimeSubTitle() {
        // Subtitle for the end-time field, written in the same parenthesised style as the
        // start-time one.
        return ResManager.loadKDString("（当达到此日期后，流程不再会被触发）", "WfConsts_12", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 循环 id
     */
    public static final String NODE_START_LOOP_TYPE_ID = "loopType";

    /**
     * 节点StartSignalEvent - 循环 name
     */
    public static String getNodeStartLoopTypeName() {
        return ResManager.loadKDString("循环", "WfConsts_13", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 触发时间 id
     */
    public static final String NODE_START_TRIGGER_TIME_ID = "triggerTime";

    /**
     * 节点StartSignalEvent - 触发时间 name
     */
    public static String getNodeStartTriggerTimeName() {
        return ResManager.loadKDString("触发时间", "WfConsts_14", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 触发时间 name-副标题
     */
    public static String getNodeStartTriggerTimeSubTitle() {
        // Subtitle for NODE_START_TRIGGER_TIME_ID ("triggerTime"), which has the same value as
        // EDITOR_TRIGGER_TIME declared further down.
        return ResManager.loadKDString("（当达到此时间后，触发一条新流程）", "WfConsts_15", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 查找表单 id
     */
    public static final String NODE_START_QUERY_FORM_ID = "queryFormId";

    /**
     * 节点StartSignalEvent - 查找表单 name
     */
    public static String getNodeStartQueryFormName() {
        return ResManager.loadKDString("查找表单", "WfConsts_16", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 查找表单 name-副标题
     */
    public static String getNodeStartQueryFormSubTitle() {
        // Subtitle for the query-form field; its text says that each record found starts a flow of
        // its own.
        return ResManager.loadKDString("（查询到的每一条记录，都会分别触发一条流程）", "WfConsts_17", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 配置筛选条件 id
     */
    public static final String NODE_START_FILTER_ID = "filter";

    /**
     * 节点StartSignalEvent - 配置筛选条件 name
     */
    public static String getNodeStartFilterName() {
        return ResManager.loadKDString("配置筛选条件", "WfConsts_18", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 配置排序条件 id
     */
    public static final String NODE_START_ORDER_BY_ID = "orderBy";

    /**
     * 节点StartSignalEvent - 配置排序条件 name
     */
    public static String getNodeStartOrderByName() {
        return ResManager.loadKDString("配置排序条件", "WfConsts_19", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 查找数量 id
     */
    public static final String NODE_START_QUERY_NUMBER_ID = "queryNumber";

    /**
     * 节点StartSignalEvent - 查找数量 name
     */
    public static String getNodeStartQueryNumberName() {
        return ResManager.loadKDString("查找数量", "WfConsts_20", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 数量上限 id
     */
    public static final String NODE_START_TOP_NUMBER_ID = "topNumber";

    /**
     * 节点StartSignalEvent - 数量上限 name
     */
    public static String getNodeStartTopNumberName() {
        return ResManager.loadKDString("数量上限", "WfConsts_21", "bos-nocode-common", new Object[0]);
    }

    /**
     * 节点StartSignalEvent - 数量上限 name-副标题
     */
    public static String getNodeStartTopNumberSubTitle() {
        // The limit of 1000 appears only in this text; this class holds no check on the value
        // stored under NODE_START_TOP_NUMBER_ID.
        return ResManager.loadKDString("（最多1000条）", "WfConsts_22", "bos-nocode-common", new Object[0]);
    }

    // 临时表单标识
    public static final String PROC_TMP_FORM = "bos_nocode_tmpform";

    // Auth token名称
    public static final String BASIC_AUTH_TOKEN = "BASIC_AUTH_TOKEN";

    // base36 前缀
    public static final String BASE_36_PREFIX = "base36__";

    // 认证方式
    public static final String AUTH_MODE_BASIC_AUTH = "basicAuth";
    /**
     * Second authentication mode value; AUTH_MODE_BASIC_AUTH is "basicAuth" and this one is
     * "oauth2", both compared as plain strings.
     */
    public static final String AUTH_MODE_OAUTH2 = "oauth2";

    // api 模式
    public static final String API_MODE_REQUEST = "request";
    /**
     * API_MODE_REQUEST and API_MODE_AUTH are the two mode values "request" and "auth".
     */
    public static final String API_MODE_AUTH = "auth";

    // json 变量
    public static final String REQUEST_BODY_JSON_VAR = "requestBodyJsonVar";
    /**
     * Names under which JSON texts for a request body, request header and source data are kept as
     * variables.
     */
    public static final String REQUEST_HEADER_JSON_VAR = "requestHeaderJsonVar";
    public static final String SOURCE_DATA_JSON_VAR = "sourceDataJsonVar";

    /*
     * 模型
     */
    public static final String MODEL_TEMPLATE = "template";
    /**
     * MODEL_TEMPLATE_NOCODEAUDITTASK has the same value as STENCIL_AUDITTASK, and
     * MODEL_TEMPLATE_NOCODENOTIFYTASK the same as STENCIL_NOCODENOTIFYTASK. They are separate
     * constants, so editing one leaves the other unchanged.
     */
    public static final String MODEL_TEMPLATE_NOCODENOTIFYTASK = "NoCodeNotifyTask";
    public static final String MODEL_TEMPLATE_NOCODEAUDITTASK = "NoCodeAuditTask";
    public static final String MODEL_PROP_ENTRABILLID = "entraBillId";
    public static final String MODEL_PROP_ENTRABILL = "entraBill";
    public static final String MODEL_PROP_ENTRABILLNAME = "entraBillName";
    public static final String MODEL_PROP_BUSINESSID = "businessId";
    public static final String MODEL_PROP_PROCESS_ID = "process_id";
    /**
     * Same value as NAME ("name"), held as a second, independent constant.
     */
    public static final String MODEL_PROP_NAME = "name";
    public static final String MODEL_PROP_NUMBER = "number";

    public static final String MODEL_PROP_ITEMID = "itemId";
    public static final String MODEL_PROP_DOCUMENTATION = "documentation";
    public static final String MODEL_PROP_PARTICIPANT = "participant";
    /**
     * JSON text of an object whose "properties" member is an empty object, used as the model text
     * when there is no data.
     */
    public static final String MODEL_NO_DATA = "{\"properties\":{}}";

    /**
     * Maps a stencil id to an icon name. Only the static block below fills it, but as a public
     * HashMap its contents can still be changed by any caller.
     */
    public static final Map<String, String> MAPPING_STENCIL_ICON = new HashMap<>();
    /**
     * Maps a stencil id to a background colour written as a hex string such as "#16B8B1". The
     * static block puts the same 13 keys into this map and into MAPPING_STENCIL_ICON.
     */
    public static final Map<String, String> MAPPING_STENCIL_BG = new HashMap<>();
    public static final String STENCIL_STARTSIGNALEVENT = "StartSignalEvent";
    public static final String STENCIL_ENDNONEEVENT = "EndNoneEvent";
    public static final String STENCIL_SEQUENCEFLOW = "SequenceFlow";
    /**
     * Lower-case value, unlike the other stencil ids, so any case-sensitive comparison must use it
     * exactly as written.
     */
    public static final String STENCIL_SMOOTHSTEP = "smoothstep";
    public static final String STENCIL_QUERYDATAAUTOTASK = "QueryDataAutoTask";
    public static final String STENCIL_NEWBILLAUTOTASK = "NewBillAutoTask";
    public static final String STENCIL_UPDATEBILLAUTOTASK = "UpdateBillAutoTask";
    public static final String STENCIL_DELETEBILLAUTOTASK = "DeleteBillAutoTask";
    public static final String STENCIL_CALCULATEAUTOTASK = "CalculateAutoTask";
    public static final String STENCIL_APIINVOKEAUTOTASK = "ApiInvokeAutoTask";
    public static final String STENCIL_CUSTOMJSONTASK = "CustomJSONTask";
    public static final String STENCIL_AUDITTASK = "NoCodeAuditTask";
    public static final String STENCIL_NOCODEGATEWAY = "NoCodeGateway";
    public static final String STENCIL_NullNode = "NullNode";

    // 节点图标及背景色
    static {
        // Keys are written as literals equal to the STENCIL_* values. EndNoneEvent, SequenceFlow,
        // smoothstep and NullNode get no entry, so a get on those ids returns null from both maps
        // unless other code adds one. The colours group the nodes: "#16B8B1" for the four record
        // tasks, "#FF991C" for the notify, calculate, API and JSON tasks, "#3987ED" for start,
        // audit and user tasks, and "#FF854D" for the gateway and judge task.
        MAPPING_STENCIL_ICON.put("StartSignalEvent", "liucheng");
        MAPPING_STENCIL_BG.put("StartSignalEvent", "#3987ED");
        MAPPING_STENCIL_ICON.put("QueryDataAutoTask", "chazhaobiaodanjilu");
        MAPPING_STENCIL_BG.put("QueryDataAutoTask", "#16B8B1");
        MAPPING_STENCIL_ICON.put("NewBillAutoTask", "lurubiaodanjilu");
        MAPPING_STENCIL_BG.put("NewBillAutoTask", "#16B8B1");
        MAPPING_STENCIL_ICON.put("UpdateBillAutoTask", "xiugaibiaodanjilu");
        MAPPING_STENCIL_BG.put("UpdateBillAutoTask", "#16B8B1");
        MAPPING_STENCIL_ICON.put("DeleteBillAutoTask", "shanchubiaodanjilu");
        MAPPING_STENCIL_BG.put("DeleteBillAutoTask", "#16B8B1");
        MAPPING_STENCIL_ICON.put("NoCodeNotifyTask", "fasongxiaoxi");
        MAPPING_STENCIL_BG.put("NoCodeNotifyTask", "#FF991C");
        MAPPING_STENCIL_ICON.put("CalculateAutoTask", "yunsuan");
        MAPPING_STENCIL_BG.put("CalculateAutoTask", "#FF991C");
        MAPPING_STENCIL_ICON.put("ApiInvokeAutoTask", "APIqingqiu");
        MAPPING_STENCIL_BG.put("ApiInvokeAutoTask", "#FF991C");
        MAPPING_STENCIL_ICON.put("CustomJSONTask", "JSON");
        MAPPING_STENCIL_BG.put("CustomJSONTask", "#FF991C");
        MAPPING_STENCIL_ICON.put("NoCodeAuditTask", "shenpi6");
        MAPPING_STENCIL_BG.put("NoCodeAuditTask", "#3987ED");
        // The STENCIL_NOCODEUSERTASK constant is declared later in the class, but this block uses
        // the literal, so the order of declaration does not matter here.
        MAPPING_STENCIL_ICON.put("NoCodeUserTask", "bianjixiugai");
        MAPPING_STENCIL_BG.put("NoCodeUserTask", "#3987ED");
        MAPPING_STENCIL_ICON.put("NoCodeGateway", "fenzhi");
        MAPPING_STENCIL_BG.put("NoCodeGateway", "#FF854D");
        MAPPING_STENCIL_ICON.put("NoCodeJudgeTask", "panduan");
        MAPPING_STENCIL_BG.put("NoCodeJudgeTask", "#FF854D");
    }

    /**
     * 规则-宏-前缀
     */
    public static final String MACRO_PREFIX = "Proc";
    /**
     * 计算-赋值属性key
     */
    public static final String PROPS_KEY_CALC_ASSIGNMENT = "assignment";

    /**
     * 节点-消息通知-属性key
     */
    public static final String NODE_NOTIFY_PROPS_KEY_INMSG = "inMsg";
    /**
     * Property keys of a notify node; NODE_NOTIFY_PROPS_KEY_NOTIFYTYPE holds the lower-case
     * "notifytype", not the camel case used by most other keys.
     */
    public static final String NODE_NOTIFY_PROPS_KEY_NOTIFYTYPE = "notifytype";
    public static final String NODE_NOTIFY_PROPS_KEY_CONTENT = "content";
    public static final String NODE_NOTIFY_PROPS_KEY_RECEIVER = "receiver";

    /**
     * NoCode规则-宏-condition相关
     */
    // NoCode规则-宏属性-表达式
    public static final String PROPS_KEY_EXPRESSION = "expression";
    // 表达式
    public static String getPropsKeyExpressionTitle() {
        // Title for PROPS_KEY_EXPRESSION ("expression"), the same value that EDITOR_EXPRESSION
        // holds.
        return ResManager.loadKDString("表达式", "WfConsts_23", "bos-nocode-common", new Object[0]);
    }

    // 计算-赋值属性赋值对象
    public static String getPropsKeyCalcAssignmentTitle() {
        // Title for the assignment target of a calculate node, whose property key is
        // PROPS_KEY_CALC_ASSIGNMENT ("assignment").
        return ResManager.loadKDString("赋值对象", "WfConsts_24", "bos-nocode-common", new Object[0]);
    }
    // 计算-赋值属性赋值对象-值
    public static String getPropsKeyCalcExpressionTitle() {
        // Title for the value part of an assignment.
        return ResManager.loadKDString("值", "WfConsts_25", "bos-nocode-common", new Object[0]);
    }

    // 自定义
    public static String getCalcAssignment() {
        // Text lookup under key WfConsts_26, which has no constant counterpart in this class.
        return ResManager.loadKDString("自定义", "WfConsts_26", "bos-nocode-common", new Object[0]);
    }

    // [%s][%s]%s的记录
    public static String getNodeBillIdTitleFormat() {
        // The returned text has three %s slots and is meant for String.format. For example,
        // format(text, "a", "b", "c") gives "[a][b]c的记录".
        return ResManager.loadKDString("[%s][%s]%s的记录", "WfConsts_27", "bos-nocode-common", new Object[0]);
    }

    // 自定义JSON
    public static String getCustomJsonName() {
        // Display name that pairs with STENCIL_CUSTOMJSONTASK ("CustomJSONTask").
        return ResManager.loadKDString("自定义JSON", "WfConsts_28", "bos-nocode-common", new Object[0]);
    }

    /**
     * 轻流程 - 任务Key
     */
    public static final String STENCIL_NOCODENOTIFYTASK = "NoCodeNotifyTask";
    /**
     * This id and STENCIL_NOCODEJUDGETASK already appear as literal keys in the icon and colour
     * maps above.
     */
    public static final String STENCIL_NOCODEUSERTASK = "NoCodeUserTask";
    public static final String STENCIL_NOCODEJUDGETASK = "NoCodeJudgeTask";

    /**
     * Editor type ids. Some of them equal other keys: EDITOR_EXPRESSION equals
     * PROPS_KEY_EXPRESSION, EDITOR_TRIGGER_TIME equals NODE_START_TRIGGER_TIME_ID, and
     * EDITOR_FILTER equals NODE_START_FILTER_ID.
     */
    public static final String EDITOR_TEXT = "text";
    public static final String EDITOR_REFBILLTYPE = "refbilltype";
    public static final String EDITOR_EXPRESSION = "expression";
    public static final String EDITOR_MCOMBO = "mcombo";
    public static final String EDITOR_TAB_SELECT = "tabselect";
    /**
     * Holds the same "ShowVar" value as SHOW_VAR.
     */
    public static final String EDITOR_SHOWVART = "ShowVar";
    public static final String EDITOR_DatePicker = "DatePicker";
    public static final String EDITOR_TRIGGER_TIME = "triggerTime";
    public static final String EDITOR_COMBO = "combo";
    public static final String EDITOR_FILTER = "filter";
    /**
     * The value "orderby" is all lower case, while NODE_START_ORDER_BY_ID is "orderBy", so the two
     * differ under a case-sensitive comparison.
     */
    public static final String EDITOR_ORDER_BY = "orderby";
    public static final String EDITOR_INTEGER = "integer";
    public static final String EXPRESSION_SPLIT = "@@";
    /**
     * Starts with ${ but lacks a model. or proc. prefix, so none of the variable patterns below
     * match it.
     */
    public static final String VAR_RESET = "${reset}";
    public static final String EDITOR_BILLQUERY = "billquery";
    public static final String EDITOR_VARSELECT = "varselect";

    /**
     * NoCode规则-变量-model前缀
     */
    public static final String VAR_MODEL_FORMAT = "${model.%s}";

    /**
     * NoCode规则-变量-正则-model开头
     */
    public static final String VAR_MODEL_PATTERN = "\\$(\\{model\\..+?\\})";
    /**
     * Compiled VAR_MODEL_PATTERN. On the text VAR_MODEL_FORMAT gives for "name", that is
     * "${model.name}", group 1 is "{model.name}". The lazy .+? stops at the first closing brace,
     * so "${model.a}${model.b}" yields two separate matches.
     */
    public static final Pattern varModelPattern = Pattern.compile(VAR_MODEL_PATTERN);

    /**
     * Group 1 holds only the path. For example, "${model.org.name}" gives group 1 "org.name", so
     * replaceAll(..., "$1") strips the ${model. wrapper.
     */
    public static final String VAR_MODEL_PATTERN_REPLACE = "\\$\\{model\\.(.+?)\\}";// 删除${model
    /**
     * The lazy group with an optional ".id" before the brace lets a trailing .id fall into group
     * 2. "${model.org.id}" gives group 1 "org" and group 2 ".id", while "${model.name}" gives
     * "name" and a null group 2.
     */
    public static final String VAR_MODEL_PATTERN_REPLACE_REMOVE_ID = "\\$\\{model\\.(.+?)(\\.id)?\\}";// 删除${model和.id
    /**
     * "model" is followed by an unescaped .*?, so any text may come before the required ".id}".
     * For example, "${model.org.id}" matches as a whole.
     */
    public static final Pattern varModelWithIdPattern = Pattern.compile("\\$\\{model.*?\\.id\\}");
    /**
     * Same shape for proc variables. For example, "${proc.n1Result.org.id}" matches up to its
     * closing brace.
     */
    public static final Pattern varProcWithIdPattern = Pattern.compile("\\$\\{proc.*?\\.id\\}");
    /**
     * The escaped underscore is a literal "_", so this needs "_id}" at the end. For example,
     * "${proc.n1QueryDataSet_id}" matches, while "${proc.n1.id}" does not.
     */
    public static final Pattern varProcWith_IdPattern = Pattern.compile("\\$\\{proc.*?\\_id\\}");// 匹配${proc}中_id后缀
    /**
     * Variant without the leading $. On "{model.name}" group 1 is the whole text;
     * VAR_MODEL_PATTERN_REPLACE_MSG captures just "name".
     */
    public static final String VAR_MODEL_PATTERN_MSG = "(\\{model\\..+?\\})";
    public static final String VAR_MODEL_PATTERN_REPLACE_MSG = "\\{model\\.(.+?)\\}";

    /**
     * 流程变量
     */
    public static final String VAR_PROC_FORMAT = "${proc.%s.%s}"; // 全部字段
    /**
     * VAR_PROC_FORMAT takes two arguments, so format("n1", "name") gives "${proc.n1.name}". This
     * single-field form gives "${proc.n1}" from "n1". Both match VAR_PROC_PATTERN.
     */
    public static final String VAR_PROC_FORMAT1 = "${proc.%s}"; // 单字段
    public static final String VAR_PROC_PATTERN = "\\$(\\{proc\\..+?\\})";
    /**
     * Compiled VAR_PROC_PATTERN. On "${proc.n1.name}" group 1 is "{proc.n1.name}".
     */
    public static final Pattern varProcPattern = Pattern.compile(VAR_PROC_PATTERN);
    public static final String VAR_PROC_PATTERN_EXECUTERESULT = "\\$\\{proc\\.(.+?)ExecuteResult\\.(.+?)\\}";
    /**
     * Splits a node result reference at the ExecuteResult suffix. On
     * "${proc.n1ExecuteResult.QueryDataSet}", group 1 is "n1" and group 2 is "QueryDataSet".
     */
    public static final Pattern VAR_PROC_PATTERN_OF_EXECUTERESULT = Pattern.compile(VAR_PROC_PATTERN_EXECUTERESULT);
    public static final String VAR_PROC_PATTERN_EXECUTERESULT_QUERYDATASET = "\\$\\{proc\\.(.+?)ExecuteResult\\.QueryDataSet\\}";
    /**
     * Matches only when the field after ExecuteResult is exactly QueryDataSet. For example,
     * "${proc.n1ExecuteResult.QueryDataSet}" gives group 1 "n1".
     */
    public static final Pattern VAR_PROC_PATTERN_OF_EXECUTERESULT_QUERYDATASET = Pattern
            .compile(VAR_PROC_PATTERN_EXECUTERESULT_QUERYDATASET);
    /**
     * Captures the text up to and including "ExecuteResult." and the closing brace, so a
     * replacement can swap the field between them. For example, replaceAll with "$1Count$2" turns
     * "${proc.n1ExecuteResult.QueryDataSet}" into "${proc.n1ExecuteResult.Count}".
     */
    public static final String VAR_PROC_PATTERN_REPLACE_FIELD = "(\\$\\{proc\\..+?ExecuteResult\\.).+?(\\})"; // 获取字段

    /**
     * 流程自定义变量, 正则
     */
    public static final String VAR_DISP_PATTERN_FIELD = "disp\\('(.+?)','(.+?)','(.+?)'\\)";
    /**
     * Needs exactly three single-quoted arguments separated by "','". For example,
     * "disp('a','b','c')" gives groups "a", "b" and "c".
     */
    public static final Pattern VAR_DISP_PATTERN_OF_FIELD = Pattern.compile(VAR_DISP_PATTERN_FIELD);
    public static final String VAR_DISP_PATTERN_STR = "(disp\\(.+?\\))";

    /**
     * Matches a whole disp call up to its first ")". For example, "x disp('a','b','c') y" gives
     * group 1 "disp('a','b','c')".
     */
    public static final Pattern VAR_DISP_PATTERN = Pattern.compile(VAR_DISP_PATTERN_STR);

    // 选项字符串, 用于识别 不做格式化处理
    public static final String FUNC_OPTION_PARAMS_USE_STR_FORMAT = "#useStrFormat";

    // 匹配包含 不做格式化处理选项的 disp 表达式
    public static final Pattern VAR_DISP_PATTERN_WITH_USESTRFORMAT =
            Pattern.compile("(disp\\(.+?'" + FUNC_OPTION_PARAMS_USE_STR_FORMAT + "'.+?\\))");

    /**
     * Finds a disp call whose last quoted argument is empty. For example, on "disp('a','b','')"
     * group 1 is "disp('a','b','" and group 2 is "')", so a replacement can put text between them.
     */
    public static final String VAR_DISP_FIXUP_ZERO = "(disp\\(.+?,')('\\))";

    /**
     * 合并的流程变量&模型变量
     */
    public static final String VAR_VAR_PATTERN = "\\$(\\{(model|proc)\\..+?\\})";
    /**
     * Alternation of a disp call and a model or proc variable. On "${proc.x}", group 1 is null,
     * group 2 is "{proc.x}" and group 3 is "proc". On a disp call, group 1 holds the call.
     */
    public static final Pattern varPattern = Pattern.compile(VAR_DISP_PATTERN_STR + "|" + VAR_VAR_PATTERN);

    /**
     * 流程名称
     */
    public static final String VAR_PROC_NAME = "${proc.procName}";

    /**
     * 引擎变量
     */
    public static final String VAR_EXECUTION_FORMAT = "${execution.%s}";

    /**
     * 计算任务的赋值变量
     */
    public static final String VAR_CALC_ASSIGNMENT = "$assignment";

    /**
     * 任务宏
     */
    public static final String VAR_NODE_MACROS_RESULT = "ExecuteResult"; // 执行结果
    /**
     * Both macro names are used as suffixes after a node key inside ${proc...}.
     * VAR_PROC_PATTERN_EXECUTERESULT splits at the ExecuteResult suffix; no pattern in this class
     * targets NodeName.
     */
    public static final String VAR_NODE_MACROS_NODENAME = "NodeName"; // 节点名称

    /**
     * Keys of a variable item map. VAR_ITEM_TYPE, ERR_ITEM_TYPE and TYPE all hold "type", and
     * VAR_ITEM_TITLE and TITLE both hold "title", so a map using both sets keeps one entry for
     * each of these keys.
     */
    public static final String VAR_ITEM_TITLE = "title";
    public static final String VAR_ITEM_VALUE = "value";
    public static final String VAR_ITEM_VALUE_ITEMS = "valueItems";
    public static final String VAR_ITEM_TYPE = "type";
    public static final String VAR_ITEM_VISIBLE = "visible";
    public static final String VAR_ITEM_MULTI_PK = "multiPk";
    public static final String VAR_ITEM_OPTION = "option";
    public static final String VAR_ITEM_BILL_ENTITY_ID = "billEntityId";

    /**
     * 错误项
     */
    public static final String ERR_ITEM_PROP = "prop";
    /**
     * Error item keys; ERR_ITEM_TYPE shares the value "type" with VAR_ITEM_TYPE.
     */
    public static final String ERR_ITEM_MSG = "msg";
    public static final String ERR_ITEM_TYPE = "type";

    /**
     * 自动任务server 服务方法
     */
    public static final String SERVICE_FUNC_QUERYBYFILTER = "queryByFilter";
    /**
     * Query service method names. They match the QueryModeEnum codes byfilter, byrela and byapi
     * only in wording: "queryByFilter" and "byfilter" are different strings.
     */
    public static final String SERVICE_FUNC_QUERYBYRELA = "queryByRela";
    public static final String SERVICE_FUNC_QUERYBYAPI = "queryByApi";

    public static final String SERVICE_FUNC_UPDATEBILL = "updateBill";
    public static final String SERVICE_FUNC_DELETEBILL = "deleteBill";
    public static final String SERVICE_FUNC_NEWBILL = "newBill";

    /**
     * 计算任务server
     */
    public static final String SERVICE_FUNC_CALC = "calc";

    // Custom 表单数据服务参数 -流程实例ID
    public static final String CUSTOM_PARAM_PROC_INST_ID = "procInstId";

    // Custom 表单数据服务参数 -任务ID
    public static final String CUSTOM_PARAM_TASK_ID = "taskId";
    // Custom 表单数据服务参数 -单据identifier
    public static final String CUSTOM_PARAM_ENTITYNUMBER = "entityNumber";
    // Custom 表单数据服务参数 -单据业务对象ID
    public static final String CUSTOM_PARAM_BUSINESSKEY = "businessKey";

    // Custom 表单数据服务参数 -用户任务当前用户ID
    public static final String CUSTOM_PARAM_USERTASKCURRENTUSERID = "userTaskCurrentUserId";
    // Custom 表单数据服务参数 -用户任务当前活动ID
    public static final String CUSTOM_PARAM_USERTASKACTIVITYID = "userTaskActivityId";
    // Custom 表单数据服务参数 -用户任务当前任务业务Key
    public static final String CUSTOM_PARAM_USERTASKBUSINESSKEY = "userTaskBusinessKey";

    // Custom 表单数据服务参数 -用户任务处理状态
    public static final String CUSTOM_PARAM_USERTASK_HANDLESTATE = "handleState";
    /**
     * The only handled-state value this class defines for CUSTOM_PARAM_USERTASK_HANDLESTATE.
     */
    public static final String CUSTOM_PARAM_USERTASK_HANDLESTATE_HANDLED = "handled";

    /**
     * ProcExecuteResult QueryDataSet的属性 isResult
     */
    public static final String ISRESULT = "isResult";

    /**
     * apiInvoke的属性 StatusCode
     */
    public static final String STATUS_CODE = "StatusCode";
    /**
     * apiInvoke的属性 RequestStatus
     */
    public static final String REQUEST_STATUS = "RequestStatus";
    /**
     * apiInvoke的属性 CustomJson
     */
    public static final String CUSTOM_JSON = "CustomJson";

    /**
     * 服务方法 parseCustomJsonVariable
     */
    public static final String PARSE_CUSTOM_JSON_VARIABLE = "parseCustomJsonVariable";

    /**
     * Service method name alongside PARSE_CUSTOM_JSON_VARIABLE; both are plain strings and nothing
     * here ties them to AutoServiceMethod.
     */
    public static final String PARSE_API_VARIABLE = "parseApiVariable";

    // NoCodeWfNodeUserInput 缓存key
    public static final String CACHE_KEY_NoCodeWfNodeUserInput = "NoCodeWfNodeUserInput";
    /**
     * Cache keys that extend CACHE_KEY_NoCodeWfNodeUserInput with Content, plus a separate one for
     * audit content.
     */
    public static final String CACHE_KEY_NoCodeWfNodeUserInput_Content = "NoCodeWfNodeUserInputContent";
    public static final String CACHE_KEY_NoCodeWfNodeAudit_Content = "NoCodeWfNodeAuditContent";

    // 是否选中 不可指派
    public static final String OPTION_CANNOT_ASSIGN = "cannotAssign";
    // 是否选中 不可选择
    public static final String OPTION_CANNOT_SELECT = "cannotSelect";
    // 表单标识
    public static final String OPTION_OWNER_FORMID = "ownerFormId";
    // 选项 isRec
    public static final String OPTION_IS_REC = "isRec";
    // 只在表达式里显示
    public static final String OPTION_EXPENDONLYINEXP = "expendOnlyInExp";

    // 主表属性 或 子表属性
    public static final String EDITOR_REF_PROP = "refProp";

    /**
     * Same value as EDITOR_SHOWVART.
     */
    public static final String SHOW_VAR = "ShowVar";

    // 审批任务模板
    // 处理人
    public static final String PARTICIPANT_MENU_AUDIT_NODE = "auditNode";

    // 模板中的自定义字段
    public static final String VAR_NODE_MACROS_ASSIGNEE = "Assignee"; // 处理人
    /**
     * Suffix macros for audit nodes, following the node-key-plus-suffix scheme used by
     * ExecuteResult.
     */
    public static final String VAR_NODE_MACROS_AUDIT_COMMENT = "Comment"; // 审批意见
    public static final String VAR_PROC_PATTERN_ASSIGNEE = "\\$(\\{proc\\..+?" + VAR_NODE_MACROS_ASSIGNEE + "\\})";
    /**
     * On "${proc.n1Assignee}" group 1 is "{proc.n1Assignee}". The literal "Assignee" must come
     * right before the brace.
     */
    public static final Pattern varProcPattern_ASSIGNEE = Pattern.compile(VAR_PROC_PATTERN_ASSIGNEE);

    /**
     * Group 1 ends after "Assignee" and group 2 is the brace, so replaceAll with "$1.name$2" turns
     * "${proc.n1Assignee}" into "${proc.n1Assignee.name}".
     */
    public static final String VAR_PROC_PATTERN_REPLACE_ASSIGNEE =
            "(\\$\\{proc\\..+?" + VAR_NODE_MACROS_ASSIGNEE + ")(\\})"; // 去固定获取字段名

    public static final String VAR_PROC_PATTERN_AUDIT_COMMENT = "\\$(\\{proc\\..+?" + VAR_NODE_MACROS_AUDIT_COMMENT + "\\})";
    /**
     * Same shape with the Comment suffix. For example, "${proc.n1Comment}" gives group 1
     * "{proc.n1Comment}".
     */
    public static final Pattern varProcPattern_AUDIT_COMMENT = Pattern.compile(VAR_PROC_PATTERN_AUDIT_COMMENT);

    // 工作流触发方式及模型ID
    public static final String WF_TRIGGER_MODE = "wf_trigger_mode";
    /**
     * Keys for the trigger mode and the model id used when a workflow is triggered.
     */
    public static final String WF_TRIGGER_MODEL_ID = "wf_trigger_modelId";

    public static final String NUMBER_QUERY_DATASET = "QueryDataSet";
    /**
     * Value "QueryDataSet_id". Inside a proc variable such as "${proc.n1QueryDataSet_id}" it is
     * matched by varProcWith_IdPattern.
     */
    public static final String NUMBER_QUERY_DATASET_ID = NUMBER_QUERY_DATASET + "_id";

    /**
     * Generic property keys. ALLOW_CLEAR, PICKER and SUB_TITLE begin with an upper-case letter,
     * unlike the rest, which matters for any case-sensitive lookup.
     */
    public static final String TYPE = "type";
    public static final String DEFAULT = "default";
    public static final String TITLE = "title";
    public static final String ALLOW_CLEAR = "AllowClear";
    public static final String REQUIRED = "required";
    public static final String SOURCE = "source";
    public static final String ID = "id";
    public static final String ITEMS = "items";
    public static final String PICKER = "Picker";
    public static final String SUB_TITLE = "SubTitle";
    public static final String PLACEHOLDER = "placeholder";


    /**
     * Bracketed prefix put before a participant name. The three getters that follow give the
     * organisation, organisation manager and app role prefixes, each under its own key,
     * WfConsts_29 to WfConsts_32.
     */
    public static String getParticipantNamePrefixUser() {
        return ResManager.loadKDString("[用户]", "WfConsts_29", "bos-nocode-common", new Object[0]);
    }

    public static String getParticipantNamePrefixOrg() {
        return ResManager.loadKDString("[组织]", "WfConsts_30", "bos-nocode-common", new Object[0]);
    }

    public static String getParticipantNamePrefixOrgManager() {
        return ResManager.loadKDString("[组织负责人]", "WfConsts_31", "bos-nocode-common", new Object[0]);
    }

    public static String getParticipantNamePrefixAppRole() {
        return ResManager.loadKDString("[应用角色]", "WfConsts_32", "bos-nocode-common", new Object[0]);
    }

    /**
     * Trigger scopes. Each constant pairs a stored code with a fixed Chinese label that is not
     * read through ResManager.
     */
    public enum FireTypeEnum {
        NEWSUBMIT("newSubmit", "表单提交"), EDITSUBMIT("editSubmit", "表单编辑"), NEWANDEDITSUBMIT("newAndEditSubmit", "表单提交与编辑");

        private final String code;
        private final String name;

        FireTypeEnum(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * Compares codes ignoring case, so "EditSubmit" gives EDITSUBMIT. For null,
         * equalsIgnoreCase(null) is false for every constant, so the loop ends and NEWSUBMIT is
         * returned, the same as for an unknown code.
         */
        public static FireTypeEnum getByCode(String code) {
            for (FireTypeEnum value : values()) {
                if (value.getCode().equalsIgnoreCase(code)) {
                    return value;
                }
            }

            return FireTypeEnum.NEWSUBMIT;
        }
    }


    /**
     * Notification channels. Each code is a lower-case string and each name a fixed label.
     */
    public enum NotifytTypeEnum {
        KINGDEE_SKY("kingdee_sky", "站内消息"), YUNZHIJIA("yunzhijia", "云之家"), SMS("sms", "短信"), EMAIL("email", "邮箱");

        private final String code;
        private final String name;

        NotifytTypeEnum(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * Uses the same case-insensitive scan as FireTypeEnum.getByCode; an unmatched or null code
         * falls back to the first constant.
         */
        public static NotifytTypeEnum getByCode(String code) {
            for (NotifytTypeEnum value : values()) {
                if (value.getCode().equalsIgnoreCase(code)) {
                    return value;
                }
            }

            return NotifytTypeEnum.KINGDEE_SKY;
        }
    }

    /**
     * Has no code field and no getByCode. The built-in valueOf accepts only "SUCCESS" or "FAIL"
     * and throws IllegalArgumentException for any other text.
     */
    public enum RequestStatus {
        SUCCESS("已响应"), FAIL("未响应");
        private final String name;

        RequestStatus(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Constants are lower case, so name() and toString() give "single" and "multi" directly.
     */
    public enum ApiQueryNumberEnum {
        single, multi
    }

    public enum SyncTypeEnum {
        VARIABLES("variables", "变量"), ERRORS("errors", "错误"), ALL("all", "全部");

        private final String code;
        private final String name;

        SyncTypeEnum(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * Falls back to ALL, so an unknown or null code selects both variables and errors instead
         * of neither.
         */
        public static SyncTypeEnum getByCode(String code) {
            for (SyncTypeEnum value : values()) {
                if (value.getCode().equalsIgnoreCase(code)) {
                    return value;
                }
            }

            return SyncTypeEnum.ALL;
        }
    }

    /**
     * Lock states stored as the digit strings "0" and "1".
     */
    public enum WfLockStatusEnum {
        UNLOCK("0", "未锁定"), LOCKED("1", "已锁定");

        /**
         * Key and label shared by the whole enum rather than held per constant.
         */
        public static String LOCK_STATUS_KEY = "LockStatus";
        public static String LOCK_STATUS_NAME = "流程锁定状态";

        private final String code;
        private final String name;

        WfLockStatusEnum(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * Codes are digit strings, so getByCode("1") gives LOCKED, while " 1", null or any other
         * text gives UNLOCK.
         */
        public static WfLockStatusEnum getByCode(String code) {
            for (WfLockStatusEnum value : values()) {
                if (value.getCode().equalsIgnoreCase(code)) {
                    return value;
                }
            }

            return WfLockStatusEnum.UNLOCK;
        }
    }

    /**
     * Custom variable types; unmatched codes fall back to NUMBER.
     */
    public enum CustomVarTypeEnum {
        NUMBER("number", "数字"), TEXT("text", "文本");

        private final String code;
        private final String name;

        CustomVarTypeEnum(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public static CustomVarTypeEnum getByCode(String code) {
            for (CustomVarTypeEnum value : values()) {
                if (value.getCode().equalsIgnoreCase(code)) {
                    return value;
                }
            }

            return CustomVarTypeEnum.NUMBER;
        }
    }

    /**
     * Query modes whose constant names equal their codes.
     */
    public enum QueryModeEnum {
        byfilter("byfilter", "通过筛选条件"), byrela("byrela", "通过关联表单"), byapi("byapi", "通过苍穹低代码");

        private final String code;
        private final String name;

        QueryModeEnum(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public static QueryModeEnum getByCode(String code) {
            for (QueryModeEnum value : values()) {
                if (value.getCode().equalsIgnoreCase(code)) {
                    return value;
                }
            }

            return QueryModeEnum.byfilter;
        }

        /**
         * Returns the code. Here it equals name(), but changing a code would make string
         * concatenation and name() differ.
         */
        @Override
        public String toString() {
            return code;
        }
    }

    /**
     * Result count of a query. The static title strings must follow the constant list, as Java
     * requires for enum bodies.
     */
    public enum QueryNumberEnum {
        one("one", "单条"), multi("multi", "多条");

        private final String code;
        private final String name;

        /**
         * 查询结果数据表标题
         */
        public static final String TITLE_QUERY_DATASET = "查找的记录";
        /**
         * 新增结果数据表标题
         */
        public static final String TITLE_NEW_BILL_DATASET = "新增的记录";
        /**
         * 修改结果数据表标题
         */
        public static final String TITLE_UPDATE_BILL_DATASET = "修改的记录";

        /**
         * api 返回结果数据表标题
         */
        public static final String TITLE_API_DATASET = "返回的记录";

        QueryNumberEnum(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * Unmatched or null codes give one, the single-record mode.
         */
        public static QueryNumberEnum getByCode(String code) {
            for (QueryNumberEnum value : values()) {
                if (value.getCode().equalsIgnoreCase(code)) {
                    return value;
                }
            }

            return one;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /**
     * Creation modes; like QueryNumberEnum, the constants are named one and multi, with matching
     * codes.
     */
    public enum NewModeEnum {
        one("one", "新增一条记录"), multi("multi", "基于多条记录新增");

        private final String code;
        private final String name;

        NewModeEnum(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public static NewModeEnum getByCode(String code) {
            for (NewModeEnum value : values()) {
                if (value.getCode().equalsIgnoreCase(code)) {
                    return value;
                }
            }

            return one;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /**
     * Audit outcomes. Besides code and name, each constant carries an encodeName string that
     * getEncodeName returns unchanged.
     */
    public enum AuditResultEnum {
        Consent("Consent", "同意", "%E5%90%8C%E6%84%8F"), Terminate("Terminate", "否决", "%E5%90%A6%E5%86%B3");

        private final String code;
        private final String name;
        private final String encodeName;

        /**
         * Title string shared by the enum, not tied to any one constant.
         */
        public static final String TITLE = "[选项][单选]审批结果";
        /**
         * Format for an audit result variable. For example, format(VAR_FORMAT, "n1") gives
         * "${proc.n1AuditNumber}", which varProcPattern matches.
         */
        public static final String VAR_FORMAT = "${proc.%sAuditNumber}";

        AuditResultEnum(String code, String name, String encodeName) {
            this.code = code;
            this.name = name;
            this.encodeName = encodeName;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getEncodeName() {
            return encodeName;
        }

        /**
         * Falls back to Consent, so an unknown or null code reads as agreement rather than
         * failing.
         */
        public static AuditResultEnum getByCode(String code) {
            for (AuditResultEnum value : values()) {
                if (value.getCode().equalsIgnoreCase(code)) {
                    return value;
                }
            }

            return Consent;
        }

        /**
         * Builds a new two-item list on each call, Consent first and then Terminate. Item names
         * are fixed LocaleString literals, and item values are the codes, so a stored value such
         * as "Consent" maps back through getByCode.
         */
        public static List<ValueMapItem> getItems() {
            List<ValueMapItem> items = new ArrayList<>(2);

            ValueMapItem itemConsent = new ValueMapItem();
            itemConsent.setName(new LocaleString("同意"));
            itemConsent.setValue(Consent.getCode());
            items.add(itemConsent);

            ValueMapItem itemReject = new ValueMapItem();
            itemReject.setName(new LocaleString("否决"));
            itemReject.setValue(Terminate.getCode());
            items.add(itemReject);


            return items;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /**
     * Whether a query found records. Built the same way as AuditResultEnum, with a code, a name
     * and an encodeName for each constant.
     */
    public enum QueryResultEnum {
        HasData("HasData", "有数据", "%E6%9C%89%E6%95%B0%E6%8D%AE"), NonData("NonData", "无数据", "%E6%97%A0%E6%95%B0%E6%8D%AE");

        private final String code;
        private final String name;
        private final String encodeName;

        public static final String TITLE = "查找结果";

        /**
         * Key name "QueryResult"; TITLE above is its caption text.
         */
        public static final String NUMBER = "QueryResult";

        QueryResultEnum(String code, String name, String encodeName) {
            this.code = code;
            this.name = name;
            this.encodeName = encodeName;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getEncodeName() {
            return encodeName;
        }

        /**
         * Falls back to NonData, so an unknown or null code counts as no data.
         */
        public static QueryResultEnum getByCode(String code) {
            for (QueryResultEnum value : values()) {
                if (value.getCode().equalsIgnoreCase(code)) {
                    return value;
                }
            }

            return NonData;
        }

        @Override
        public String toString() {
            return code;
        }

        /**
         * New list on each call, HasData first and then NonData, with the codes as values and
         * fixed LocaleString labels as names.
         */
        public static List<ValueMapItem> getItems() {
            List<ValueMapItem> items = new ArrayList<>(2);

            ValueMapItem itemHasData = new ValueMapItem();
            itemHasData.setName(new LocaleString("有数据"));
            itemHasData.setValue(HasData.getCode());
            items.add(itemHasData);

            ValueMapItem itemNonData = new ValueMapItem();
            itemNonData.setName(new LocaleString("无数据"));
            itemNonData.setValue(NonData.getCode());
            items.add(itemNonData);

            return items;
        }
    }

    /**
     * Display states of a user input field. There is no lookup method; getValue returns strings
     * such as "mustInput" or "readonly".
     */
    public enum UserInputContentType {
        DEFAULT("default"), MUSTINPUT("mustInput"), HIDDEN("hidden"), READONLY("readonly"), DISABLED("disabled");

        private String value;

        UserInputContentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum QueryDataFetchType {
        ONE("one", "单次查找"), DYNAMIC("dynamic", "动态查找");

        private final String code;
        private final String name;

        QueryDataFetchType(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public static QueryDataFetchType getByCode(String code) {
            for (QueryDataFetchType value : values()) {
                if (value.getCode().equalsIgnoreCase(code)) {
                    return value;
                }
            }

            // The fallback is DYNAMIC, not the first constant ONE, so an unknown or null code
            // selects dynamic fetching.
            return QueryDataFetchType.DYNAMIC;
        }
    }

    /**
     * Contexts in which an expression is evaluated, each with a code and a fixed label.
     */
    public enum ExpressionCtxType {
        DEFAULT("default", "默认"), 
        CONDITION("condition", "条件判断"),
        NOTIFY("notify", "消息/主题模板"), API("api", "api节点");

        private final String code;
        private final String name;

        /**
         * Key under which the context type code is put into custom parameters, shared by all
         * constants.
         */
        public static final String CUSTOM_PARAM_KEY = "_ExpressionCtxType_";

        ExpressionCtxType(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        /**
         * Unmatched or null codes give DEFAULT.
         */
        public static ExpressionCtxType getByCode(String code) {
            for (ExpressionCtxType value : values()) {
                if (value.getCode().equalsIgnoreCase(code)) {
                    return value;
                }
            }

            return DEFAULT;
        }
    }

    /**
     * Constant names double as method names: name() gives "parseCustomJson" and "invokeApi", which
     * differ from the PARSE_CUSTOM_JSON_VARIABLE string.
     */
    public enum AutoServiceMethod {
        parseCustomJson, invokeApi
    }
}
