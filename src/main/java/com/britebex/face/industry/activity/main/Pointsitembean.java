/*
 * A mutable string bean for one row of the main page's lists. Its getter and setter names follow
 * the snake_case fields, which is what lets a JSON mapper match keys such as sign_time by name.
 * Every field is a String and reads as null until set, so code showing a row must allow for the
 * fields of the other row kind being absent.
 */
package com.britebex.face.industry.activity.main;

/**
 * A list row: a sign-in record (sign_flag, address, sign_time, photo url) or a reminder (content, intime).
 */
public class Pointsitembean {
    private String sign_flag;
    private String address;
    private String sign_time;
    private String url;
    private String content;
    /**
     * intime is kept as the raw string that is set; nothing here parses it.
     */
    private String intime;

    public String getSign_flag() {
        return sign_flag;
    }

    public void setSign_flag(String sign_flag) {
        this.sign_flag = sign_flag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSign_time() {
        return sign_time;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }
}
