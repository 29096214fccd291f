/*
 * Record with id, name, icon path, intro, banner id and type.
 */
package com.elnero.rxnewslibary.entity;

public class LikeVideoInfo {

    public int id;
    public String name;
    public String iconPath;
    public String intro;
    public int bannerId;
    public String type;

}
