/*
 * Enumerates loop periods: day, week, month and year. Each pairs a lowercase code with a label
 * from MultiLangEnumBridge, and getByCode maps stored codes back to constants.
 */
package kd.bos.nocode.constant;

public enum LoopTypeEnum {
    /**
     * 每天
     */
    DAY("day", new MultiLangEnumBridge("每天", "LoopTypeEnum_0", "bos-nocode-common")),
    /**
     * 每周
     */
    WEEK("week", new MultiLangEnumBridge("每周", "LoopTypeEnum_1", "bos-nocode-common")),
    /**
     * 每月
     */
    MONTH("month", new MultiLangEnumBridge("每月", "LoopTypeEnum_2", "bos-nocode-common")),
    /**
     * 每年
     */
    YEAR("year", new MultiLangEnumBridge("每年", "LoopTypeEnum_3", "bos-nocode-common"));

    private final String code;
    private final MultiLangEnumBridge bridge;

    LoopTypeEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return bridge.loadKDString();
    }

    /**
     * Matches on code without regard to case, so "WEEK" gives WEEK. Unknown text, empty text or
     * null (equalsIgnoreCase(null) is false) falls through to DAY instead of failing.
     */
    public static LoopTypeEnum getByCode(String code) {
        for (LoopTypeEnum value : values()) {
            if (value.getCode().equalsIgnoreCase(code)) {
                return value;
            }
        }

        //默认
        return DAY;
    }
}
