package com.code.community.frame.widget.annexes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.bean.Commonbean.FileUploadResult;
import com.code.community.bean.SystemFile;
import com.code.community.business.main.LoginActivity;
import com.code.community.business.more.ConnectWyAddActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnexesViewTest extends AppTestSupport {

    @Test
    public void picksTheGalleryPicturesAndUploadsThem() throws Exception {
        LoginActivity login = logIn("13800000000", "123456");
        waitFor(login::isFinishing);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        byte[][] bytes = {"first picture".getBytes(), "second picture".getBytes()};
        for (int i = 0; i < 2; i++) {
            File f = new File(pictures, (char) ('a' + i) + ".jpg");
            Files.write(f.toPath(), bytes[i]);
            // Newer files are listed first: b.jpg, modified at 2,000,000 ms, comes before a.jpg at
            // 1,000,000 ms, so the rows read b then a.
            f.setLastModified(1000000L * (i + 1));
        }
        ConnectWyAddActivity screen = Robolectric.buildActivity(ConnectWyAddActivity.class).setup().get();
        AnnexesView annexes = (AnnexesView) screen.findViewById(R.id.annex_dealing);
        GridView grid = (GridView) annexes.findViewById(R.id.grid);

        // The first cell opens the source dialog, and choosing the album there takes the gallery
        // pictures.
        grid.getAdapter().getView(0, null, grid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_album).performClick();

        List<SystemFile> rows = annexes.getFileList();
        ListAdapter adapter = grid.getAdapter();
        // Two picked pictures give three cells, so the grid holds one cell beyond the files.
        assertEquals(3, adapter.getCount());
        assertEquals("b.jpg", rows.get(0).getFileName());
        assertEquals("a.jpg", rows.get(1).getFileName());
        List<String> paths = new ArrayList<>();
        annexes.uploadFiles(new NetToolCallBackWithPreDeal<FileUploadResult>(screen) {
            @Override
            public void success(ConnResult<FileUploadResult> result, NetTool.NetAsyncTask task) {
                for (SystemFile file : result.getObj().getFileList()) {
                    paths.add(file.getFilePath());
                }
            }

            @Override
            public void fail(ConnResult<FileUploadResult> result, NetTool.NetAsyncTask task) {
            }
        });
        // The upload answers asynchronously, so wait until the callback has collected both
        // returned paths.
        waitFor(() -> paths.size() == 2);
        List<String> stored = new ArrayList<>();
        for (String path : paths) {
            // Each returned path serves as the fileId for fetching the stored bytes back from the
            // test server.
            try (InputStream in = new URL(server.baseUrl() + "/manage/common/fileUpload/fileDownload?fileId=" + path).openStream()) {
                stored.add(new String(in.readAllBytes()));
            }
        }
        assertArrayEquals(new String[]{"second picture", "first picture"}, stored.toArray()); // as the rows, in the order sent
    }

    @Test
    public void shownFilesTakeTheirNameFromThePathAndDownloadOnce() throws Exception {
        ConnectWyAddActivity screen = Robolectric.buildActivity(ConnectWyAddActivity.class).setup().get();
        AnnexesView annexes = (AnnexesView) screen.findViewById(R.id.annex_dealing);
        SystemFile picked = new SystemFile();
        picked.setFilePath("/sdcard/DCIM/a.jpg");
        SystemFile served = new SystemFile();
        served.setFilePath("community-17.apk");
        served.setFileName("community-17.apk");
        served.setFileType(4);
        annexes.setEdit(false);
        annexes.setFileList(new ArrayList<>(Arrays.asList(picked, served)));
        // setFileList fills in what the picked file lacks: its name from the last path segment,
        // and file type 1.
        assertEquals("a.jpg", picked.getFileName());
        assertEquals(Integer.valueOf(1), picked.getFileType());

        GridView grid = (GridView) annexes.findViewById(R.id.grid);
        View row = grid.getAdapter().getView(1, null, grid); // shown: its download starts
        row.performClick(); // while it runs
        // A second click while the download runs only shows this notice and does not start another
        // download.
        assertEquals("正在下载,请稍候", ShadowToast.getTextOfLatestToast());
        // The progress bar hides once that single download has ended.
        waitFor(() -> row.findViewById(R.id.progress).getVisibility() == View.GONE);
    }
}
