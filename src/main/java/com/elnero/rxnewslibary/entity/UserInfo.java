/*
 * User profile: id, phone, session id, avatar, nickname, long registerDate.
 */
package com.elnero.rxnewslibary.entity;

public class UserInfo {
    public int id;
    public String phone;
    public String session_id;
    public String avatar;
    public String nickName;
    public long registerDate;
}
