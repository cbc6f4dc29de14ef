package io.lanrara.core.review.service;

import io.lanrara.core.review.domain.ReviewAsset;

/**
 * Lookups of review data.
 */
public interface ReviewService {

    /**
     * The asset with that id, or null.
     */
    ReviewAsset findReviewAsset(Long reviewAssetId);
}
