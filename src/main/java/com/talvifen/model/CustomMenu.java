/*
 * Plain data holder that pairs a menu item's name with its type string, both set and read through
 * accessors.
 */
package com.talvifen.model;

/**
 * 自定义菜单项：名称、类型。
 */
public class CustomMenu {

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
