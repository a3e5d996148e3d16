package com.code.community.business.more;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.main.MoreButtonActivity;
import com.code.community.frame.activity.ImageDetailActivity;
import com.code.community.frame.base.BaseUrl;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The visitor records the 更多 hub opens: visitor pictures and visitor car passes. */
@RunWith(RobolectricTestRunner.class)
public class VisitorRecordsTest extends AppTestSupport {

    /** The picture was fetched from the stand-in and decoded for display. */
    private static boolean shown(String fileId) {
        // A picture counts as shown once a decoded bitmap for its full image URL sits in the
        // loader's memory cache.
        return !MemoryCacheUtils.findCachedBitmapsForImageUri(BaseUrl.getImageUrl(fileId), ImageLoader.getInstance().getMemoryCache()).isEmpty();
    }

    @Test
    public void visitorPicturesListTheHousesVisitorsWithTheirPhotoNewestFirst() throws Exception {
        // Clearing the memory cache first stops shown() from passing on bitmaps left over from an
        // earlier test.
        ImageLoader.getInstance().clearMemoryCache();
        MoreButtonActivity more = fromHome(R.id.btn_more);
        more.findViewById(R.id.visitor_pic).performClick();
        VisitorPicListActivity pictures = follow(more);
        View list = pictures.findViewById(R.id.activity_visitor_list);
        waitFor(() -> !rows(list, R.id.name).isEmpty());

        assertEquals(asList("刘洋", "赵磊", "陈刚"), rows(list, R.id.name));
        assertEquals(asList("2024-08-12 15:30", "2024-08-11 09:00", "2024-08-10 10:05"), rows(list, R.id.time));
        waitFor(() -> shown("visitor2") && shown("capture1")); // 刘洋 was not captured: his booking photo stands in

        // a recycled row shows its own visitor only: 赵磊 has neither picture, so the placeholder, not 刘洋's photo
        ListView listView = list(list);
        // Row 0's view is passed as the convertView for row 1, so a picture the adapter failed to
        // reset would carry over from 刘洋 to 赵磊.
        View recycled = listView.getAdapter().getView(1, listView.getAdapter().getView(0, null, listView), listView);
        // The placeholder is not a BitmapDrawable, but a decoded photo would be.
        assertFalse(((ImageView) recycled.findViewById(R.id.info_pic)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void carPassesShowTheirStatusAndAPictureOpensLarge() throws Exception {
        MoreButtonActivity more = fromHome(R.id.btn_more);
        more.findViewById(R.id.car_pass_record).performClick();
        CarPassRecordActivity cars = follow(more);
        View list = cars.findViewById(R.id.list_view_car);
        waitFor(() -> !rows(list, R.id.car_number).isEmpty());

        assertEquals(asList("粤B12345", "粤A54321", "粤B66666", "粤C88888"), rows(list, R.id.car_number));
        assertEquals(asList("待入场", "车场内", "待出场", "离场"), rows(list, R.id.come_state));
        assertEquals("2024-08-20 18:30", rows(list, R.id.leave_time).get(3));

        ListView listView = (ListView) ((ViewGroup) list).getChildAt(0);
        listView.getAdapter().getView(3, null, listView).findViewById(R.id.car_pic).performClick();
        // getNextStartedActivity consumes the intent, so the later assertNull only sees activities
        // started after this point.
        Intent big = shadowOf(cars).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), big.getComponent().getClassName());
        // The extra carries the bare file id. A full address is checked separately.
        assertEquals("car2", big.getStringExtra(ImageDetailActivity.FLAG_IMAGE_URLS));

        // a recycled row shows its own pass only: the first car is not in yet, so it has no picture and no times
        View recycled = listView.getAdapter().getView(0, listView.getAdapter().getView(3, null, listView), listView);
        // Row 3 has a picture and both times and is reused for row 0, which has neither. A tap
        // must therefore start nothing and the time must be blank.
        recycled.findViewById(R.id.car_pic).performClick();
        assertNull(shadowOf(cars).getNextStartedActivity());
        assertEquals("", text(recycled, R.id.leave_time));
    }

    @Test
    public void aPullThatFailsEndsSoTheNextPullAsksAgain() throws Exception {
        VisitorPicListActivity pictures = tap(fromHome(R.id.btn_more), R.id.visitor_pic);
        View list = pictures.findViewById(R.id.activity_visitor_list);
        waitFor(() -> !rows(list, R.id.name).isEmpty());

        pullTwiceWhileDown(list);
    }

    @Test
    public void aCarPassWithoutNumberOrStatusOnARecycledRowIsBlankAndAFailedPullShowsNoData() throws Exception {
        ObjectNode car = (ObjectNode) stored("visitorCars", "id", "504");
        ObjectNode seeded = car.deepCopy();
        // The number and status are missing only while the list first loads.
        car.remove(asList("carNumber", "carCurrentStatus"));
        CarPassRecordActivity cars = tap(fromHome(R.id.btn_more), R.id.car_pass_record);
        View list = cars.findViewById(R.id.list_view_car);
        waitFor(() -> !rows(list, R.id.car_number).isEmpty());
        // setAll restores the seeded fields, so later reads of record 504 see them again.
        car.setAll(seeded);

        ListView listView = list(list);
        // Row 0's view, which holds a number and a status, is reused for the stripped row. Blank
        // fields show that the adapter clears them and does not keep row 0's text.
        View recycled = listView.getAdapter().getView(3, listView.getAdapter().getView(0, null, listView), listView);
        assertEquals("", text(recycled, R.id.car_number));
        assertEquals("", text(recycled, R.id.come_state));

        // With the server down the refresh fails, and the screen must swap the list for the
        // no-data view.
        server.down = true;
        pullDown(list);
        waitFor(() -> cars.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aPictureGivenByItsFullAddressOpensLargeToo() throws Exception {
        // BaseUrl.getImageUrl turns the id into a full address, which is the other form the extra
        // accepts.
        Intent intent = new Intent().putExtra(ImageDetailActivity.FLAG_IMAGE_URLS, BaseUrl.getImageUrl("car2"));
        ImageDetailActivity big = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        waitFor(() -> shows((ImageView) big.findViewById(R.id.big_image), "car2"));
    }
}
