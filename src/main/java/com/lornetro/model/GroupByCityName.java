/*
 * Pairs a city name with one SameCityNameProjects object through plain getters and setters.
 */
package com.lornetro.model;

public class GroupByCityName {
    private String cityName;
    private SameCityNameProjects sameCityNameProjects;
    
    @Override
    public String toString() {
        // Embeds the nested object's own toString, or the text null when sameCityNameProjects is
        // unset.
        return "GroupByCityName [cityName=" + cityName + ", sameCityNameProjects=" + sameCityNameProjects + "]";
    }

    public SameCityNameProjects getSameCityNameProjects() {
        return sameCityNameProjects;
    }

    public void setSameCityNameProjects(SameCityNameProjects sameCityNameProjects) {
        this.sameCityNameProjects = sameCityNameProjects;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
