/*
 * Login state holding a token and a randomKey string.
 */
package com.elnero.rxnewslibary.entity;

public class UserLoginStateInfo {
    public String token;
    public String randomKey;

}
