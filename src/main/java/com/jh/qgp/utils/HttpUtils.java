/*
 * Builds the full request URLs for the app's network calls by joining a base address, looked up by
 * key in AddressConfig, with a fixed service path. Two keyed bases feed nearly every builder. The
 * ZPH base serves activity, presell, seckill, search and share services. The BTP base serves
 * commodity, category, collection, user and cart services. Separate keys hold item recommendation,
 * the MD log endpoint and promotions. Nothing is cached here: every call repeats the lookup, so a
 * base changed in AddressConfig shows up in the next URL built. Paths are appended with no
 * separator, so each configured base must already end with one.
 */
package com.jh.qgp.utils;

import com.jh.common.app.application.AddressConfig;

public class HttpUtils {

    /**
     * Every ZPH service URL below starts with this value. If the lookup yields null, string
     * concatenation makes those URLs begin with the text null.
     */
    public static String getUrlBaseZph() {

        return AddressConfig.getInstance().getAddress("ZPHAddress");
    }

    /**
     * Base for all BTP URLs below, both the .svc service operations and the web page routes such
     * as the share and detail views, so changing the BTPAddress entry moves all of them at once.
     */
    public static String getUrlBaseBtp() {
        return AddressConfig.getInstance().getAddress("BTPAddress");
    }

    /**
     * Returns the raw ItemRecAddress value with no path added, so the caller supplies the whole
     * request path.
     */
    public static String getUrlItemRec() {
        return AddressConfig.getInstance().getAddress("ItemRecAddress");
    }

    /**
     * The query key is left open, so the caller appends the log payload directly, giving the MD
     * base plus "?log=" plus its string.
     */
    public static String getMDUrl() {
        return AddressConfig.getInstance().getAddress("MDAddress") + "?log=";
    }

    /**
     * 群购商品列表完全配置
     */
    public static String getGoodsListUrl() {

        return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.GeneralActivity4MobileSV.svc/GetActComdty4PavilionByActIdII";
    }

    /**
     * 首页推荐商品列表完全配置
     */
    public static String getRecmdGoodsListUrl() {

        return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.RecommendSV.svc/RecmdComdty";
    }

    /**
     * 首页推荐商品
     *
     * @return
     */
    public static String getAdvertiseGoodsListUrl() {

        // Looks commodities up by a set of ids on the BTP CommoditySV service, not on the ZPH base
        // used by the other home page builders.
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.CommoditySV.svc/GetCommodityByIds";
    }

    /**
     * 店铺商品列表
     *
     * @return
     */
    public static String getShopGoodsListUrl() {
        // The three shop list builders share the BTP base but differ in service and operation:
        // CommoditySV GetCommodityList here, AppSetSV GetCommodityListV2 next, and CommoditySV
        // GetCommodityListV2 after that. Switching a caller between them changes the server
        // contract, not the address.
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.CommoditySV.svc/GetCommodityList";
    }

