/*
 * Holds a resource text, key and project, and hands all three to ResManager.loadKDString each time
 * a localised name is asked for.
 */
package kd.bos.nocode.constant;

import kd.bos.dataentity.resource.ResManager;

/**
 * 枚举的多语言名称：每次调用时通过ResManager加载
 */
public class MultiLangEnumBridge {
    private final String text;
    private final String key;
    private final String project;

    public MultiLangEnumBridge(String text, String key, String project) {
        this.text = text;
        this.key = key;
        this.project = project;
    }

    public String loadKDString() {
        return ResManager.loadKDString(text, key, project);
    }
}
