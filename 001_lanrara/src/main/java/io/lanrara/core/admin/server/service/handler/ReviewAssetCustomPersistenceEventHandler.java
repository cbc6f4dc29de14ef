/*
 * Adds a read-only, form-hidden "item.imageUrl" field to admin review-asset screens, but only for
 * requests whose custom criteria include "ADMIN_CRITERIA_REVIEW_ASSET". postInspect appends the
 * field's definition to the class metadata so the admin knows about the column. postFetch then
 * adds the same property to every fetched record and fills it from the review asset's stored URL.
 * It fills the value only when the record has an "id" and the review service finds an asset for
 * it. Both hooks share buildImageUrlProperty, so the metadata and the per-record property always
 * carry the same name and settings.
 */
package io.lanrara.core.admin.server.service.handler;

import io.lanrara.core.review.domain.ReviewAsset;
import io.lanrara.core.review.domain.ReviewAssetImpl;
import io.lanrara.core.review.service.ReviewService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.broadleafcommerce.cms.file.service.StaticAssetService;
import org.broadleafcommerce.common.exception.ServiceException;
import org.broadleafcommerce.common.presentation.client.SupportedFieldType;
import org.broadleafcommerce.common.presentation.client.VisibilityEnum;
import org.broadleafcommerce.openadmin.dto.BasicFieldMetadata;
import org.broadleafcommerce.openadmin.dto.ClassMetadata;
import org.broadleafcommerce.openadmin.dto.CriteriaTransferObject;
import org.broadleafcommerce.openadmin.dto.DynamicResultSet;
import org.broadleafcommerce.openadmin.dto.Entity;
import org.broadleafcommerce.openadmin.dto.MergedPropertyType;
import org.broadleafcommerce.openadmin.dto.PersistencePackage;
import org.broadleafcommerce.openadmin.dto.Property;
import org.broadleafcommerce.openadmin.server.service.persistence.PersistenceManager;
import org.broadleafcommerce.openadmin.server.service.persistence.PersistenceManagerEventHandlerAdapter;
import org.broadleafcommerce.openadmin.server.service.persistence.PersistenceManagerEventHandlerResponse;
import org.springframework.util.CollectionUtils;

/**
 * 파일의 url 정보를 표시하기 위해 item.imageUrl 항목을 추가한다.
 */
@Deprecated
public class ReviewAssetCustomPersistenceEventHandler extends PersistenceManagerEventHandlerAdapter {

    /**
     * Supplies the static asset URL prefix that postFetch strips from each asset URL.
     */
    @Resource(name = "blStaticAssetService")
    protected StaticAssetService staticAssetService;

    /**
     * Looks up the ReviewAsset behind each fetched record's id.
     */
    @Resource(name="rcmReviewService")
    protected ReviewService reviewService;

    /**
     * Gate for both hooks; a request whose custom criteria lack the marker string is passed
     * through untouched with NOT_HANDLED.
     */
    protected Boolean canHandleWith(PersistencePackage persistencePackage) {
        return ArrayUtils.contains(persistencePackage.getCustomCriteria(), "ADMIN_CRITERIA_REVIEW_ASSET");
    }

    @Override
    public PersistenceManagerEventHandlerResponse postInspect(PersistenceManager persistenceManager,
            DynamicResultSet resultSet, PersistencePackage persistencePackage) throws ServiceException {

        if (!canHandleWith(persistencePackage)) {
            return new PersistenceManagerEventHandlerResponse().withDynamicResultSet(resultSet)
                    .withStatus(PersistenceManagerEventHandlerResponse.PersistenceManagerEventHandlerResponseStatus.NOT_HANDLED);
        } else {
            // The metadata's property array is rebuilt as a list so one extra entry can be
            // appended, then written back as a new array sized to the list.
            ClassMetadata cmd = resultSet.getClassMetaData();
            Property[] props = cmd.getProperties();

            List<Property> propList = new ArrayList<Property>();
            CollectionUtils.mergeArrayIntoCollection(props, propList);
            propList.add(buildImageUrlProperty());
            cmd.setProperties(propList.toArray(new Property[propList.size()]));
        }

        return new PersistenceManagerEventHandlerResponse().withDynamicResultSet(resultSet)
                .withStatus(PersistenceManagerEventHandlerResponse.PersistenceManagerEventHandlerResponseStatus.HANDLED);
    }

