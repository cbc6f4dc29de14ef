/*
 * Looks up review assets by id through the blPU persistence unit.
 */
package io.lanrara.core.review.service;

import io.lanrara.core.review.domain.ReviewAsset;
import io.lanrara.core.review.domain.ReviewAssetImpl;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

@Service("rcmReviewService")
public class ReviewServiceImpl implements ReviewService {

    @PersistenceContext(unitName = "blPU")
    protected EntityManager em;

    @Override
    public ReviewAsset findReviewAsset(Long reviewAssetId) {
        // Returns null when no row has that id; a null id makes find throw
        // IllegalArgumentException.
        return em.find(ReviewAssetImpl.class, reviewAssetId);
    }
}
