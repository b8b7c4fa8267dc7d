// Stand-in for the goods component's constants.
package com.jh.qgp.goodsinterface.constants;

public class GoodsContants {
    public static final String QGPGOODSCOMPONENTNAME = "QGPGoodsComponent";
}
