/*
 * Holds an Instagram token response or an error, and derives an absolute expiration time from the
 * relative expires_in seconds.
 */
package io.lanrara.social.instagram.service.dto;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.web.response.ResponseHolder;

import lombok.Getter;
import lombok.Setter;

import java.time.LocalDateTime;

@Getter
public class ResponseRefreshTokenDTO implements ResponseHolder {
    @Setter
    protected String access_token;
    @Setter
    protected String token_type;
    @Setter
    protected String expires_in;
    @Setter
    protected LocalDateTime expirationDate;
    @Setter
    protected ErrorDTO error;

    public ResponseRefreshTokenDTO(String access_token, String token_type, String expires_in) {
        this.access_token = access_token;
        this.token_type = token_type;
        this.expires_in = expires_in;
        // For example, expires_in "3600" sets the expiration to one hour from construction; a null
        // or non-numeric value throws NumberFormatException.
        this.expirationDate = LocalDateTime.now().plusSeconds(Integer.valueOf(expires_in));
    }

    /**
     * Error results leave every token field null, so the expiry checks below throw on them.
     */
    public ResponseRefreshTokenDTO(ErrorDTO error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return StringUtil.toJson(this);
    }

    public boolean isAvailableNow() {
        return expirationDate.isAfter(LocalDateTime.now());
    }

    public boolean isRefreshNeeded() {
        // True from one day before expiration onward, so a token expiring in 30 hours is still
        // reused while one expiring in 20 hours is refreshed.
        return LocalDateTime.now().isAfter(expirationDate.minusDays(1));
    }
}
