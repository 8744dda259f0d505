/*
 * Mutable holder for one related status entry with thumbnail, title, category name, fv_count,
 * view_count, video URL and id, all as strings.
 */
package com.ck.vidtok.video.status.model;

public class RelatedStatusData {
    /**
     * Fields are package-private, so classes in this package can read and write them directly
     * without going through the accessors.
     */
    String img_thimnail;
    String status_title;
    String cat_name;
    String fv_count;
    String view_count;
    String status_url;
    String id;

    public void setImg_thimnail(String img_thimnail) {
        this.img_thimnail = img_thimnail;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setFv_count(String fv_count) {
        this.fv_count = fv_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public void setStatus_url(String status_url) {
        this.status_url = status_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_thimnail() {
        return img_thimnail;
    }

    public String getStatus_title() {
        return status_title;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getFv_count() {
        return fv_count;
    }

    public String getView_count() {
        return view_count;
    }

    public String getStatus_url() {
        return status_url;
    }

    public String getId() {
        return id;
    }

    /**
     * The only constructor takes all seven values; unlike StatusRandomData, there is no category
     * id or download field.
     */
    public RelatedStatusData(String img_thimnail, String status_title, String cat_name, String fv_count, String view_count, String status_url, String id) {
        this.img_thimnail = img_thimnail;
        this.status_title = status_title;
        this.cat_name = cat_name;
        this.fv_count = fv_count;
        this.view_count = view_count;
        this.status_url = status_url;
        this.id = id;
    }
}
