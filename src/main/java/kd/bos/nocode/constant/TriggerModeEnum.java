/*
 * Enumerates the two trigger modes, form and timed. Each maps a lowercase code to a label loaded
 * through MultiLangEnumBridge.
 */
package kd.bos.nocode.constant;

public enum TriggerModeEnum {
    /**
     * 表单触发
     */
    BILL("bill", new MultiLangEnumBridge("表单触发", "TriggerModeEnum_0", "bos-nocode-common")),
    /**
     * 定时触发
     */
    TIME("time", new MultiLangEnumBridge("定时触发", "TriggerModeEnum_1", "bos-nocode-common"));

    private final String code;
    private final MultiLangEnumBridge bridge;

    TriggerModeEnum(String code, MultiLangEnumBridge bridge) {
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
     * Case-insensitive, so "TIME" gives TIME. Any unmatched code, or null, yields BILL rather than
     * an error.
     */
    public static TriggerModeEnum getByCode(String code) {
        for (TriggerModeEnum value : values()) {
            if (value.getCode().equalsIgnoreCase(code)) {
                return value;
            }
        }

        //默认
        return BILL;
    }
}
