/*
 * Home page response holding a banner list, one ad banner and three material id strings, readable
 * through getters only.
 */
package com.dravelix.alsd.home.bean.result;

import java.io.Serializable;
import java.util.List;

public class HomePageResult implements Serializable{
    private List<HomePageBanner> banners;
    private HomePageBanner adBanner;
    /**
     * These three start non-null, so their getters never return null unless the field is later set
     * to null.
     */
    private String indexMaterialPid = "";
    private String excellentMaterialPid = "";
    private String indexMaterialId = "";

    public HomePageBanner getAdBanner() {
        return adBanner;
    }

    /**
     * Same result as getAdBanner: both return the single adBanner, despite the plural name.
     */
    public HomePageBanner getAdBanners() {
        return adBanner;
    }

    /**
     * May be null when no list was assigned; callers should check before iterating.
     */
    public List<HomePageBanner> getBanners() {
        return banners;
    }

    public String getExcellentMaterialPid() {
        return excellentMaterialPid;
    }

    public String getIndexMaterialId() {
        return indexMaterialId;
    }

    public String getIndexMaterialPid() {
        return indexMaterialPid;
    }
}
