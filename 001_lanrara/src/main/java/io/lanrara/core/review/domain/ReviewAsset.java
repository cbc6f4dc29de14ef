package io.lanrara.core.review.domain;

import java.io.Serializable;

/**
 * A file attached to a review, served from the static-asset URL.
 */
public interface ReviewAsset extends Serializable {

    /**
     * Returned exactly as stored in column URL.
     */
    String getUrl();
}
