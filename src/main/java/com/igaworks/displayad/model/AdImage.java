package com.igaworks.displayad.model;

/**
 * One image of a campaign: its URL and size as the ad server gives them.
 */
public class AdImage {
    private String imageUrl = "";
    /**
     * The server's numbers, for example 320 by 480; 0 when not given.
     */
    private int width = 0;
    private int height = 0;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
