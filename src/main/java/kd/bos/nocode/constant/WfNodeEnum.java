/*
 * Lists workflow node kinds, each with a background colour, an icon class name and a label from
 * MultiLangEnumBridge. The enum has no code field or lookup method, so name() and valueOf() return
 * and accept the constant names themselves. Renaming a constant therefore changes both.
 */
package kd.bos.nocode.constant;

/**
 * 无代码对应节点的常量
 */
public enum WfNodeEnum {

    /**
     * 开始
     */
    NoCodeWfNodeStart("", "", new MultiLangEnumBridge("开始", "WfNodeEnum_0", "bos-nocode-common")),

    /**
     * 查找表单记录
     */
    NoCodeWfNodeQueryData("#16B8B1", "chazhaobiaodanjilu", new MultiLangEnumBridge("查找表单记录", "WfNodeEnum_1", "bos-nocode-common")),
    /**
     * 新增表单记录
     */
    NoCodeWfNodeNewBill("#16B8B1", "lurubiaodanjilu", new MultiLangEnumBridge("新增表单记录", "WfNodeEnum_2", "bos-nocode-common")),
    /**
     * 修改表单记录
     */
    NoCodeWfNodeUpdateBill("#16B8B1", "xiugaibiaodanjilu", new MultiLangEnumBridge("修改表单记录", "WfNodeEnum_3", "bos-nocode-common")),

    /**
     * 删除表单记录
     */
    NoCodeWfNodeDeleteBill("#16B8B1", "shanchubiaodanjilu", new MultiLangEnumBridge("删除表单记录", "WfNodeEnum_33", "bos-nocode-common")),

    /**
     * 审批
     */
    NoCodeWfNodeAudit("#3987ED", "shenpi6", new MultiLangEnumBridge("审批", "WfNodeEnum_4", "bos-nocode-common")),

    /**
     * 录入
     */
    NoCodeWfNodeUserInput("#3987ED", "bianjixiugai", new MultiLangEnumBridge("录入", "WfNodeEnum_5", "bos-nocode-common")),

    /**
     * 分支
     */
    NoCodeWfNodeGateway("#3987ED", "fenzhi", new MultiLangEnumBridge("分支", "WfNodeEnum_6", "bos-nocode-common")),
    /**
     * 判断
     */
    NoCodeWfNodeJudge("#FF854D", "panduan", new MultiLangEnumBridge("判断", "WfNodeEnum_7", "bos-nocode-common")),

    /**
     * 消息
     */
    NoCodeWfNodeNotify("#FF991C", "fasongxiaoxi", new MultiLangEnumBridge("消息", "WfNodeEnum_8", "bos-nocode-common")),

    /**
     * 运算
     */
    NoCodeWfNodeCalculate("#FF991C", "yunsuan", new MultiLangEnumBridge("运算", "WfNodeEnum_9", "bos-nocode-common")),

    /**
     * 第三方API
     */
    NoCodeWfNodeApiInvoke("#FF991C", "APIqingqiu", new MultiLangEnumBridge("第三方API", "WfNodeEnum_10", "bos-nocode-common")),
    /**
     * 自定义json
     */
    NoCodeWfNodeCustomJson("#FF991C", "JSON", new MultiLangEnumBridge("自定义JSON", "WfNodeEnum_11", "bos-nocode-common")),

    /**
     * 结束
     */
    NoCodeWfNodeEnd("", "", new MultiLangEnumBridge("结束", "WfNodeEnum_12", "bos-nocode-common"));

    /**
     * 背景
     */
    private final String bg;

    /**
     * 图标类名
     */
    private final String icon;

    /**
     * 节点名称
     */
    private final MultiLangEnumBridge bridgeName;

    /**
     * The constructor only stores its three arguments; no value is checked or normalized.
     */
    WfNodeEnum(String bg, String icon, MultiLangEnumBridge bridgeName) {
        this.bg = bg;
        this.icon = icon;
        this.bridgeName = bridgeName;
    }

    /**
     * The start and end nodes return an empty string here. The four form-record nodes share
     * "#16B8B1", while audit, input and branch share "#3987ED". Message, calculation, API and JSON
     * share "#FF991C", and only the judge node uses "#FF854D".
     */
    public String getBg() {
        return bg;
    }

    /**
     * Empty for start and end, matching their empty bg. Every other node has both values set.
     */
    public String getIcon() {
        return icon;
    }

    /**
     * The label comes from the bridge on each call; it is not held as a fixed String in the enum.
     */
    public String getName() {
        return bridgeName.loadKDString();
    }
}
