/*
 * Carries one user's profile fields through plain getters and setters with no checks; unset
 * strings stay null and unset ints stay 0.
 */
package com.belrafen.vcinemalibrary.notice.bean;

import java.io.Serializable;

/**
 * A user as the notice and chat screens show them. It travels in Intent bundles, so it is
 * Serializable.
 */
public class ChatUser implements Serializable {
    /**
     * Kept as an int, while NoticeBean carries user ids as strings, so matching a notice to a
     * ChatUser needs a conversion such as Integer.parseInt on the notice side; an unset id also
     * reads as 0.
     */
    private int user_id;
    private String user_nickname;
    private String user_phone;
    private String user_photo;
    /**
     * M or F, as in UserInfo.
     */
    private String user_gender;
    private int user_seed_int;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public int getUser_seed_int() {
        return user_seed_int;
    }

    public void setUser_seed_int(int user_seed_int) {
        this.user_seed_int = user_seed_int;
    }
}
