/*
 * Pairs a project name with an integer id, both set by the constructor.
 */
package com.lornetro.owner.ui.bean;

/*
项目id,项目名称
 */
public class SelectedProjectBean {

    public String projectName="";
    public int selectedId=0;

    public SelectedProjectBean(String projectName, int selectedId) {
        this.projectName=projectName;
        this.selectedId=selectedId;
    }
}
