package com.fennovel.hddparent.pages.entity;

/**
 * One page of the home carousel.
 */
public class BannerBean {
    public String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
