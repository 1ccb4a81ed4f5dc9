/*
 * Serializable weather result: status fields at the top and a Response holding limit_number and
 * the current-weather block, which in turn holds an air-quality detail. All four levels share the
 * same reflective toString. Each level prints its public fields, and concatenation calls the
 * nested object's toString, so one call on the root renders the whole chain. Every data field is a
 * String.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class WeatherQuery implements Serializable {
    public String status;

    public String datetime;

    public String errCode;

    public String errMsg;

    /**
     * Printed through Response.toString when set, which prints weather_now, which prints
     * aqiDetail.
     */
    public Response response;

    @Override
    public String toString() {
        // Only public fields are collected; the hidden link to the enclosing instance in the
        // nested classes is not public and so never appears.
        Field[] declaredFields = this.getClass().getFields();
        Field[] declaredFields2 = this.getClass().getFields();
        String result = "";
        for (Field field : declaredFields2) {
            try {
                // Each field gives name=value, a newline and a comma; a field that throws when
                // read is silently skipped.
                result += field.getName() + "=" + field.get(this) + "\n" + ',';
            } catch (Exception e) {
            }
        }
        // The final comma is cut, so status=1 alone prints as "WeatherQuery[status=1\n]".
        return this.getClass().getSimpleName() + "["
                + (declaredFields.length != 0 ? result.substring(0, result.length() - 1) : result) + "]";
    }

    /**
     * Inner class chain: a Response needs a WeatherQuery, a Weather_now needs a Response and an
     * AqiDetail needs a Weather_now as its enclosing instance.
     */
    public class Response implements Serializable {
        public String limit_number;

        public Weather_now weather_now;

        @Override
        public String toString() {
            Field[] declaredFields = this.getClass().getFields();
            Field[] declaredFields2 = this.getClass().getFields();
            String result = "";
            for (Field field : declaredFields2) {
                try {
                    result += field.getName() + "=" + field.get(this) + "\n" + ',';
                } catch (Exception e) {
                }
            }
            return this.getClass().getSimpleName() + "["
                    + (declaredFields.length != 0 ? result.substring(0, result.length() - 1) : result) + "]";
        }

        public class Weather_now implements Serializable {
            public String weather;

            public String weather_code;

            public String temperature;

            public String wind_power;

            public String wind_direction;

            public String sd;

            /**
             * Separate from the aqi field of AqiDetail; the two are set and printed independently.
             */
            public String aqi;

            public String temperature_time;

            public String weather_pic;

            /**
             * Stays null unless set; it then prints as "null" inside the Weather_now output.
             */
            public AqiDetail aqiDetail;

            /**
             * The innermost level; all its readings are strings, so numeric values must be parsed
             * by the caller.
             */
            public class AqiDetail implements Serializable {
                public String area;
                public String area_code;
                public String quality;
                public String aqi;
                public String num;
                public String primary_pollutant;
                public String pm2_5;
                public String pm10;
                public String so2;
                public String no2;
                public String o3;
                public String o3_8h;
                public String co;

                @Override
                public String toString() {
                    Field[] declaredFields = this.getClass().getFields();
                    Field[] declaredFields2 = this.getClass().getFields();
                    String result = "";
                    for (Field field : declaredFields2) {
                        try {
                            result += field.getName() + "=" + field.get(this) + "\n" + ',';
                        } catch (Exception e) {
                        }
                    }
                    // Same trimming as the outer levels; with no fields set, each entry prints as
                    // name=null.
                    return this.getClass().getSimpleName() + "["
                            + (declaredFields.length != 0 ? result.substring(0, result.length() - 1) : result) + "]";
                }
            }

            @Override
            public String toString() {
                Field[] declaredFields = this.getClass().getFields();
                Field[] declaredFields2 = this.getClass().getFields();
                String result = "";
                for (Field field : declaredFields2) {
                    try {
                        result += field.getName() + "=" + field.get(this) + "\n" + ',';
                    } catch (Exception e) {
                    }
                }
                return this.getClass().getSimpleName() + "["
                        + (declaredFields.length != 0 ? result.substring(0, result.length() - 1) : result) + "]";
            }
        }
    }
}
