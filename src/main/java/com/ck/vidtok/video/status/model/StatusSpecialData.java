/*
 * Holds an image name and an image id for one entry, both strings set by the constructor and
 * changeable through setters.
 */
package com.ck.vidtok.video.status.model;

public class StatusSpecialData {
    private String img_name;
    private String img_id;

    public StatusSpecialData(String img_name, String img_id) {
        this.img_name = img_name;
        this.img_id = img_id;
    }

    public String getImg_name() {
        return img_name;
    }

    public String getImg_id() {
        return img_id;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }
}