    @Override
    public PersistenceManagerEventHandlerResponse postFetch(PersistenceManager persistenceManager,
            DynamicResultSet resultSet, PersistencePackage persistencePackage, CriteriaTransferObject cto) throws ServiceException {

        if (!canHandleWith(persistencePackage)) {
            return new PersistenceManagerEventHandlerResponse().withDynamicResultSet(resultSet)
                    .withStatus(PersistenceManagerEventHandlerResponse.PersistenceManagerEventHandlerResponseStatus.NOT_HANDLED);
        } else {
            // With no records there is nothing to enrich, and the loop is skipped.
            if (resultSet.getTotalRecords() > 0) {
                for(Entity entity : resultSet.getRecords()) {
                    // The property is added before the id check, so a record without an id or
                    // without a matching asset still carries "item.imageUrl", only with no value
                    // set.
                    entity.addProperty(buildImageUrlProperty());
                    Property pId = entity.findProperty("id");

                    if(pId != null) {
                        // The id arrives as a string; a value that is not a valid long makes
                        // Long.valueOf throw NumberFormatException, which aborts the whole fetch.
                        ReviewAsset reviewAsset = reviewService.findReviewAsset(Long.valueOf(pId.getValue()));
                        if (reviewAsset != null) {
                            //item.imageUrl
                            Property pImageUrl = entity.findProperty("item.imageUrl");
                            String assetUrlPrefix = staticAssetService.getStaticAssetUrlPrefix();
                            // Keeps only the part of the URL after the prefix; e.g. URL
                            // "/cmsstatic/img/a.jpg" with prefix "/cmsstatic" yields "/img/a.jpg".
                            // If the prefix does not occur in the URL, substringAfter returns an
                            // empty string, and a null URL gives null.
                            pImageUrl.setValue(StringUtils.substringAfter(reviewAsset.getUrl(), assetUrlPrefix));
                        }
                    }
                }
            }
        }

        return new PersistenceManagerEventHandlerResponse().withDynamicResultSet(resultSet)
                .withStatus(PersistenceManagerEventHandlerResponse.PersistenceManagerEventHandlerResponseStatus.HANDLED);
    }

    /**
     * Builds a fresh Property on each call, so every record and the metadata get their own
     * instance instead of sharing one object.
     */
    private Property buildImageUrlProperty() {
        SupportedFieldType fieldType = SupportedFieldType.STRING;
        Property property = new Property();

        property.setName("item.imageUrl");
        BasicFieldMetadata fieldMetadata = new BasicFieldMetadata();
        property.setMetadata(fieldMetadata);
        fieldMetadata.setFieldType(fieldType);
        fieldMetadata.setAvailableToTypes(new String[] { ReviewAssetImpl.class.getName() }); // The fully qualified class name of the target entity
        fieldMetadata.setMutable(false);
        fieldMetadata.setInheritedFromType(ReviewAssetImpl.class.getName()); // The fully qualified class name of the target entity
        fieldMetadata.setForeignKeyCollection(false);
        fieldMetadata.setMergedPropertyType(MergedPropertyType.PRIMARY);
        // FORM_HIDDEN keeps the field off the edit form, and together with mutable=false and
        // readOnly=true it cannot be edited.
        fieldMetadata.setVisibility(VisibilityEnum.FORM_HIDDEN);
        fieldMetadata.setName("imageUrl");
        fieldMetadata.setFriendlyName("Item_ImageUrl"); // The key to be used when finding the localized entry to show as the name for the form item.
        fieldMetadata.setHelpText(null);
        fieldMetadata.setSecurityLevel("");
        fieldMetadata.setExplicitFieldType(fieldType);
        fieldMetadata.setLargeEntry(false);
        fieldMetadata.setProminent(true);
        fieldMetadata.setRequired(false);
        fieldMetadata.setBroadleafEnumeration("");
        fieldMetadata.setReadOnly(true);
        fieldMetadata.setRequiredOverride(false);
        fieldMetadata.setTranslatable(false);
        // Order 100 sets where the field sorts among the entity's other fields.
        fieldMetadata.setOrder(100);
        return property;
    }
}
