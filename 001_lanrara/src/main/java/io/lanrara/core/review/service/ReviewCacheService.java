package io.lanrara.core.review.service;

import io.lanrara.core.review.dto.ReviewDTO;

/**
 * Review data cached by review id.
 */
public interface ReviewCacheService {

    /**
     * Reloads the review from the database, replaces its cached data and returns it; null when no
     * such review exists.
     */
    ReviewDTO refreshReview(Long reviewId);
}
