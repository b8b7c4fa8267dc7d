package com.jh.recommendcomponent.dto;

/**
 * One recommended goods item as the views show it; prices are plain numbers as text.
 */
public class ViewDisPlayDTO {
    private String itemId;
    private String name;
    private String price;
    private String marketPrice;
    private String imageUrl;
    private String appId;

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAppId() {
        return appId;
    }
}
