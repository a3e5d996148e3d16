package com.code.community.business.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.main.MainActivity;
import com.code.community.business.main.MoreButtonActivity;
import com.code.community.business.more.faceid.FaceConfigs;
import com.code.community.business.more.faceid.RegisterActivity;
import com.code.community.business.more.faceid.imagehelper.ImageActivity;
import com.code.community.business.more.faceid.imagehelper.ImageModel;
import com.code.community.frame.app.WorkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class GetInformationActivityTest extends AppTestSupport {

    /** 首页 → 更多 → 信息采集 */
    private static GetInformationActivity openTheHub() throws Exception {
        MainActivity home = enterHouse(0);
        home.findViewById(R.id.btn_more).performClick();
        MoreButtonActivity more = follow(home);
        more.findViewById(R.id.get_information).performClick();
        return follow(more);
    }

    @Test
    public void theLicenceServerRefusesSoTheEngineStaysOffAndTheUserIsTold() throws Exception {
        // Every attempt to start the engine asks the licence server once; the count taken here
        // makes the checks independent of earlier tests.
        int asked = licence.refused.size();
        GetInformationActivity hub = openTheHub();
        waitFor(() -> "人脸识别未授权，暂时无法使用".equals(ShadowToast.getTextOfLatestToast()));
        // Opening the hub alone makes one refused request.
        assertEquals(asked + 1, licence.refused.size());

        ShadowToast.reset();
        hub.findViewById(R.id.rv_picture).performClick();
        RegisterActivity camera = follow(hub);
        waitFor(() -> "人脸识别未授权，暂时无法使用".equals(ShadowToast.getTextOfLatestToast()));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(camera); // stops the camera's frame thread

        // The camera screen makes its own request, which is also refused.
        assertEquals(asked + 2, licence.refused.size());
        assertArrayEquals(new byte[4], WorkApplication.globleHandle);
        // After a refusal, no key file may be written.
        assertFalse(new File(FaceConfigs.HW_SECRET_KEY_FILE).exists());
    }

    /** n pictures on the device: each entered in its media store, then written where the store keeps it; their paths. */
    private static String[] pictures(int n) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String[] paths = new String[n];
        for (int i = 0; i < n; i++) {
            ContentValues picture = new ContentValues();
            picture.put(MediaStore.Images.Media.DISPLAY_NAME, "p" + i + ".jpg");
            picture.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            picture.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // Increasing times make the later picture the newer one, and the gallery lists newest
            // first.
            picture.put(MediaStore.Images.Media.DATE_MODIFIED, 1000 + i);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
            // The store decides the file path; the picture is then written to the path it reports.
            try (Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                row.moveToFirst();
                paths[i] = row.getString(0);
            }
            // The store's folder may not exist on the device yet.
            new File(paths[i]).getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(paths[i])) {
                // A real JPEG, so the gallery can decode it; a plain 40×30 bitmap contains no
                // face.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return paths;
    }

    @Test
    public void theGalleryListsTheDevicePicturesAndTheRefusedEngineFindsNoFaceInThem() throws Exception {
        String[] paths = pictures(2);
        GetInformationActivity hub = openTheHub();
        hub.findViewById(R.id.local_iamge).performClick();
        ImageActivity gallery = follow(hub);

        GridView grid = (GridView) gallery.findViewById(R.id.gv_main);
        ListAdapter cells = grid.getAdapter();
        // Only the two pictures entered here are in the store.
        assertEquals(2, cells.getCount());
        assertEquals(paths[1], ((ImageModel) cells.getItem(0)).getPath());
        assertEquals(paths[0], ((ImageModel) cells.getItem(1)).getPath());
        // Checks the older picture, which is the second cell.
        cells.getView(1, null, grid).findViewById(R.id.cb_imageview).performClick();
        gallery.findViewById(R.id.tv_finish).performClick();
        assertEquals("请选择带有人脸的图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void theCheckedPicturesAreCountedAndKeptWhenARowIsReusedOrTheScreenResumes() throws Exception {
        pictures(5);
        GetInformationActivity hub = openTheHub();
        hub.findViewById(R.id.local_iamge).performClick();
        ImageActivity gallery = follow(hub);
        GridView grid = (GridView) gallery.findViewById(R.id.gv_main);
        // Four pictures are checked, one more than the limit of three.
        View[] cells = new View[4];
        for (int i = 0; i < 4; i++) {
            cells[i] = grid.getAdapter().getView(i, null, grid);
            cells[i].findViewById(R.id.cb_imageview).performClick();
        }
        grid.getAdapter().getView(4, cells[3], grid); // the checked row shows the unchecked fifth picture
        // The checked set must survive pause and resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(gallery);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(gallery);

        gallery.findViewById(R.id.tv_finish).performClick();
        assertEquals("图片最多三张", ShadowToast.getTextOfLatestToast());
        // Unchecking one leaves three, which is within the limit, so the face check is reached.
        cells[0].findViewById(R.id.cb_imageview).performClick();
        tap(gallery.findViewById(R.id.tv_finish));
        assertEquals("请选择带有人脸的图片", ShadowToast.getTextOfLatestToast());
    }
}
