// Stand-in for the goods component: a plain goods detail screen that names the goods.
package com.jh.qgp.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;

public class GoodsDetailActivity extends Activity {
    public static final String GOODS_ID = "goodsId";
    public static final String GOODS_NAME = "goodsName";

    public static class Show implements IGoodsShowInterface {
        @Override
        public void gotoGoodsDetailActivity(Context context, GoodsTransInfo info) {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra(GOODS_ID, info.getGoodsId());
            intent.putExtra(GOODS_NAME, info.getGoodsName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(GOODS_NAME) + " (" + getIntent().getStringExtra(GOODS_ID) + ")");
        setContentView(text);
    }
}
