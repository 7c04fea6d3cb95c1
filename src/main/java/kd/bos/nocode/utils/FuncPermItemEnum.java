/*
 * Maps each no-code function permission to the host's permission item id. The constant name serves
 * as its number and is the key that queryFuncPermItems fills.
 */
package kd.bos.nocode.utils;

/**
 * 无代码功能权限项：id为平台的权限项id
 */
public enum FuncPermItemEnum {
    view("nc_perm_view"),
    edit("nc_perm_edit"),
    delete("nc_perm_delete"),
    input("nc_perm_input");

    private final String id;

    FuncPermItemEnum(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return name();
    }

    /**
     * Null for an unknown id.
     */
    public static FuncPermItemEnum getById(String id) {
        // Linear scan over the four items; a null id matches none, because item.id.equals(null) is
        // false.
        for (FuncPermItemEnum item : values()) {
            if (item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }
}
