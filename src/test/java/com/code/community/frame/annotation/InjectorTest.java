package com.code.community.frame.annotation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.frame.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plain Application replaces the app's own, so the app's start-up code does not run for this
 * test
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InjectorTest {

    /**
     * Its field must be filled by the activity's own start, because the test never calls the
     * injector for it
     */
    public static class Screen extends BaseActivity {
        @InjectView(id = R.id.big_image)
        private ImageView bigImage;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // No inject call follows, yet bigImage must be set once create() returns, which the
            // first asserts check
            setContentView(R.layout.zone_image_detail_layout);
        }

        @Override
        protected void setOnClickListener() {
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void reload() {
        }

        @Override
        public void onSingleClick(View v) {
        }
    }

    /**
     * A plain object with no view of its own: injectView(part, root) looks the id up under root
     * and sets the private field
     */
    static class Part {
        @InjectView(id = R.id.title)
        private TextView title;
    }

    @Test
    public void fillsFieldsOfActivityInSetContentViewAndOfAnyObject() {
        Screen screen = Robolectric.buildActivity(Screen.class).create().get();
        assertNotNull(screen.bigImage);
        // assertSame, because the field must hold the very view found in the layout
        assertSame(screen.findViewById(R.id.big_image), screen.bigImage);

        // Inflated with a null parent, so root is detached and the lookup works without any
        // activity
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.zone_image_detail_layout, null);
        Part part = new Part();
        Injector.getInstance().injectView(part, root);
        assertSame(root.findViewById(R.id.title), part.title);
    }
}
