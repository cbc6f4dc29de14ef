INSERT INTO T_REVIEW (REVIEW_ID, CONTENTS) VALUES (1, 'Soft fabric, true to size.');
INSERT INTO T_REVIEW (REVIEW_ID, CONTENTS) VALUES (2, 'Arrived late, but the colour is lovely.');
INSERT INTO T_REVIEW_ASSET (REVIEW_ASSET_ID, URL, REVIEW_ID) VALUES (1, '/cmsstatic/review/1-front.jpg', 1);
INSERT INTO T_REVIEW_ASSET (REVIEW_ASSET_ID, URL, REVIEW_ID) VALUES (2, '/cmsstatic/review/1-back.jpg', 1);
INSERT INTO T_REVIEW_ASSET (REVIEW_ASSET_ID, URL, REVIEW_ID) VALUES (3, 'https://images.example.com/review/2.jpg', 2);
INSERT INTO BLC_SYSTEM_PROPERTY (BLC_SYSTEM_PROPERTY_ID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (1, 'platform.config.social.instagram.access.token', 'IGexampleToken');
INSERT INTO BLC_SYSTEM_PROPERTY (BLC_SYSTEM_PROPERTY_ID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (2, 'platform.config.social.instagram.refresh.token.url', 'http://localhost:18123/refresh_access_token?grant_type=ig_refresh_token');
INSERT INTO SEQUENCE_GENERATOR (ID_NAME, ID_VAL) VALUES ('SystemPropertyImpl', 1000);
