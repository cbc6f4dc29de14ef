/*
 * Exposes the Instagram token helpers to Broadleaf template expressions under the name instagram.
 */
package io.lanrara.social.instagram.service;

import io.lanrara.social.instagram.InstagramApiHelper;
import io.lanrara.social.instagram.service.dto.ResponseRefreshTokenDTO;

import org.broadleafcommerce.common.web.expression.BroadleafVariableExpression;
import org.springframework.stereotype.Component;

@Component
public class InstagramVariableExpression implements BroadleafVariableExpression {
    @Override
    public String getName() {
        return "instagram";
    }

    public String getToken() {
        return InstagramApiHelper.getToken();
    }

    public ResponseRefreshTokenDTO getRefreshedToken() {
        // May send a refresh request and overwrite the saved token properties when the cached
        // token is missing or near expiry.
        return InstagramApiHelper.refreshToken();
    }
}
