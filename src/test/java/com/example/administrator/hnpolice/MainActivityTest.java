package com.example.administrator.hnpolice;

import static com.example.administrator.hnpolice.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.administrator.hnpolice.ui.main.MainActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenIsFilled() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        assertEquals("湖南公安服务平台", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.recycle_service)).getAdapter().getItemCount());
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recycle_hot)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycle_bottom)).getAdapter().getItemCount());
        assertEquals(7, ((Banner) activity.findViewById(R.id.banner)).getChildCount());
        assertEquals(9, ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getChildCount());
    }
}
