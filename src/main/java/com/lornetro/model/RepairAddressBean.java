/*
 * Public-field holder for a repair address with a relation id, location, contact and phone, plus a
 * toString that lists all public fields by reflection.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class RepairAddressBean implements Serializable{
    public int relateId;
    public String location;
    public String contact;
    public String telephone;

    @Override
    public String toString() {
        Field[] selfField = this.getClass().getFields();
        Field[] fields = this.getClass().getFields();
        String s = "";
        for(Field f:fields) {
            try {
                // Appends "name=value\n,"; a field whose read throws is skipped with no output.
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
