/*
 * Public-field holder for a repair evaluation with its level, date, file path and text, plus a
 * toString that lists the fields by reflection.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class RepairComDes implements Serializable{
    public String evaluationLevel;
    public String createDate;
    public String filePath;
    public String content;

    @Override
    public String toString() {
        Field[] selfField = this.getClass().getFields();
        Field[] fields = this.getClass().getFields();
        String s = "";
        for(Field f:fields) {
            try {
                // String concatenation prints null fields as "null"; a read that throws leaves
                // that field out.
                s += f.getName()+"="+f.get(this) +"\n,";
            } catch (Exception e) {
            }
        }
        if(selfField.length != 0) {
            s = s.substring(0, s.length() - 1);
        }
        return this.getClass().getSimpleName() + "[" + s +"]";
    }
}
