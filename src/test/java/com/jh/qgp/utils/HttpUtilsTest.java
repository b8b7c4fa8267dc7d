/*
 * Checks under Robolectric that each service address HttpUtils returns is the local base address
 * followed by its own service path, one assertion per address, all in a single test.
 */
package com.jh.qgp.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    @Test
    public void serviceAddressesJoinTheConfiguredBaseAddresses() {
        // The comparisons are exact strings, so the trailing "/", "?log=" and "id=" endings must
        // stay as they are for these assertions to pass.
        assertEquals("http://127.0.0.1:18123/zph/Pelmedor.AMP.ZPH.SV.RecommendSV.svc/RecmdComdty",
                HttpUtils.getRecmdGoodsListUrl());
        assertEquals("http://127.0.0.1:18123/btp/CommodityDetail/index?id=", HttpUtils.getGoodsInfoWebUrl());
        assertEquals("http://127.0.0.1:18123/itemrec/", HttpUtils.getUrlItemRec());
        assertEquals("http://127.0.0.1:18123/md/?log=", HttpUtils.getMDUrl());
        assertEquals("http://127.0.0.1:18123/promotion/", HttpUtils.getVoucherUrl());
    }
}
