/*
 * A bean for the logged-in user, built by fastjson from the login reply's cached JSON. Its
 * accessor names follow the snake_case fields, such as sign_flag and glr_id, so mapping by key
 * name works. Every field is a String, id and sign_flag included, and reads as null when the
 * source lacks it.
 */
package com.britebex.face.industry.bean;

/**
 * The logged-in user as the server sends it (glr: the manager), cached as JSON under "userinfo".
 */
public class UserInfo {
    private String id;
    private String sname;
    private String phone;
    /**
     * idcard is kept as given, with no format check here.
     */
    private String idcard;
    private String glr_id;
    private String glr;
    private String glrphone;
    /**
     * At login sign_flag is also copied to its own SpUtils key, separate from the cached JSON.
     */
    private String sign_flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getGlr_id() {
        return glr_id;
    }

    public void setGlr_id(String glr_id) {
        this.glr_id = glr_id;
    }

    public String getGlr() {
        return glr;
    }

    public void setGlr(String glr) {
        this.glr = glr;
    }

    public String getGlrphone() {
        return glrphone;
    }

    public void setGlrphone(String glrphone) {
        this.glrphone = glrphone;
    }

    public String getSign_flag() {
        return sign_flag;
    }

    public void setSign_flag(String sign_flag) {
        this.sign_flag = sign_flag;
    }
}
