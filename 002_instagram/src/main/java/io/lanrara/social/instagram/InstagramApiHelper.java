/*
 * Keeps an Instagram access token usable by refreshing it through the Instagram refresh endpoint
 * and saving the result as system properties. getToken prefers the saved token property and falls
 * back to the injected config value. refreshToken returns the cached token JSON while it is more
 * than a day from expiry. Otherwise it calls the endpoint and stores the new token both as JSON
 * and as the plain token string.
 */
package io.lanrara.social.instagram;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.util.SystemPropertyUtil;
import io.lanrara.social.instagram.service.dto.ResponseRefreshTokenDTO;

import kong.unirest.Unirest;

import org.apache.commons.lang3.StringUtils;
import org.broadleafcommerce.common.util.BLCMessageUtils;
import org.broadleafcommerce.common.util.BLCSystemProperty;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class InstagramApiHelper {

    /**
     * Static but set through the instance setter below when Spring creates this component, so
     * static callers see null until then.
     */
    protected static String accessTokenProperty;
    private static final String TOKEN_STORE_SYSTEM_PROPERTY_NAME = "platform.config.social.instagram.access.token.store";
    private static final String TOKEN_SYSTEM_PROPERTY_NAME = "platform.config.social.instagram.access.token";
    private static final String REFRESH_TOKEN_URL_SYSTEM_PROPERTY_NAME = "platform.config.social.instagram.refresh.token.url";

    public static final String URL_REFRESH_TOKEN = "https://graph.instagram.com/refresh_access_token?grant_type=ig_refresh_token";

    public static String getToken() {
        // defaultString falls back only when the resolved property is null; an empty saved
        // property is returned as is.
        return StringUtils.defaultString(getAccessTokenFromSystemProperty(), accessTokenProperty);
    }

    /**
     * Refresh access token if needed
     *      - refresh needed : 1 days before expirationDate
     *
     * @return New access token to obtain media feed
     */
    public static ResponseRefreshTokenDTO refreshToken() {
        String accessToken = getToken();
        if (StringUtils.isEmpty(accessToken)) {
            // With no token at all there is nothing to exchange, so an error with code 500 is
            // returned and no request is sent.
            return new ResponseRefreshTokenDTO(new ErrorDTO(BLCMessageUtils.getMessage("error.message.social.instagram.no.access.token"), 500));
        }

        String tokenStore = BLCSystemProperty.resolveSystemProperty(TOKEN_STORE_SYSTEM_PROPERTY_NAME);
        ResponseRefreshTokenDTO token;
        if (StringUtils.isNotEmpty(tokenStore)) {
            try {
                // If the cached JSON can't be parsed or has no expiration date, the exception is
                // ignored and a live refresh follows.
                token = StringUtil.fromJson(tokenStore, ResponseRefreshTokenDTO.class);
                if (!token.isRefreshNeeded()) {
                    return token;
                }
            } catch (Exception ignore) {
            }
        }

        // The configured URL must already carry a query string, because the token is appended with
        // "&".
        String url = BLCSystemProperty.resolveSystemProperty(REFRESH_TOKEN_URL_SYSTEM_PROPERTY_NAME, URL_REFRESH_TOKEN) + "&access_token=" + accessToken;

        // Failures of this request are outside the try below, so they reach the caller and are not
        // turned into an error object.
        String result = Unirest.get(url).asString().getBody();

        try {
            token = StringUtil.fromJson(result, ResponseRefreshTokenDTO.class);
            // Rebuilt through the constructor so the expiration date is computed from now plus
            // expires_in; a missing or non-numeric expires_in throws and becomes an error object.
            token = new ResponseRefreshTokenDTO(token.getAccess_token(), token.getToken_type(), token.getExpires_in());
            String tokenJson = StringUtil.toJson(token);
            // 미디어 목록을 가져오기위한 token 저장
            SystemPropertyUtil.saveSystemProperty(TOKEN_STORE_SYSTEM_PROPERTY_NAME, tokenJson);
            // 사이트에서 token 조회를 위한 값 저장
            SystemPropertyUtil.saveSystemProperty(TOKEN_SYSTEM_PROPERTY_NAME, token.getAccess_token());
        } catch (Exception e) {
            token = new ResponseRefreshTokenDTO(new ErrorDTO(e));
        }

        return token;
    }

    protected static String getAccessTokenFromSystemProperty() {
        return BLCSystemProperty.resolveSystemProperty(TOKEN_SYSTEM_PROPERTY_NAME);
    }

    @Value("${platform.config.social.instagram.access.token:}")
    public void setAccessTokenProperty(String tokenProperty) {
        accessTokenProperty = tokenProperty;
    }
}
