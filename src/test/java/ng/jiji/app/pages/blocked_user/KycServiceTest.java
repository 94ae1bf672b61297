/*
 * Checks how KycService.makeConfig chooses the job type and the selfie use, and that submitting
 * refuses to run without a captured selfie. config() fills every other argument with fixed values,
 * so only the server's job type and the enrolment flag vary between cases.
 */
package ng.jiji.app.pages.blocked_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.melvadex.libsmileid.exception.SIDException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ng.jiji.app.pages.blocked_user.kyc_submit.KycService;
import ng.jiji.utils.images.FileCache;

@RunWith(RobolectricTestRunner.class)
public class KycServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final KycService service = new KycService(context);

    private KycService.Config config(Integer jobType, Boolean entered) {
        return service.makeConfig("TL", "PASSPORT", "A1", "Ada", "L", "1990-01-02", jobType, "job", "7",
                null, null, entered);
    }

    /** The server's job type wins; without one an enrolled user is authenticated, others enrolled. */
    @Test
    public void jobTypeFollowsTheServerThenTheEnrolment() {
        // A job type from the server is taken as it is, whatever the enrolment flag says.
        assertEquals(6, config(6, true).getJobType());
        assertEquals(KycService.JOB_TYPE_AUTHENTICATE, config(null, true).getJobType());
        assertTrue(config(null, true).getUseEnrolledSelfie());
        assertEquals(KycService.JOB_TYPE_ENROLL, config(null, false).getJobType());
        // A null enrolment flag is treated like false: the user is enrolled, and the enrolled
        // selfie is not used.
        assertEquals(KycService.JOB_TYPE_ENROLL, config(null, null).getJobType());
        assertFalse(config(null, null).getUseEnrolledSelfie());
    }

    /** A check can't be sent before a selfie was taken. */
    @Test
    public void submitNeedsASelfie() {
        // Deletes every file in the image cache whose name starts with SELFIE_PREFIX, so a selfie
        // left by an earlier test can't satisfy the check.
        File[] old = FileCache.imageDir(context).listFiles((dir, name) -> name.startsWith(KycService.SELFIE_PREFIX));
        if (old != null) for (File f : old) assertTrue(f.delete());
        try {
            service.makeNetworkRequest().submit(config(null, false));
            fail("submitted without a selfie");
        } catch (SIDException e) {
            // The refusal comes as an SIDException carrying ERROR_CAPTURE_FAILED.
            assertEquals(SIDException.ERROR_CAPTURE_FAILED, e.getErrorCode());
        }
    }
}
