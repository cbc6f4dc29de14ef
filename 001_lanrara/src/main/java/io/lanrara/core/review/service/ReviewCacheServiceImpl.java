/*
 * Keeps a per-review copy of review data. refreshReview reloads the entity through the blPU
 * persistence unit, rebuilds its DTO and stores it under the review id, or drops the entry when
 * the review is gone.
 */
package io.lanrara.core.review.service;

import io.lanrara.core.review.domain.ReviewImpl;
import io.lanrara.core.review.dto.ReviewDTO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

@Service("rcmReviewCacheService")
public class ReviewCacheServiceImpl implements ReviewCacheService {

    @PersistenceContext(unitName = "blPU")
    protected EntityManager em;

    protected final Map<Long, ReviewDTO> reviewCache = new ConcurrentHashMap<Long, ReviewDTO>();

    @Override
    public ReviewDTO refreshReview(Long reviewId) {
        ReviewImpl review = em.find(ReviewImpl.class, reviewId);
        if (review == null) {
            reviewCache.remove(reviewId);
            return null;
        }
        // find may return an instance already held in the current persistence context; refresh
        // rereads the row so the DTO reflects the stored data.
        em.refresh(review);
        ReviewDTO reviewDTO = new ReviewDTO(review);
        reviewCache.put(reviewId, reviewDTO);
        return reviewDTO;
    }
}
