/*
 * Maps a review onto T_REVIEW with a generated id, long-text contents and the list of its assets.
 * ReviewDTO copies the id and contents, and the admin shows the assets as a sub-collection.
 */
package io.lanrara.core.review.domain;

import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.broadleafcommerce.common.presentation.AdminPresentation;
import org.broadleafcommerce.common.presentation.AdminPresentationCollection;

@Entity
@Table(name = "T_REVIEW")
public class ReviewImpl implements Serializable {

    @Id
    @IdGenerator(value = "Review", columnName = "REVIEW_ID")
    protected Long id;

    /**
     * Text makes MappingAnnotationIntegrator widen CONTENTS so that long reviews fit past the
     * default column length.
     */
    @Column(name = "CONTENTS")
    @Text
    @AdminPresentation(friendlyName = "Contents", prominent = true)
    protected String contents;

    /**
     * The admin's fetch of this list carries ADMIN_CRITERIA_REVIEW_ASSET, so each record gets its
     * item.imageUrl.
     */
    @OneToMany(targetEntity = ReviewAssetImpl.class, mappedBy = "review")
    @AdminPresentationCollection(friendlyName = "Assets", customCriteria = "ADMIN_CRITERIA_REVIEW_ASSET")
    protected List<ReviewAsset> assets = new ArrayList<ReviewAsset>();

    /**
     * Null until the entity is persisted, when the table generator for the Review segment assigns
     * it.
     */
    public Long getId() {
        return id;
    }

    public String getContents() {
        return contents;
    }
}
