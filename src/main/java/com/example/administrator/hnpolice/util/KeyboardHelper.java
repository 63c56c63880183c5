/*
 * Detects whether the soft keyboard is shown by measuring how much the activity's root content
 * view shrinks. A bind method records an unshrunk baseline height and registers a global layout
 * listener. On each layout the listener measures the current height, learns the keyboard height
 * from the first real shrink, and reports onShow or onHide to the listener from
 * setKeyboardChangeListener. removeListener detaches whatever the latest bind registered.
 */
package com.example.administrator.hnpolice.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class KeyboardHelper {
    /**
     * Keyboard height learned from the first real shrink; 0 means it is not known yet.
     */
    private int keyBoardHeight = 0;
    private boolean isFirst = true;//判断是否为第一次显示键盘
    private boolean isShowing = false;//判断键盘是否在显示中
    private int originalHeight = 0;//未显示时的屏幕高度
    private View view;//使用时要求该view必须填充屏幕，否则可能会出现问题
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Latest measured height: the root view's height in bindRootKeyBoard, and the visible frame's
     * bottom in bindRectJudgeKeyBoard.
     */
    private int ChangedHeight = 0;
    private Rect outRect;
    private int virtualBarHeight = 0;


    @Deprecated
    public void bindRootKeyBoard(Context context) {
        //获取虚拟导航栏高度
        virtualBarHeight = getVirtualBarHeight(context);


        //获取当前Activity最外层布局View
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        // The content frame's first child is the root of the activity's own layout, so that layout
        // must already be set before binding.
        view = content.getChildAt(0);

        //未显示时的屏幕高度
        if (view != null) {
            //布局完成后再获取view的高度
            view.post(new Runnable() {
                @Override
                public void run() {
                    originalHeight = view.getHeight() + virtualBarHeight;
                }
            });
        }

        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes that leave the height unchanged are skipped, so callbacks fire
                // only on a size change.
                if (ChangedHeight == view.getHeight()) {
                    return;
                }
                ChangedHeight = view.getHeight();
                // No decision is made until the posted baseline exists, and a height above the
                // baseline is not treated as a keyboard.
                if (ChangedHeight == 0 || ChangedHeight > originalHeight || originalHeight == 0) {
                    return;
                } else {
                    if (isFirst) {
                        keyBoardHeight = originalHeight - ChangedHeight;
                        isFirst = false;
                    }
                    int abs = originalHeight - ChangedHeight;//键盘高度变化差
                    //键盘显示
                    if (abs >= keyBoardHeight - virtualBarHeight) {
                        isShowing = true;
                    } else {
                        isShowing = false;
                    }
                    //处理回调
                    if (keyboardChangeListener != null) {
                        if (isShowing()) {
                            keyboardChangeListener.onShow();
                        } else {
                            keyboardChangeListener.onHide();
                        }
                    }
                }
            }
        };
        //添加view树布局变化全局监听
        view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * 通过窗口可见区域的高度变化判断键盘的显示与隐藏
     */
    public void bindRectJudgeKeyBoard(Context context) {
        //获取虚拟导航栏高度
        virtualBarHeight = getVirtualBarHeight(context);
        //用于存储获取屏幕高度的矩形
        outRect = new Rect();
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        view = content.getChildAt(0);
        view.getWindowVisibleDisplayFrame(outRect);
        if (virtualBarHeight == 0) {
            //未显示时的屏幕高度
            originalHeight = outRect.bottom;
        } else {
            // Adding the bar lifts the baseline above any visible bottom, so a shrink the size of
            // the bar stays under the show threshold.
            originalHeight = outRect.bottom + virtualBarHeight;
        }

        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //虚拟导航栏高度未获取到时重新获取一次
                if (virtualBarHeight == 0) {
                    virtualBarHeight = getVirtualBarHeight(context);
                }
                view.getWindowVisibleDisplayFrame(outRect);
                ChangedHeight = outRect.bottom;
                //第一次展开键盘时记录键盘高度
                if (isFirst) {
                    if (virtualBarHeight != 0) {
                        // A shrink no larger than the bar is not taken as the keyboard, so the bar
                        // alone cannot set keyBoardHeight.
                        if ((originalHeight - ChangedHeight) > virtualBarHeight) {
                            keyBoardHeight = originalHeight - ChangedHeight;
                            isFirst = false;
                        }
                    } else {
                        keyBoardHeight = originalHeight - ChangedHeight;
                        isFirst = false;
                    }
                    //未得到键盘高度时下次继续判断
                    if (keyBoardHeight == 0) {
                        // A shrink of 0, as when nothing covers the window, would otherwise lock
                        // in an unknown height.
                        isFirst = true;
                    }
                }
                //已知键盘高度时才进行判断
                if (keyBoardHeight != 0) {
                    // Example: bar 120 and bottom 1800 give baseline 1920. The keyboard raising
                    // the bottom to 1000 gives keyBoardHeight 920, and abs 920 ≥ 800 fires onShow.
                    // Back at 1800, abs is 120 and onHide fires.
                    int abs = originalHeight - ChangedHeight;//键盘高度变化差
                    //键盘显示
                    if (abs >= keyBoardHeight - virtualBarHeight) {
                        //展示键盘
                        isShowing = true;
                        // Here callbacks run on every layout pass, changed or not, so listeners
                        // can get the same event repeatedly.
                        if (keyboardChangeListener != null) {
                            keyboardChangeListener.onShow();
                        }
                    } else {
                        //收起键盘
                        isShowing = false;
                        if (keyboardChangeListener != null) {
                            keyboardChangeListener.onHide();
                        }
                    }
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }


    private KeyboardChangeListener keyboardChangeListener;

    public interface KeyboardChangeListener {
        void onShow();

        void onHide();
    }

    public void setKeyboardChangeListener(KeyboardChangeListener listener) {
        keyboardChangeListener = listener;
    }

    public void removeListener() {
        // removeGlobalOnLayoutListener is the name used before API 16. Call this only after a
        // bind, which sets view and globalLayoutListener.
        if (Build.VERSION.SDK_INT >= 16) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } else {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
    }
    /**
     * 获取虚拟导航栏高度：屏幕真实高度与可用高度之差
     */

    public static int getVirtualBarHeight(Context context) {
        int maxDeviation = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method;
            method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            Point size = new Point();
            display.getSize(size);
            // getRealMetrics gives the full display height and getSize gives the height apps may
            // use; their difference is the bar, e.g. 2040 − 1920 = 120. Any reflection failure
            // leaves 0.
            maxDeviation = metrics.heightPixels - size.y;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxDeviation;
    }

    /**
     * 返回键盘显示状态
     */
    public boolean isShowing() {
        return isShowing;
    }
}
