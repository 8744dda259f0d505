/*
 * Holds one downloaded item: a video name and path plus an image name and path, all as strings.
 */
package com.ck.vidtok.video.status.model;

public class DownloadedData {
   String imgPah;
   String vid_name;
   String vidPath,imgName;

    /**
     * Argument order differs from field order: vid_name comes first, then imgPah, vidPath and
     * imgName, so callers pass the video name before the image path.
     */
    public DownloadedData(String vid_name, String imgPah, String vidPath, String imgName) {
        this.vid_name = vid_name;
        this.imgPah = imgPah;
        this.vidPath = vidPath;
        this.imgName = imgName;
    }

    public String getVid_name() {
        return vid_name;
    }

    public String getImgPah() {
        return imgPah;
    }

    public String getVidPath() {
        return vidPath;
    }

    public String getImgName() {
        return imgName;
    }

    public void setVid_name(String vid_name) {
        this.vid_name = vid_name;
    }

    public void setImgPah(String imgPah) {
        this.imgPah = imgPah;
    }

    public void setVidPath(String vidPath) {
        this.vidPath = vidPath;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
