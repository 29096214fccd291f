/*
 * Serializable video record with names, image paths, intro, age type, banner and category ids,
 * counters and a file path.
 */
package com.elnero.rxnewslibary.entity;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    public int id;
    public String name;
    public String iconPath;
    public String logoPath;
    public String intro;
    public int ageType;
    public int bannerId;
    public int cateId;
    public int rating;
    public int shareCount;
    public int playCount;
    public int downloadCount;
    public String filePath;
    /**
     * Transient, so default Java serialization of this object leaves it out.
     */
    public transient String playVideoUrl;
}
