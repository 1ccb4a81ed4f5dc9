/*
 * Serializable holder that pairs an element id with an option title, each read and written only
 * through its getter and setter.
 */
package com.lornetro.model;

import java.io.Serializable;

public class QuestOptions implements Serializable {

    /**
     * Fixed at 1, so the serialized form stays readable as long as the field layout does not
     * change.
     */
    private static final long serialVersionUID = 1L;

    private String elementId;
    private String otitle;


    public String getElementId() {
        return elementId;
    }
    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getOtitle() {
        return otitle;
    }

    public void setOtitle(String otitle) {
        this.otitle = otitle;
    }
}
