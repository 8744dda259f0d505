/*
 * Mutable holder for one status entry in a category listing: thumbnail, title, fv_count,
 * view_count, video URL, category fields and a download value. Every value is a String, so counts
 * stay as text and any arithmetic needs parsing by the caller.
 */
package com.ck.vidtok.video.status.model;

public class CategoryListData {
    private String img_thimnail;
    private String status_title;
    private String fv_count;
    private String view_count;
    private String status_url;
    private String cat_id;
    /**
     * cat_id and catId are separate fields, each set from its own constructor argument; changing
     * one does not change the other.
     */
    private String catId, catName;
    private String download;

    /**
     * The download value is kept as plain text; no format is checked here.
     */
    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    /**
     * Takes all nine values in declaration order, ending with download. All are positional
     * strings, so swapping two arguments compiles but mixes the fields.
     */
    public CategoryListData(String img_thimnail, String status_title, String fv_count, String view_count, String status_url, String cat_id, String catId, String catName, String download) {
        this.img_thimnail = img_thimnail;
        this.status_title = status_title;
        this.fv_count = fv_count;
        this.view_count = view_count;
        this.status_url = status_url;
        this.cat_id = cat_id;
        this.catId = catId;
        this.catName = catName;
        this.download = download;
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

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
