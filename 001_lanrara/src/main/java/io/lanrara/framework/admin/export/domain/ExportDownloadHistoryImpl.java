/*
 * JPA entity that maps each download record to T_ADMIN_EXPORT_HISTORY through two many-to-one
 * links: one to the downloaded export result via EXPORT_ID and one to the admin user via
 * ADMIN_USER_ID. This side owns the EXPORT_ID column. A record is linked to its export result in
 * the database only when setExportResult is called; adding it to that result's history list alone
 * stores no link. JOINED inheritance keeps any subclass columns in separate tables joined on the
 * id.
 */
package io.lanrara.framework.admin.export.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.broadleafcommerce.openadmin.server.security.domain.AdminUser;
import org.broadleafcommerce.openadmin.server.security.domain.AdminUserImpl;

@Entity @Inheritance( strategy = InheritanceType.JOINED )
@Table(name = "T_ADMIN_EXPORT_HISTORY")
@Description(name = "AdminExport 다운로드 기록", comment = "Export 된 데이터를 다운로드한 AdminUser 를 기록")
public class ExportDownloadHistoryImpl implements ExportDownloadHistory {

    @Id @Description( name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "ExportDownloadHistory", columnName = "HISTORY_ID")
    protected Long id;

    /**
     * Owning side of ExportResultImpl.exportDownloadHistories; while this is null, EXPORT_ID stays
     * empty.
     */
    @ManyToOne( targetEntity = ExportResultImpl.class)
    @JoinColumn(name = "EXPORT_ID")
    @IndexField
    @Description( name = "ExportResult.id", comment = "매핑된 ExportResult.id")
    protected ExportResult exportResult;

    @ManyToOne(targetEntity = AdminUserImpl.class)
    @JoinColumn(name = "ADMIN_USER_ID")
    @IndexField
    @Description( name = "AdminUser id", comment = "데이터를 Export 한 AdminUser")
    protected AdminUser adminUser;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public ExportResult getExportResult() {
        return exportResult;
    }

    @Override
    public AdminUser getAdminUser() {
        return adminUser;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setExportResult(final ExportResult exportResult) {
        this.exportResult = exportResult;
    }

    @Override
    public void setAdminUser(final AdminUser adminUser) {
        this.adminUser = adminUser;
    }
}
