package com.kf1.mlinklib.core.entities;

import java.io.Serializable;

/**
 * A scene is an id plus its actions in order. actions is null until set.
 */
public class SceneShowObj implements Serializable{
    private String id;
    private SceneShowAction[] actions;
    
    /**
     * @return the id
     */
    public String getId() {
        return id;
    }
    /**
     * @return the actions
     */
    public SceneShowAction[] getActions() {
        return actions;
    }
    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }
    /**
     * @param actions the actions to set
     */
    public void setActions(SceneShowAction[] actions) {
        // Stores the caller's array reference, so later edits to that array show here.
        this.actions = actions;
    }
    
} // class
