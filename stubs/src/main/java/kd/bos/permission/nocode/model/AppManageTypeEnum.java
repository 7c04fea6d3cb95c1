/*
 * Stands in for the host platform: which apps a role may manage.
 */
package kd.bos.permission.nocode.model;

public enum AppManageTypeEnum {
    ALL
}
