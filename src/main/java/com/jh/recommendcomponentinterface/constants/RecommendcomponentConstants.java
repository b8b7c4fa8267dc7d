package com.jh.recommendcomponentinterface.constants;

/**
 * Business names under which other components ask for recommendation views.
 */
public class RecommendcomponentConstants {
    public static final String Recommend = "Recommend";
}
