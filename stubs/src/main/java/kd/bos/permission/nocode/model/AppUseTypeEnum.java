/*
 * Stands in for the host platform: which apps a role may use.
 */
package kd.bos.permission.nocode.model;

public enum AppUseTypeEnum {
    ALL
}
