// Stand-in for the goods component's IGoodsShowInterface.
package com.jh.qgp.goodsinterface.interfaces;

import android.content.Context;

import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;

public interface IGoodsShowInterface {
    void gotoGoodsDetailActivity(Context context, GoodsTransInfo info);
}
