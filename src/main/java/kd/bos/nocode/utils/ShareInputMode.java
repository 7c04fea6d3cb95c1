/*
 * Lists three ways of limiting repeated entries from the same IP, each with a stored code and a
 * multilingual label; find turns a stored code back into its constant.
 */
package kd.bos.nocode.utils;

import kd.bos.nocode.constant.MultiLangEnumBridge;

/**
 * 录入控制方式枚举
 *
 */
public enum ShareInputMode {
    /** 同一ip只能录入一次 */
    INPUT_ONCE("0", new MultiLangEnumBridge("同一ip只能录入一次", "ShareInputMode_1", "bos-nocode-common")),
    /** 同一ip多次录入 */
    ALWAYS("1", new MultiLangEnumBridge("同一ip多次录入", "ShareInputMode_0", "bos-nocode-common")),
    /**同一ip用户自定义次数*/
    INPUT_USER_DEFINE("2",new MultiLangEnumBridge("同一ip用户自定义输入次数", "ShareInputMode_2", "bos-nocode-common"));

    /**
     * The stored value, "0", "1" or "2", that find matches on.
     */
    private String code;
    private MultiLangEnumBridge desc = null;

    ShareInputMode(String code, MultiLangEnumBridge desc){
        this.code = code;
        this.desc = desc;
    }

    public static ShareInputMode find(String code) {
        for (ShareInputMode value : ShareInputMode.values()) {
            // A null or unknown code matches no constant, so find falls back to ALWAYS rather than
            // returning null.
            if (value.code.equals(code)) {
                return value;
            }
        }

        return ShareInputMode.ALWAYS;
    }
}
