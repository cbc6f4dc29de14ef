package io.lanrara.framework.admin.config.dto;

import org.broadleafcommerce.common.BroadleafEnumerationType;

/**
 * The admin section a record comes from; the type is the section key.
 */
public enum SectionType implements BroadleafEnumerationType {
    /**
     * The type is the section key, as in /customer-rank/1. EnumTypeUtil finds constants by it, so
     * a changed key no longer matches strings written earlier.
     */
    REVIEW("review", "Review"),
    CUSTOMER_RANK("customer-rank", "Customer Rank");

    protected final String type;
    protected final String friendlyType;

    SectionType(final String type, final String friendlyType) {
        this.type = type;
        this.friendlyType = friendlyType;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getFriendlyType() {
        return friendlyType;
    }
}
