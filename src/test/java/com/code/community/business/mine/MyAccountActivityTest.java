package com.code.community.business.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.main.MainActivity;
import com.code.community.frame.app.WorkApplication;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics lets the picked avatar decode as a real bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAccountActivityTest extends AppTestSupport {

    private static MyAccountActivity openProfile(MainActivity home) throws Exception {
        MyAccountActivity account = fromTab(home, R.id.tab_mine, R.id.information);
        // The profile counts as loaded once the phone number is shown.
        waitFor(() -> ((TextView) account.findViewById(R.id.phone_number)).length() > 0);
        return account;
    }

    @Test
    public void theNameRowChangesTheName() throws Exception {
        MyAccountActivity account = openProfile(enterHouse(0));
        TextView name = (TextView) account.findViewById(R.id.user_name);
        assertEquals("张伟", name.getText().toString());
        assertEquals("男", text(account, R.id.user_sex_view));
        try {
            account.findViewById(R.id.change_name).performClick();
            ChangeNameActivity change = follow(account);
            EditText field = (EditText) change.findViewById(R.id.name);
            assertEquals("张伟", field.getText().toString());
            field.setText("张小伟");
            change.findViewById(R.id.submit).performClick();
            waitFor(change::isFinishing);
            // The name view changes only after the result is passed back to the account screen.
            returnFrom(change, account);
            waitFor(() -> name.getText().toString().equals("张小伟"));

            // Both the server record and the locally kept name must carry the new name.
            assertEquals("张小伟", server.data.get("users").get(0).get("name").asText());
            assertEquals("张小伟", WorkApplication.getmSpUtil().getName());
        } finally {
            ((ObjectNode) server.data.get("users").get(0)).put("name", "张伟");
            // Each house also holds the user's name, so houses are reset along with the user.
            for (JsonNode h : server.data.get("houses")) {
                ((ObjectNode) h).put("userName", "张伟");
            }
        }
    }

    @Test
    public void aPickedAvatarIsUploadedSavedAndShownInTheCentre() throws Exception {
        putPicture("me.png");
        // Granted up front so the avatar pick does not stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = enterHouse(0);
        MyAccountActivity account = openProfile(home);

        account.findViewById(R.id.my_picture).performClick();
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Read after the success toast; the centre must then show this same picture.
        String headPic = server.data.get("users").get(0).get("headpic").asText();
        tap(account.findViewById(R.id.house_back));
        returnFrom(account, home);
        waitFor(() -> shows((ImageView) home.findViewById(R.id.my_user_picture), headPic));
    }
}
