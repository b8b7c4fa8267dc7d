// Stand-in for the goods component's GoodsTransInfo: which goods to show.
package com.jh.qgp.goodsinterface.dto;

public class GoodsTransInfo {
    private final String goodsId;
    private final String goodsName;

    public GoodsTransInfo(String goodsId, String goodsName, String appId, boolean isActivity) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }
}
