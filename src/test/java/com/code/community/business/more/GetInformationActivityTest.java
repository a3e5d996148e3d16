package com.code.community.business.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.main.MoreButtonActivity;
import com.code.community.business.more.faceid.FaceConfigs;
import com.code.community.business.more.faceid.RegisterActivity;
import com.code.community.frame.app.WorkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GetInformationActivityTest extends AppTestSupport {

    @Test
    public void theLicenceServerRefusesSoTheEngineStaysOffAndTheUserIsTold() throws Exception {
        MoreButtonActivity more = Robolectric.buildActivity(MoreButtonActivity.class).setup().get();
        more.findViewById(R.id.get_information).performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        int asked = licence.refused.size();
        GetInformationActivity hub = Robolectric.buildActivity(GetInformationActivity.class, open).setup().get();
        waitFor(() -> "人脸识别未授权，暂时无法使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asked + 1, licence.refused.size());

        ShadowToast.reset();
        hub.findViewById(R.id.rv_picture).performClick();
        Intent capture = shadowOf(hub).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), capture.getComponent().getClassName());
        Robolectric.buildActivity(RegisterActivity.class, capture).setup();
        waitFor(() -> "人脸识别未授权，暂时无法使用".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(asked + 2, licence.refused.size());
        assertArrayEquals(new byte[4], WorkApplication.globleHandle);
        assertFalse(new File(FaceConfigs.HW_SECRET_KEY_FILE).exists());
    }
}
