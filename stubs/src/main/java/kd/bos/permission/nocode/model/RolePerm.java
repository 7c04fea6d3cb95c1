/*
 * Stands in for the host platform: a role with its rights and its assigned users.
 */
package kd.bos.permission.nocode.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RolePerm {
    private String id;
    private String appId;
    private int sortCode;
    private boolean system;
    private AppUseTypeEnum appUseType;
    private AppManageTypeEnum appManageType;
    private String name;
    private Set<Long> assignUserIds = new HashSet<>();
    private final List<String> errors = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getSortCode() {
        return sortCode;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public AppUseTypeEnum getAppUseType() {
        return appUseType;
    }

    public void setAppUseType(AppUseTypeEnum appUseType) {
        this.appUseType = appUseType;
    }

    public AppManageTypeEnum getAppManageType() {
        return appManageType;
    }

    public void setAppManageType(AppManageTypeEnum appManageType) {
        this.appManageType = appManageType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A mutable set.
     */
    public Set<Long> getAssignUserIds() {
        return assignUserIds;
    }

    public void setAssignUserIds(Set<Long> assignUserIds) {
        this.assignUserIds = new HashSet<>(assignUserIds);
    }

    public List<String> getErrors() {
        return errors;
    }
}
