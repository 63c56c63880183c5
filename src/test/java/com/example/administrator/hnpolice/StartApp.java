/*
 * Feeds a city in by hand: HomeFragment is found by its class-name tag, and its location callback
 * gets an AMapLocation with error code 0. The test then waits for the weather text and prints
 * every visible non-empty text, depth first. Finally it draws the decor view into a bitmap and
 * writes it as PNG. GraphicsMode NATIVE lets that drawing produce real pixels.
 */
package com.example.administrator.hnpolice;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.example.administrator.hnpolice.ui.home.HomeFragment;
import com.example.administrator.hnpolice.ui.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches MainActivity as Android would, hands the home screen a
 * located city as the device would, prints the texts on screen and saves target/screenshot.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty string is the provider name, and error code 0 marks the fix as successful.
        AMapLocation location = new AMapLocation("");
        location.setCity("长沙市");
        location.setErrorCode(0);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        home.onLocationChanged(location);
        TextView temp = activity.findViewById(R.id.tv_weather_temp);
        // Weather arrives over the network, so the screen is incomplete until the temperature text
        // is filled.
        TestUtil.waitFor(() -> temp.getText().length() > 0);
        // A final idle lets the views bound to the weather data settle before printing and
        // drawing.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size as laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty text views are left out so the output has no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
