/*
 * Maps a review attachment onto T_REVIEW_ASSET: a generated id, the URL shown in the admin, and a
 * REVIEW_ID link to its review.
 */
package io.lanrara.core.review.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.broadleafcommerce.common.presentation.AdminPresentation;

@Entity
@Table(name = "T_REVIEW_ASSET")
public class ReviewAssetImpl implements ReviewAsset {

    @Id
    @IdGenerator(value = "ReviewAsset", columnName = "REVIEW_ASSET_ID")
    protected Long id;

    @Column(name = "URL")
    @AdminPresentation(friendlyName = "URL", prominent = true)
    protected String url;

    /**
     * This side owns the REVIEW_ID column, because ReviewImpl.assets is mappedBy it; adding an
     * asset to that list alone writes no link.
     */
    @ManyToOne(targetEntity = ReviewImpl.class)
    @JoinColumn(name = "REVIEW_ID")
    protected ReviewImpl review;

    @Override
    public String getUrl() {
        return url;
    }
}
