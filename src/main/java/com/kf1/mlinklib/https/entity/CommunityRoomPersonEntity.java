/*
 * Describes one person attached to a room: identifiers, name, sex, phone, credential details with
 * two credential URLs, and face registration data, each with a plain getter and setter. Unlike
 * most sibling entities it uses boxed Integer for its four numeric fields, so those read as null
 * rather than 0 when never set.
 */
package com.kf1.mlinklib.https.entity;

public class CommunityRoomPersonEntity {
    private String proprietor_id;
    private String credential_url;
    private String credential_url_bak;
    /**
     * Because id_verify, person_role, credential_type and face_reg are Integer, assigning a getter
     * result to an int unboxes the value. For example, int r = getPerson_role() on a fresh object
     * unboxes null and throws NullPointerException, so test for null first.
     */
    private Integer id_verify;
    private Integer person_role;
    private String name;
    private String sex;
    private String phone;
    private Integer credential_type;
    /**
     * id_number and phone are strings, so leading zeros and non-digit characters are kept
     * unchanged; no format check happens here.
     */
    private String id_number;
    private Integer face_reg;
    private String face_url;
    /**
     * can_del is a string, not a boolean, and is returned exactly as stored.
     */
    private String can_del;

    public String getProprietor_id() {
        return proprietor_id;
    }

    public void setProprietor_id(String proprietor_id) {
        this.proprietor_id = proprietor_id;
    }

    public String getCredential_url() {
        return credential_url;
    }

    public void setCredential_url(String credential_url) {
        this.credential_url = credential_url;
    }

    public String getCredential_url_bak() {
        return credential_url_bak;
    }

    public void setCredential_url_bak(String credential_url_bak) {
        this.credential_url_bak = credential_url_bak;
    }

    public Integer getId_verify() {
        return id_verify;
    }

    public void setId_verify(Integer id_verify) {
        this.id_verify = id_verify;
    }

    public Integer getPerson_role() {
        return person_role;
    }

    public void setPerson_role(Integer person_role) {
        this.person_role = person_role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getCredential_type() {
        return credential_type;
    }

    public void setCredential_type(Integer credential_type) {
        this.credential_type = credential_type;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public Integer getFace_reg() {
        return face_reg;
    }

    public void setFace_reg(Integer face_reg) {
        this.face_reg = face_reg;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getCan_del() {
        return can_del;
    }

    public void setCan_del(String can_del) {
        this.can_del = can_del;
    }
}
