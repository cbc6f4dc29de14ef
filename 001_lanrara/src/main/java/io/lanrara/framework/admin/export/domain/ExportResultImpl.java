/*
 * JPA entity for T_ADMIN_EXPORT that stores one admin export and gives its title to the admin as
 * the main entity name. The section type is kept as a string column and converted to and from
 * SectionType through EnumTypeUtil on every get and set. Download history records form a child
 * collection owned by ExportDownloadHistoryImpl.exportResult. The setter replaces the list's
 * contents in place, so the managed list object is kept.
 */
package io.lanrara.framework.admin.export.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.framework.admin.config.dto.SectionType;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.broadleafcommerce.common.admin.domain.AdminMainEntity;
import org.broadleafcommerce.openadmin.server.security.domain.AdminUser;
import org.broadleafcommerce.openadmin.server.security.domain.AdminUserImpl;
import org.hibernate.annotations.BatchSize;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_ADMIN_EXPORT")
@Description(name = "AdminExport 정보", comment = "관리자도구에서 데이터를 다운로드한 기록을 저장한다.")
public class ExportResultImpl implements ExportResult, AdminMainEntity {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "ExportResult", columnName = "EXPORT_ID")
    protected Long id;

    @Column(name = "TITLE")
    protected String title;

    /**
     * String form of SectionType; read and write it through getSectionType and setSectionType
     * rather than directly.
     */
    @Column(name = "SECTION_TYPE")
    protected String sectionType;

    @ManyToOne(targetEntity = AdminUserImpl.class)
    @JoinColumn(name = "ADMIN_USER_ID")
    @IndexField
    @Description(name = "AdminUser id", comment = "데이터를 Export 한 AdminUser")
    protected AdminUser adminUser;

    @Column( name = "REQUEST_DATA")
    @Text
    protected String requestData;

    @Column(name = "ASSET_URL")
    protected String assetUrl;

    /**
     * Not initialised, so a new export holds null rather than zero until this is set.
     */
    @Column(name = "DOWNLOAD_COUNT")
    protected Integer downloadCount;

    @OneToMany( targetEntity = ExportDownloadHistoryImpl.class, mappedBy = "exportResult", orphanRemoval = true )
    @BatchSize(size = 50)
    protected List<ExportDownloadHistory> exportDownloadHistories = new ArrayList<>();

    /**
     * Converts on every call, so the result follows whatever string the column currently holds.
     */
    @Override
    public SectionType getSectionType() {
        return (SectionType) EnumTypeUtil.getEnumType( SectionType.class, sectionType );
    }

    @Override
    public void setSectionType(final SectionType sectionType) {
        this.sectionType = EnumTypeUtil.getType( sectionType );
    }

    /**
     * The title doubles as the admin's main entity name, so a null title gives a null name.
     */
    @Override
    public String getMainEntityName() {
        return getTitle();
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public AdminUser getAdminUser() {
        return adminUser;
    }

    @Override
    public String getRequestData() {
        return requestData;
    }

    @Override
    public String getAssetUrl() {
        return assetUrl;
    }

    @Override
    public Integer getDownloadCount() {
        return downloadCount;
    }

    @Override
    public List<ExportDownloadHistory> getExportDownloadHistories() {
        return exportDownloadHistories;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setTitle(final String title) {
        this.title = title;
    }

    @Override
    public void setAdminUser(final AdminUser adminUser) {
        this.adminUser = adminUser;
    }

    @Override
    public void setRequestData(final String requestData) {
        this.requestData = requestData;
    }

    @Override
    public void setAssetUrl(final String assetUrl) {
        this.assetUrl = assetUrl;
    }

    @Override
    public void setDownloadCount(final Integer downloadCount) {
        this.downloadCount = downloadCount;
    }

    /**
     * A null argument throws NullPointerException from the ArrayList copy before the current list
     * is touched.
     */
    @Override
    public void setExportDownloadHistories(final List<ExportDownloadHistory> exportDownloadHistories) {
        // Changes the existing list's contents: replacing the list object on a managed entity with
        // orphan removal fails at flush.
        List<ExportDownloadHistory> histories = new ArrayList<>( exportDownloadHistories );
        // The copy is taken before clearing, so passing this entity's own list back in keeps its
        // elements instead of emptying both.
        this.exportDownloadHistories.clear();
        this.exportDownloadHistories.addAll( histories );
    }
}
