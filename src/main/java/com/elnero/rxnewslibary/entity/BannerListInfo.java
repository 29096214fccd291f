/*
 * Banner entry with id, name and icon path; transient isSelect starts false.
 */
package com.elnero.rxnewslibary.entity;

public class BannerListInfo {
    public int id;
    public String name;
    public String iconPath;
    public transient boolean isSelect=false;
}
