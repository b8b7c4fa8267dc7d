/*
 * Integer codes for news article layout styles. The values are not sequential, and negative codes
 * cover the default and multi-picture variants. The fields are static but not final, so any code
 * can reassign them.
 */
package com.pelmedor.newsRecommendInterface.constants;

public class NewsArticleType {
	public static int NEWSARTICLETYPE_LEFT = 0;//左图小标题样式
	public static int NEWSARTICLETYPE_RIGHT = 1;//右图小标题样式
	public static int NEWSARTICLETYPE_CARD = 3;//资讯卡片样式
	public static int NEWSARTICLETYPE_MULTIMEDIA = 6;//多媒体类型
	public static int NEWSARTICLETYPE_LISTTHREEPIC = -2;//资讯表层相关新闻多图
	public static int NEWSARTICLETYPE_PHOTO = 2;//大图栏目
	public static int NEWSARTICLETYPE_DEFAULT = -1;
	public static int NEWSARTICLETYPE_PHOTODOUBLE = -3;//大图栏目
	public static int NEWSARTICLETYPE_PHOTOTHREE = -4;//大图栏目
	public static int NEWSARTICLETYPE_COMMERCIA = 7;
	public static int NEWSARTICLETYPE_FORUM = 5;//社区类型
}
