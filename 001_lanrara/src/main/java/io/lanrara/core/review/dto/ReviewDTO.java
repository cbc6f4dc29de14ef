package io.lanrara.core.review.dto;

import io.lanrara.core.review.domain.ReviewImpl;

/**
 * A review's data as the admin review screen shows it.
 */
public class ReviewDTO {
    protected Long reviewId;
    protected String contents;

    /**
     * Copies id and contents once; later changes to the entity do not reach this object.
     */
    public ReviewDTO(ReviewImpl review) {
        this.reviewId = review.getId();
        this.contents = review.getContents();
    }

    public Long getReviewId() {
        return this.reviewId;
    }

    public String getContents() {
        return this.contents;
    }
}
