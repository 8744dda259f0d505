/*
 * Mutable holder for one status entry with the same fields as RelatedStatusData plus a category id
 * and a download value, all strings with no validation.
 */
package com.ck.vidtok.video.status.model;

public class StatusRandomData {
    String img_thimnail;
    String status_title;
    String cat_name;
    String fv_count;
    String view_count;
    String status_url;
    /**
     * Package-private fields that classes in this package can read and write without the
     * accessors.
     */
    String id,catId;
    String download;

    /**
     * Nine positional strings with id, catId and download last, in that order; the two id
     * arguments can be swapped without a compile error.
     */
    public StatusRandomData(String img_thimnail, String status_title, String cat_name, String fv_count, String view_count, String status_url, String id,String catId,String download) {
        this.img_thimnail = img_thimnail;
        this.status_title = status_title;
        this.cat_name = cat_name;
        this.fv_count = fv_count;
        this.view_count = view_count;
        this.status_url = status_url;
        this.id = id;
        this.catId=catId;
        this.download=download;
    }

    /**
     * Returned as stored; no format is imposed on this value.
     */
    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getImg_thimnail() {
        return img_thimnail;
    }

    public void setImg_thimnail(String img_thimnail) {
        this.img_thimnail = img_thimnail;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getFv_count() {
        return fv_count;
    }

    public void setFv_count(String fv_count) {
        this.fv_count = fv_count;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getStatus_url() {
        return status_url;
    }

    public void setStatus_url(String status_url) {
        this.status_url = status_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
