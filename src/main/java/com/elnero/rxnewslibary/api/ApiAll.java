/*
 * Holds the HTTP API host address as one constant.
 */
package com.elnero.rxnewslibary.api;

public class ApiAll {

    public static final String HTTP_HOST = "https://api.example/";
}
