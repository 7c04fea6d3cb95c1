/*
 * Checks the share-link rules of NoCodePermHelper against share rows and share-record rows that
 * are written once before all tests. Each share row gets an expiry time relative to now and a JSON
 * context string. The tests look shares up by id, where a suffix after an underscore (701_abc,
 * 706_x) resolves to the bare id. They expect app and form ids to be matched or rejected, view
 * shares to be told from add shares, and input modes and limits to be read. Ids with no share row,
 * such as 799, and the expired or empty rows are the negative cases.
 */
package kd.bos.nocode.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.nocode.TestData;
import kd.bos.orm.query.QFilter;

class ShareTest {
    /**
     * One day in milliseconds, so share 701 expires a day from now and share 702 expired a day
     * ago.
     */
    private static final long DAY = 86400000L;

    private static void share(long id, long expiresIn, String context) {
        // The expiry is the clock at save time plus expiresIn, so the live shares stay live only
        // for a day after the rows are written.
        TestData.save("bos_svc_share", id, "expiretime", new Date(System.currentTimeMillis() + expiresIn),
                "sharecontext_tag", context);
    }

    /**
     * Runs once for the whole class, so every test reads these same rows and no test may change
     * them.
     */
    @BeforeAll
    static void shares() {
        share(701L, DAY, "{\"appId\":\"A\",\"formId\":\"F\",\"type\":\"view\",\"validType\":\"phone\"}");
        share(702L, -DAY, "{\"appId\":\"A\",\"formId\":\"F\",\"type\":\"view\"}");
        share(703L, DAY, "");
        // The context of 704 has a query string after the JSON, and its type=view must not
        // override the JSON type addNew.
        share(704L, DAY, "{\"appId\":\"A\",\"formId\":\"F\",\"type\":\"addNew\",\"inputMode\":\"0\"}?from=wx&type=view");
        share(705L, DAY, "{\"formId\":\"F\",\"type\":\"addNew\",\"inputMode\":\"\",\"inputLimit\":\"1234567890\"}");
        share(706L, DAY, "{\"formId\":\"G\",\"type\":\"addNew\",\"inputMode\":\"2\",\"inputLimit\":\"5\"}");
        share(707L, DAY, "{\"appId\":\"A\",\"type\":\"addNew\",\"inputMode\":\"2\"}");
        // Each record row links a record id to a share id and a batch. The share id of 9001
        // carries a suffix, 701_a, which the tests expect to resolve to share 701.
        TestData.save("bos_nocode_share_record", null, "shareid", "701_a", "recordid", "9001", "batch", "b1");
        TestData.save("bos_nocode_share_record", null, "shareid", "704", "recordid", "9002", "batch", "b1");
        TestData.save("bos_nocode_share_record", null, "shareid", "706", "recordid", "9003", "batch", "b1");
        TestData.save("bos_nocode_share_record", null, "shareid", "799", "recordid", "9004", "batch", "b1");
        TestData.save("bos_nocode_share_record", null, "shareid", "704", "recordid", "9005", "batch", "b2");
        TestData.save("bos_nocode_share_record", null, "shareid", "707", "recordid", "9006", "batch", "b1");
    }

    @Test
    void shareLink() {
        assertTrue(NoCodePermHelper.isShare("A", "F", "701_abc"));
        // A null app id and an empty form id are expected not to restrict the match.
        assertTrue(NoCodePermHelper.isShare(null, "", "701"));
        assertTrue(NoCodePermHelper.isValidShareId("701_abc"));
        assertTrue(NoCodePermHelper.isViewShare("701_abc"));
        assertTrue(NoCodePermHelper.phoneInput("701"));
        assertEquals("F", NoCodePermHelper.getFormIdByShareId("701_abc"));
        // Of the b1 records, only 9001 (share 701) and 9002 (share 704) belong to form F. The
        // share of 9003, 706, is form G, 799 has no share, 707 has no formId, and 9005 is in batch
        // b2.
        assertEquals(new HashSet<>(Arrays.asList(9001L, 9002L)),
                NoCodePermHelper.inputRecords("F", new QFilter("batch", "=", "b1")));
    }

    @Test
    void invalidShares() {
        assertFalse(NoCodePermHelper.isShare("A", "F", ""));
        assertFalse(NoCodePermHelper.isShare("A", "F", "799"));
        // 702 exists but expired a day ago, and 703 has an empty context, so both must be
        // rejected.
        assertFalse(NoCodePermHelper.isShare("A", "F", "702"));
        assertFalse(NoCodePermHelper.isShare("A", "F", "703"));
        assertFalse(NoCodePermHelper.isShare("B", "F", "701"));
        assertFalse(NoCodePermHelper.isShare("A", "G", "701"));
        // The expired 702 still counts as a valid share id, so expiry is expected not to matter to
        // this check.
        assertTrue(NoCodePermHelper.isValidShareId("702_x"));
        assertFalse(NoCodePermHelper.isValidShareId("799"));
        assertFalse(NoCodePermHelper.isValidShareId(null));
    }

    @Test
    void shareConfigIsReadBeforeTheQuestionMark() {
        assertTrue(NoCodePermHelper.isAddShare("704"));
        assertTrue(NoCodePermHelper.isShare("A", "F", "704_x"));
        assertFalse(NoCodePermHelper.isShare("A", "G", "704_x"));
        assertFalse(NoCodePermHelper.isViewShare("704"));
        assertFalse(NoCodePermHelper.isAddShare("701"));
        Map<String, Object> config = NoCodePermHelper.getShareConfig("704_x");
        assertEquals("addNew", config.get("type"));
        assertEquals("0", config.get("inputMode"));
        // An unknown share id gives a null config, while getFormIdByShareId gives an empty string
        // for it rather than null.
        assertNull(NoCodePermHelper.getShareConfig("799"));
        assertFalse(NoCodePermHelper.phoneInput("704"));
        assertFalse(NoCodePermHelper.phoneInput("799"));
        assertEquals("", NoCodePermHelper.getFormIdByShareId("799"));
    }

    @Test
    void inputModesAndLimits() {
        assertEquals(ShareInputMode.INPUT_ONCE, NoCodePermHelper.getAddShareMode("704"));
        // 705 has an empty inputMode and 799 has no share at all, and both are expected to fall
        // back to ALWAYS.
        assertEquals(ShareInputMode.ALWAYS, NoCodePermHelper.getAddShareMode("705"));
        assertEquals(ShareInputMode.ALWAYS, NoCodePermHelper.getAddShareMode("799"));
        assertEquals(ShareInputMode.INPUT_USER_DEFINE, NoCodePermHelper.getAddShareMode("706_x"));
        // The test expects 12345678 from the inputLimit text 1234567890 of share 705, not the full
        // number.
        assertEquals(12345678, NoCodePermHelper.getUserDefineInput("705"));
        assertEquals(5, NoCodePermHelper.getUserDefineInput("706"));
        assertEquals(0, NoCodePermHelper.getUserDefineInput("799"));
        // 707 has no inputLimit and 799 has no share, so both give 0.
        assertEquals(0, NoCodePermHelper.getUserDefineInput("707"));
    }
}
