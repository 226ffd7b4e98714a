package com.ixtadex.trendingapps.couplephotosuit.datamodels;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the promotion list. The list is null, not empty, when the field is absent, so callers must
 * check it before iterating.
 */
public class PromotionContentResponse implements Serializable {

    private List<PromotionContent> promotions;

    /**
     * Gets the promotional contents from the response
     * @return List of promotional content
     */
    public List<PromotionContent> getPromotions() {
        return promotions;
    }

    @NonNull
    @Override
    public String toString() {
        return "PromotionContentResponse{" +
                "promotions=" + promotions +
                '}';
    }
}
