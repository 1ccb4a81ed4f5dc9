/*
 * Describes one product with fifteen scalar fields, the same names and types as ProductInfoEntity
 * and ProductSubEntity, plus a list of ProductSubEntity children. Every accessor except
 * setSub_type stores or returns its value unchanged. setSub_type ties the child list to this
 * object: replacing it with a different list empties the old one, so the list has to be treated as
 * owned by this entity rather than shared with other holders.
 */
package com.kf1.mlinklib.https.entity;

import java.util.List;

public class ProductEntity {
    private long id;
    private long pid;

    private String name;
    private String photo;
    private String icon;
    private String helpurl;
    /**
     * is_net, is_operable and is_add_sub are plain ints with no range enforced, so any value a
     * setter receives is kept as is.
     */
    private int is_net;
    private int is_operable;
    private int is_add_sub;
    private String modelid;
    private String modelname;
    /**
     * commmodeid and companyid are ints, unlike id and pid, so values above Integer.MAX_VALUE
     * cannot be held here.
     */
    private int commmodeid;
    private int companyid;
    private String attr_url;
    private String psk;

    //子设备
    private List<ProductSubEntity> sub_type;

    public long getId() {
        return id;
    }

    public long getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getIcon() {
        return icon;
    }

    public String getHelpurl() {
        return helpurl;
    }

    public int getIs_net() {
        return is_net;
    }

    public int getIs_operable() {
        return is_operable;
    }

    public int getIs_add_sub() {
        return is_add_sub;
    }

    public String getModelid() {
        return modelid;
    }

    public String getModelname() {
        return modelname;
    }

    public int getCommmodeid() {
        return commmodeid;
    }

    public int getCompanyid() {
        return companyid;
    }

    public String getAttr_url() {
        return attr_url;
    }

    public String getPsk() {
        return psk;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this entity's children directly.
     */
    public List<ProductSubEntity> getSub_type() {
        return sub_type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setHelpurl(String helpurl) {
        this.helpurl = helpurl;
    }

    public void setIs_net(int is_net) {
        this.is_net = is_net;
    }

    public void setIs_operable(int is_operable) {
        this.is_operable = is_operable;
    }

    public void setIs_add_sub(int is_add_sub) {
        this.is_add_sub = is_add_sub;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public void setCommmodeid(int commmodeid) {
        this.commmodeid = commmodeid;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public void setAttr_url(String attr_url) {
        this.attr_url = attr_url;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    /**
     * Empties the previously held list before replacing it with a different one. A caller still holding the old list,
     * for example one got from getSub_type, finds it empty afterwards. A null argument leaves
     * sub_type null.
     */
    public void setSub_type(List<ProductSubEntity> sub_type) {
        // The identity check keeps a repeated call with the same list from wiping it: holding list
        // L with 3 items, setSub_type(L) leaves 3 items, while setSub_type(M) clears L to 0 and
        // then stores M.
        if (this.sub_type != null && this.sub_type != sub_type) {
            // If the held list does not support clear, as with one made by List.of, this throws
            // UnsupportedOperationException before the new list is stored.
            this.sub_type.clear();
        }
        this.sub_type = sub_type;
    }
}
