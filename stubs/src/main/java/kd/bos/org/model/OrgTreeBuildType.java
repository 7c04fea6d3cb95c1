/*
 * Stands in for the host platform: how an organisation tree is built.
 */
package kd.bos.org.model;

public enum OrgTreeBuildType {
    FILL_HIDDEN_PARENT_ALL
}
