/*
 * Serializable category record: id, name, icon path, intro, banner id and type.
 */
package com.elnero.rxnewslibary.entity;

import java.io.Serializable;

public class CateInfo implements Serializable {
    public int id;
    public String name;
    public String iconPath;
    public String intro;
    public int bannerId;
    public String type;

}
