// Stand-in for XBanner: a banner model gives its image address.
package com.stx.xhb.xbanner.d;

public abstract class b_2 {
    public abstract String getXBannerUrl();
}
