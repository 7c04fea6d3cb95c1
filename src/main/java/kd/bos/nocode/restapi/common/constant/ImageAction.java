/*
 * Names the image operations: upload, regenerate and pick as avatar. Each has a request code and a
 * description loaded through MultiLangEnumBridge.
 */
package kd.bos.nocode.restapi.common.constant;

import kd.bos.nocode.constant.MultiLangEnumBridge;

public enum ImageAction {

    /**
     * 上传图片
     */
    UPLOAD("upload", new MultiLangEnumBridge("上传图片", "ImageAction_0", "bos-nocode-common")),
    /**
     * 重新生成
     */
    REMAKE("remake", new MultiLangEnumBridge("重新生成", "ImageAction_1", "bos-nocode-common")),
    /**
     * 选择头像
     */
    PICK_AS_AVATAR("pickAsAvatar", new MultiLangEnumBridge("选择头像", "ImageAction_2", "bos-nocode-common"));

    private final String code;
    private final MultiLangEnumBridge bridge;

    ImageAction(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    /**
     * Codes mix case, as in "pickAsAvatar". The enum offers no reverse lookup from a code.
     */
    public String getCode() {
        return code;
    }

    public String getDesc() {
        return bridge.loadKDString();
    }
}
