/*
 * Record that holds a single name string.
 */
package com.elnero.rxnewslibary.entity;

public class HotInfo {

    public  String name;

}
