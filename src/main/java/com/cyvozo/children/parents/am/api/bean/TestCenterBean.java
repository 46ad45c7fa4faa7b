/*
 * Groups a header object and a list of banners for the test center response; both are returned
 * exactly as stored and are null when missing from the JSON.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.util.List;

public class TestCenterBean {

    private TestCenterHeaderBean header;
    private List<TestCenterBannersBean> banners;

    public List<TestCenterBannersBean> getBanners() {
        return this.banners;
    }

    public TestCenterHeaderBean getHeader() {
        return this.header;
    }

    public void setBanners(List<TestCenterBannersBean> banners) {
        this.banners = banners;
    }

    public void setHeader(TestCenterHeaderBean header) {
        this.header = header;
    }
}
