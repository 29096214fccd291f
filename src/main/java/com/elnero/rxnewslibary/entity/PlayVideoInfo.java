/*
 * Record that holds one play address string for a video.
 */
package com.elnero.rxnewslibary.entity;

public class PlayVideoInfo {

    public String playAddress;

}
