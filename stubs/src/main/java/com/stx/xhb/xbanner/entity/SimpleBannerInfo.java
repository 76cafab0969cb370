// Stand-in for XBanner: a banner model gives its image address.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public abstract String getXBannerUrl();
}
