/*
 * Carries home-page layout settings as public String fields plus a list of icon entries, and
 * prints them by reflection rather than from a hand-written field list.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class HomePageIconConfig implements Serializable {
    public String iconColumns;
    public String labelColumns;
    public String leftTitle;
    public String leftImgPath;
    public String leftUri;
    public String rightUpTitle;
    public String rightUpImgPath;
    public String rightUpUri;
    public String rightDowmRTitle;
    public String rightDowmRImgPath;
    public String rightDowmRUri;
    public String rightDowmLTitle;
    public String rightDowmLImgPath;
    public String rightDowmLUri;
    public List<IconColumnListEntity> iconColumnList;

    @Override
    public String toString() {
        String allField = "";
        Field[] fields = this.getClass().getFields();

        // getFields lists only public fields, in no guaranteed order; a field that throws on read
        // is silently skipped. Each entry ends with a newline and a comma.
        for (Field field : this.getClass().getFields()) {
            try {
                allField += field.getName() + "=" + field.get(this) + "\n,";
            } catch (Exception e) {
            }
        }

        StringBuilder builder = new StringBuilder()
                .append(this.getClass().getSimpleName())
                .append("[");

        if (fields.length != 0) {
            // Drops the final comma, so the text ends "...=value\n]"; iconColumnList prints each
            // entry with Object's default class-name-and-hash text, since IconColumnListEntity
            // defines no toString.
            allField = allField.substring(0, (allField.length() - 1));
        }

        return builder.append(allField).append("]").toString();
    }public static class IconColumnListEntity {
        public String code;
        public String imgPath;
        public String funUri;
        public String name;
        public int iconType;
    }
}
