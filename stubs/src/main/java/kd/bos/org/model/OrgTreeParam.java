/*
 * Stands in for the host platform: the parameters of an organisation tree. There is one view here,
 * so they change nothing.
 */
package kd.bos.org.model;

public class OrgTreeParam {
    private String orgViewNumber;
    private OrgTreeBuildType treeBuildType;

    public void setOrgViewNumber(String orgViewNumber) {
        this.orgViewNumber = orgViewNumber;
    }

    public void setTreeBuildType(OrgTreeBuildType treeBuildType) {
        this.treeBuildType = treeBuildType;
    }
}
