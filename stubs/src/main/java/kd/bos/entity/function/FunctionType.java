/*
 * Stands in for the host platform: a formula function.
 */
package kd.bos.entity.function;

public class FunctionType {
    private final String id;
    private final String groupId;
    private final String def;
    private final int seq;
    private final String settingFormId;

    public FunctionType(String id, String groupId, String def, int seq, String settingFormId) {
        this.id = id;
        this.groupId = groupId;
        this.def = def;
        this.seq = seq;
        this.settingFormId = settingFormId;
    }

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getDef() {
        return def;
    }

    public int getSeq() {
        return seq;
    }

    public String getSettingFormId() {
        return settingFormId;
    }
}