    /**
     * 店铺商品指定列表
     *
     * @return
     */
    public static String getShopGoodsListUrlHT() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.AppSetSV.svc/GetCommodityListV2";
    }

    /**
     * 店铺商品列表V2
     *
     * @return
     */
    public static String getShopGoodsListUrlNew() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.CommoditySV.svc/GetCommodityListV2";
    }

    /**
     * 获取应用类别名称
     *
     * @return
     */
    public static String getAppNameListUrl() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.AppSetSV.svc/GetCategoryAppList";
    }

    //添加/删除店铺收藏
    public static String AddCollectUrl() {
        // Saves a shop collection on SetCollectionSV. The same service removes collections through
        // DeleteCollectUrl and reports the current state through ISCollectUrl.
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/SaveAppCollection";
    }

    /**
     * Resolves to the same DeleteCollections path as DeleteCollectShopfoUrl and
     * DeleteCollectGoodsfoUrl, so one server operation handles both shop and goods removals.
     */
    public static String DeleteCollectUrl() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/DeleteCollections";
    }

    public static String ISCollectUrl() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/CheckAppCollected";
    }

    //全平台搜索
    public static String getCategorytUrl() {
        // This path targets the BTP CategorySV service. The ZPH keyword search is built by
        // getGoodsSearchUrl instead.
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.CategorySV.svc/GetCommodityListV2";
    }

    /**
     * 预约商品列表
     */
    public static String getAppointGoodsListUrl() {
        return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.PresellSV.svc/GetPresellComdty2";
    }

    public static String shareGoodsListUrl() {
        // Ends with an open query string, so callers append their own name=value pairs straight
        // after the question mark.
        return getUrlBaseBtp() + "SetMobile/CommodityView/?";
    }

    /**
     * 获取首页数据
     *
     * @return
     */
    public static String getHomePagerUrl() {
        return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.Activity4IndexSV.svc/GetHomePageData2";
    }

    /**
     * 特惠活动 GetPromotionData2
     *
     * @return
     */
    public static String getPromotionActiveUrl() {
        return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.Activity4IndexSV.svc/GetPromotionData2";
    }

    /**
     * 固定类别活动
     *
     * @return
     */
    public static String getFixedCategoryActiveUrl() {
        return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.Activity4IndexSV.svc/GetActivityListData2";
    }

    /**
     * 分享规则说明
     *
     * @return
     */
    public static String getShareDeSUrl() {
        // A page route under the BTP base rather than a .svc service path.
        return getUrlBaseBtp() + "ShareRedEnvelope/ShowRuleDescription";
    }

    // ///////////////////商品详情///////////////////////////

    /**
     * 获取商品详情
     */
    public static String getGoodsInfoUrl() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.CommoditySV.svc/GetCommodityDetailsZPH";
    }

    /**
     * Same CommoditySV service as getGoodsInfoUrl, but it calls the GetCommodityDetailsByActId
     * operation instead of GetCommodityDetailsZPH.
     */
    public static String getGoodsInfoUrlByActId() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.CommoditySV.svc/GetCommodityDetailsByActId";
    }



    /**
     * 获取商品秒杀列表
     *
     * @return
     */
    public static String getGoodsSecondsKillListUrl() {
        return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.SeckillSV.svc/GetSeckillComdty2";
    }

    /**
     * 获取商品详情
     */
    public static String getGoodsInfoWebUrl() {
        // Ends at "id=", so the caller appends the commodity id to get the detail page address.
        return getUrlBaseBtp() + "CommodityDetail/index?id=";
    }

    /**
     * 获取商品分类信息
     */
    @Deprecated
    public static String getGoodsSortInfoUrl() {
        // Marked deprecated. getGoodsDrawerSortInfoUrl is the other category lookup on the same
        // CategorySV service.
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.CategorySV.svc/GetCategory2";
    }

    /**
     * 获取商品抽屉分类信息
     */
    public static String getGoodsDrawerSortInfoUrl() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.CategorySV.svc/GetCategoryByDrawer";
    }

    public static String getShareGoodsDetails() {
        return getUrlBaseBtp() + "Mobile/CommodityView?commodityIds";
    }

    /**
     * 收藏商品 或者取消收藏
     */
    public static String getGoodsCollectUrl() {

        // One SaveCommodityCollection path serves both collecting and cancelling, so the URL alone
        // cannot tell the two apart.
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/SaveCommodityCollection";
    }

    // ////////收藏店铺//////////////
    public static String getCollectShopfoUrl() {
        // Lists the collected shops. The matching goods list comes from getCollectGoodsfoUrl on
        // the same service.
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/GetCollectionApps";
    }

    public static String DeleteCollectShopfoUrl() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/DeleteCollections";
    }

    // ///////////商品收藏///////////////////////////////
    public static String getCollectGoodsfoUrl() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/GetCollectionComs";
    }

    public static String DeleteCollectGoodsfoUrl() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.SetCollectionSV.svc/DeleteCollections";
    }

    /**
     * 获取商品评论
     */
    public static String getGoodsCommentsUrl() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.ReviewSV.svc/GetReviewOnlyByCommodityId";
    }

    /**
     * 获取我的个人信息
     *
     * @return
     */
    public static String getUserUrl() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.BTPUserSV.svc/GetUser";
    }

    /**
     * 保存个人数据
     *
     * @return
     */
    public static String updateUserUrl() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.BTPUserSV.svc/UpdateUser";
    }

    public static String getUserInfoCountUrl() {
        // Uses AppSetSV, not the BTPUserSV service behind getUserUrl and updateUserUrl.
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.AppSetSV.svc/GetUserInfoCount";
    }

    /**
     * 获取我的预约商品信息
     *
     * @return
     */
    public static String getMyPresellComdtyUrl() {
        return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.PresellSV.svc/GetMyPresellComdty";
    }

    /**
     * 加入购物车
     *
     * @return
     */
    public static String getAddShoppingCartUrl() {

        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.ShoppingCartSV.svc/SaveShoppingCart";

    }

    /**
     * 加入购物车 详情接口
     */
    public static String getAddShoppingCartUrlNew() {
        // SaveShoppingCartNew is a separate server operation from the SaveShoppingCart path built
        // by getAddShoppingCartUrl.
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.ShoppingCartSV.svc/SaveShoppingCartNew";
    }


    public static String getCheckGoodsAppointmentUrl() {
        // PresellSV also serves the verification code and save operations below, so every
        // appointment URL follows the ZPH base together.
        return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.PresellSV.svc/CheckMyPresellComdty";
    }

    /**
     * 检查商品是否可以购买
     */
    public static String getCheckGoodsBuyUrl() {
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.CommoditySV.svc/CheckCommodityNew";
    }

    /**
     * 获取商品预约验证码
     * @return
     */
    public static String getGoodsAppointmentVerifyCodeUrl() {
        return getUrlBaseZph()
                + "Pelmedor.AMP.ZPH.SV.PresellSV.svc/GetVerifyCode";
    }

    /**
     * 商品预约
     */
    public static String getSaveGoodsAppointmentUrl() {
        return getUrlBaseZph()
                + "Pelmedor.AMP.ZPH.SV.PresellSV.svc/SaveMyPresellComdty2";
    }

    /**
     * 获取分享信息，如：标题，描述，链接
     */
    public static String getShareContentUrl() {
        return getUrlBaseZph() +
                "Pelmedor.AMP.ZPH.SV.ShareSV.svc/GetShareContentByType";
    }

    /**
     * 秒杀提醒配置接口
     *
     * @return
     */
    public static String getSeckillConfigUrl() {
        return getUrlBaseZph()
                + "Pelmedor.AMP.ZPH.SV.SeckillSV.svc/GetSeckillConfig2";
    }

    /**
     * 获取配送信息
     */
    public static String getESNetListUrl() {
        return getUrlBaseZph()
                + "Pelmedor.AMP.ZPH.SV.ESNetSV.svc/GetESNetList";
    }


    @Deprecated
    public static String getWebConatctUrl() {
        // Unlike every other builder, it ignores AddressConfig and returns a fixed absolute
        // address, so base changes never reach it.
        return "http://www.365webcall.com/chat/ChatWin3.aspx?settings=YOUR_WEBCALL_SETTINGS";
    }

    /**
     * 全平台搜索
     */
    public static String getGoodsSearchUrl() {
        return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.HotSearchSV.svc/SearchComdty";
    }

    /**
     * 热词信息
     */
    public static String getHotKeyWordsUrl() {
        // Shares the HotSearchSV service with getGoodsSearchUrl.
        return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.HotSearchSV.svc/GetHotSearchWord";
    }

    /**
     * 获取今日闪购蒙版图片
     */
    public static String getMaskPic() {
        return getUrlBaseZph() + "Pelmedor.AMP.ZPH.SV.ConfigManageSV.svc/GetMaskPicIV";
    }

    public static String getVoucherUrl() {
        // Returns the PromotionAddress value as is, with no path appended.
        return AddressConfig.getInstance().getAddress("PromotionAddress");
    }

    public static String getCommodityAttrStocks(){
        // Reads commodity attributes from the same CommoditySV service as the detail builders.
        return getUrlBaseBtp() + "Pelmedor.AMP.BTP.SV.CommoditySV.svc/GetCommodityAttribute";
    }
}
