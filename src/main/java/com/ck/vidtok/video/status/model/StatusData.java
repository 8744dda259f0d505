/*
 * A plain value holder with no setters, so its seven strings keep the values given to the
 * constructor. HomeActivity builds one of these for each item of the latest list.
 */
package com.ck.vidtok.video.status.model;

/**
 * A latest status: its thumbnail, title, video address (status_path), id, favourite count,
 * category id and download value, all kept as strings.
 */
public class StatusData {
    private String status_img;
    private String status_title;
    private String status_path;
    private String id;
    private String fv_count;
    private String catId;
    private String download;

    /**
     * Every parameter is a String, so the compiler cannot catch swapped arguments; callers must
     * follow this order exactly.
     */
    public StatusData(String status_img, String status_title, String status_path, String id, String fv_count, String catId, String download) {
        this.status_img = status_img;
        this.status_title = status_title;
        this.status_path = status_path;
        this.id = id;
        this.fv_count = fv_count;
        this.catId = catId;
        this.download = download;
    }

    public String getStatus_img() {
        return status_img;
    }

    public String getStatus_title() {
        return status_title;
    }

    public String getStatus_path() {
        return status_path;
    }

    public String getId() {
        return id;
    }

    public String getFv_count() {
        return fv_count;
    }

    public String getCatId() {
        return catId;
    }

    public String getDownload() {
        return download;
    }
}
