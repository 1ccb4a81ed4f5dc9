/*
 * Holds a username and userdesc pair, both plain strings stored and returned unchanged;
 * RoomInfoEntity keeps a list of these in family.
 */
package com.kf1.mlinklib.https.entity;

public class RoomFamilyEntity {

    private String username;
    private String userdesc;

    public String getUsername() {
        return username;
    }

    public String getUserdesc() {
        return userdesc;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserdesc(String userdesc) {
        this.userdesc = userdesc;
    }
}
