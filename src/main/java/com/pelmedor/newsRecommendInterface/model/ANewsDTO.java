package com.pelmedor.newsRecommendInterface.model;

/**
 * One news item, as the news components hand it to an INewsListItem.
 */
public class ANewsDTO {
}
