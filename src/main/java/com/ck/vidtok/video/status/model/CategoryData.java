/*
 * Plain holder for one category entry: an image name, an image id and a category id, all kept as
 * strings with no checks.
 */
package com.ck.vidtok.video.status.model;

public class CategoryData {

    private String img_name;
    private String img_id;
    private String cat_id;

    /**
     * Arguments are stored as given; null is accepted and returned unchanged by the getters.
     */
    public CategoryData(String img_name, String img_id, String cat_id) {
        this.img_name = img_name;
        this.img_id = img_id;
        this.cat_id = cat_id;
    }

    public String getImg_name() {
        return img_name;
    }

    public String getImg_id() {
        return img_id;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setImg_name(String img_name) {
        this.img_name = img_name;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }
}
