/*
 * Wraps a result code, a message and a description with a Dataobj holding two point counts as
 * text. Both levels are Serializable and print through the same reflection-based toString over
 * their public fields.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class IntegralResult implements Serializable{
    public String code;
    public String msg;
    public String description;
    public Dataobj dataobj;
    public class Dataobj implements Serializable {
        /**
         * The field name begins with a capital letter, and toString prints it as IntegralNum=
         * because getName returns the declared spelling.
         */
        public String IntegralNum;
        /**
         * Both counts are Strings, so summing or comparing them requires parsing.
         */
        public String totalNum;
        @Override
        public String toString() {
            Field[] fields = getClass().getFields();
            String info = "";
            for (Field f : getClass().getFields()) {
                try {
                    info += f.getName() + "=" + f.get(this) + "\n" + ",";
                } catch (Exception e) {
                }
            }
            return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
        }
    }

    /**
     * For code=0, msg=ok and null description and dataobj, this prints IntegralResult[...] with
     * each pair, such as code=0, followed by a newline and a comma, and the last comma dropped.
     */
    @Override
    public String toString() {
        Field[] fields = getClass().getFields();
        String info = "";
        for (Field f : getClass().getFields()) {
            try {
                info += f.getName() + "=" + f.get(this) + "\n" + ",";
            } catch (Exception e) {
            }
        }
        return getClass().getSimpleName() + "[" + ((fields.length == 0) ? info : info.substring(0, info.length() - 1)) + "]";
    }
}
