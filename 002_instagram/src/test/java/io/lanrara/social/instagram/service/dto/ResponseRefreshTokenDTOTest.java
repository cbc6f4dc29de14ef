/*
 * Writes a token DTO to JSON and reads it back through StringUtil. Checks that the token, the
 * expires_in value and the computed expiration date survive the round trip, and that the copy
 * reports no refresh needed.
 */
package io.lanrara.social.instagram.service.dto;

import io.lanrara.common.util.StringUtil;

import org.junit.Test;

import static org.junit.Assert.*;

public class ResponseRefreshTokenDTOTest {

    @Test
    public void jsonRoundTripKeepsExpirationDate() {
        ResponseRefreshTokenDTO token = new ResponseRefreshTokenDTO("IGtoken", "bearer", "5184000");
        ResponseRefreshTokenDTO read = StringUtil.fromJson(StringUtil.toJson(token), ResponseRefreshTokenDTO.class);
        assertEquals("IGtoken", read.getAccess_token());
        assertEquals("5184000", read.getExpires_in());
        assertEquals(token.getExpirationDate(), read.getExpirationDate());
        assertFalse(read.isRefreshNeeded());
    }
}
