package com.ixtadex.trendingapps.couplephotosuit.datamodels;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * Holds one promotion entry with its name, image and URL. It has no setters, so the fields are
 * filled only by reflection or deserialization and stay null if a field is absent.
 */
public class PromotionContent implements Serializable {

    private String promoName;

    private String promoImage;

    private String promoUrl;

    /**
     * Gets promo name
     * @return Name of the promotional content
     */
    public String getPromoName() {
        return promoName;
    }

    /**
     * Gets the image of the promo content
     * @return Image of the promotional content
     */
    public String getPromoImage() {
        return promoImage;
    }

    /**
     * Gets the promo url of the content
     * @return Url of the promotional content
     */
    public String getPromoUrl() {
        return promoUrl;
    }

    @NonNull
    @Override
    public String toString() {
        return "PromotionContent{" +
                "promoName='" + promoName + '\'' +
                ", promoImage='" + promoImage + '\'' +
                ", promoUrl='" + promoUrl + '\'' +
                '}';
    }
}
