/*
 * A floating overlay window that hosts a bridge WebView with back, forward, close, minimize,
 * enlarge and shrink buttons. initWindow loads the layout, finds the views, routes every button to
 * onClick, sizes the window from windowScale and makes it focusable. show and onWindowShow reapply
 * the size and call requestWebFocus so the page can take keyboard input. onPageFinished records
 * the URL, applies the scale as the page's initial zoom and syncs the back and forward buttons.
 * Closing and enlarging go through the shared FloatWebHolder.helper; enlarging hands the page to
 * WebContainerActivity along with the window's screen position and size.
 */
package tortemex;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import floatbase.BaseFloatWindow;
import floatbase.IconClickListener;
import floathandler.DefaultFloatHandler;

import com.chat.base.R;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.base.floating.fixed.WebContainerActivity;
import com.chat.base.jsbrigde.BridgeWebView;
import com.google.zxing.qrcode.encoder.FloatWebPage;

import app.media.bridge.WebListener;
import common.shared.SharedConstants;

public final class FixedFloatWebWindow extends BaseFloatWindow implements View.OnClickListener {
    public ImageView backButton;
    public ImageView forwardButton;
    public ImageView closeButton;
    public ImageView minimizeButton; // 缩小按钮
    public ImageView largerButton; // 放大按钮
    public ImageView smallerButton; // 缩小按钮
    public BridgeWebView webView;
    public FrameLayout webContainer; // web容器
    public ProgressBar progressBar; // 进度条
    
    /**
     * The last URL seen by onPageFinished, compared with each new URL to detect a page change.
     */
    public String currentUrl;
    /**
     * Used as both the width and height factor for setWindowSize, and multiplied by 100 as the
     * WebView's initial zoom percentage.
     */
    public float windowScale;
    public WebListener webListener;
    
    public FixedFloatWebWindow(Application application) {
        super(application);
    }

    @Override
    public void initWindow(ContextWrapper contextWrapper) {
        // Base initialization comes first because the rest of this method uses the base class's
        // layoutParams, view lookup and flag helpers.
        super.initWindow(contextWrapper);

        Log.d("FixedFloatHelper", "ResizeFloatWebWindow initWindow: 开始初始化");
        
        setContentView(R.layout.window_resize_shared_web);
        
        View view = getContentView();
        if (view == null) {
            // Returning here leaves every view field unset, so no button listeners are attached.
            Log.e("FixedFloatHelper", "ResizeFloatWebWindow: 布局加载失败!"); 
            return;
        }
        
        Log.d("FixedFloatHelper", "ResizeFloatWebWindow: 布局加载成功");
        
        // 隐藏拖动提示
        findView(R.id.tv_window_drag_tip).setVisibility(View.INVISIBLE);
        
        // 查找web容器
        webContainer = (FrameLayout) findView(R.id.window_web_content);
        if (webContainer == null) {
            // A missing container is only logged; hide later compares the WebView's parent against
            // this field.
            Log.e("FixedFloatHelper", "ResizeFloatWebWindow: 找不到web容器!");
        } else {
            Log.d("FixedFloatHelper", "ResizeFloatWebWindow: web容器找到成功");
        }

        // 初始化视图
        backButton = (ImageView) findView(R.id.iv_window_web_back);
        forwardButton = (ImageView) findView(R.id.iv_window_web_forward);
        closeButton = (ImageView) findView(R.id.iv_window_web_close);
        minimizeButton = (ImageView) findView(R.id.iv_window_web_minimize); // 缩小按钮
        largerButton = (ImageView) findView(R.id.iv_window_web_lager); // 放大按钮
        smallerButton = (ImageView) findView(R.id.iv_window_web_smaller); // 缩小按钮
        progressBar = (ProgressBar) findView(R.id.progress); // 进度条

        // 初始化进度条为隐藏状态
        progressBar.setVisibility(View.GONE);

        Log.d("FixedFloatHelper", "ResizeFloatWebWindow: 所有视图初始化完成");
 
        // 初始化缩放按钮状态
        largerButton.setEnabled(true);
        // The shrink button starts disabled and dimmed to 0.3 alpha, the same alpha onPageFinished
        // uses for disabled back and forward buttons.
        largerButton.setAlpha(1.0f);
        smallerButton.setEnabled(false);
        smallerButton.setAlpha(0.3f);
        

        // 设置窗口初始缩放大小
        setWindowSize(windowScale, windowScale);
        setWindowHandler(new DefaultFloatHandler());

        View icon = findView(android.R.id.icon); 
        // The icon is wired only if the layout has an android.R.id.icon view; clearing
        // FLAG_NOT_TOUCHABLE lets taps reach it.
        if (icon != null) {
                clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                icon.setClickable(true);
                icon.setOnClickListener(new IconClickListener(this, this));
        } 
        // Points the base class's clickListener at this window, so base-class clicks also route to
        // onClick.
        clickListener = this;
        // 注册按钮点击事件
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);  // 缩小按钮监听
        largerButton.setOnClickListener(this); // 放大按钮监听
        smallerButton.setOnClickListener(this); // 缩小按钮监听

        // Adjust-pan mode plus clearing FLAG_NOT_FOCUSABLE lets the window take input-method
        // focus; updateLayout then pushes the changed params.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        
        clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        updateLayout();
        
        Log.d("FixedFloatHelper", "ResizeFloatWebWindow initWindow: 初始化完成");
    }
    
    @Override
    public void show() {
        Log.d("FixedFloatHelper", "ResizeFloatWebWindow show: 开始显示");
        // Focus is requested only after the base show has run.
        super.show();
        Log.d("FixedFloatHelper", "ResizeFloatWebWindow show: 显示调用完成");
        
        // 确保WebView可以交互（默认窗口启动后可以直接输入）
        requestWebFocus();
    }

    /**
     * An alpha of exactly 1.0 removes FLAG_NOT_TOUCHABLE. Any other value, even 0.99, adds both
     * FLAG_NOT_TOUCHABLE and FLAG_NOT_FOCUSABLE so touches pass through. The view is updated
     * immediately only when windowManager and rootLayout exist, but updateLayout always runs
     * afterwards.
     */
    public void setWindowAlpha(float alpha) {
           layoutParams.alpha = alpha;
            ViewManager wm = windowManager;
           if (wm != null && rootLayout != null) {
            if (alpha == 1.0F) {
          // 切换到不透明模式
              layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
               wm.updateViewLayout(rootLayout, layoutParams);
               } else {
               // 切换到半透明模式，确保窗口不可触摸
               layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
               wm.updateViewLayout(rootLayout, layoutParams);
           }
        }
        updateLayout();
    }

         /*
     * 请求WebView获取焦点并显示键盘
     */
    public void requestWebFocus() {
        // Does nothing while webView is null. It clears FLAG_NOT_FOCUSABLE, which setWindowAlpha
        // sets for translucent windows, but it leaves FLAG_NOT_TOUCHABLE in place.
        if (webView != null) {
            // 设置WebView可聚焦
            webView.setFocusable(true);
            webView.setFocusableInTouchMode(true);
            
            // 请求焦点
            webView.requestFocus();
            
            // 设置窗口模式允许显示输入法
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
            
            clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            
            updateLayout();
        }
    }


    /**
     * 隐藏窗口后把WebView从容器中移除
     */
    @Override
    public void hide() {
        super.hide();

        // The WebView is removed only while its parent is still webContainer, so a WebView that
        // has already been moved to another parent stays where it is.
        if (webView != null && webView.getParent() == webContainer) {
            webContainer.removeView(webView);
        }
    }


    public void onWindowShow() {
        Log.d("FixedFloatHelper", "ResizeFloatWebWindow onWindowShow: 浮窗已显示回调");
        
        // 确保窗口尺寸正确 - 每次显示时都重新设置
        float scale = windowScale;
        Log.d("FixedFloatHelper", "重新设置窗口尺寸为: " + scale);
        // The size is reset on every show, so a scale changed since the last show takes effect
        // here.
        setWindowSize(scale, scale);
        
        // 刷新窗口
        refresh();
        
        // 检查内容视图的尺寸
        View view = getContentView(); 
        if (view != null) {
            Log.d("FixedFloatHelper", "onWindowShow后内容视图尺寸: " + view.getWidth() + "x" + view.getHeight());
        }
        
        // 浮窗显示后请求WebView焦点
        if (webView != null) {
            requestWebFocus();
        }
    }
    
     
    public void onPageFinished(WebView view, String url) { 
        // 如果加载的是新页面，记录页面地址
        if (!url.equals(currentUrl)) {
            currentUrl = url; 
            if (webListener != null) {
                webListener.getClass();
            }
        }

        // 应用当前浮窗的缩放比例到网页
        float scale = windowScale;
        Log.d("FixedFloatHelper", "onPageFinished: 缩放大小：" + (int) (scale * 100)); 
        // The int cast truncates: a scale of 0.75 gives 75, and 0.333 gives 33.
        view.setInitialScale((int) (scale * 100)); 
        // 更新返回按钮状态
        Log.d("FixedFloatHelper", "onPageFinished: 当前网页地址：------》" + url); 
        // A null webView disables the button, as if there were no history.
        boolean canBack = webView != null && webView.canGoBack();
        backButton.setEnabled(canBack);
        backButton.setAlpha(canBack ? 1.0f : 0.3f);
        Log.d("FixedFloatHelper", "onPageFinished: canGoBack=" + canBack);
        
        // 更新前进按钮状态
        boolean canForward = webView != null && webView.canGoForward();
        forwardButton.setEnabled(canForward);
        forwardButton.setAlpha(canForward ? 1.0f : 0.3f);
        Log.d("FixedFloatHelper", "onPageFinished: canGoForward=" + canForward);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        
        // Dispatches by view id; ids not listed here are ignored.
        if (viewId == R.id.iv_window_web_back) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack(); 
            }
        } else if (viewId == R.id.iv_window_web_forward) {
            if (webView != null && webView.canGoForward()) {
                webView.goForward(); 
            }
        } else if (viewId == R.id.iv_window_web_minimize) {
            // Minimizing happens only when webListener is set. It stores a per-uid auto-recover
            // flag and posts "update_config".
            if (webListener != null) { 
                FloatWebHolder.helper.minimize(); 
                AppConfig2.getInstance().putBoolean(AppConfig.getUid() + "_float_window_auto_recover", true);
                SharedConstants.INSTANCE.post(null, "update_config");
            }
        } else if (viewId == R.id.iv_window_web_close) {
             //关闭窗口
             hide();
             // hide() runs first, so the WebView is already out of webContainer when
             // FloatWebHolder.helper.close() runs.
             FloatWebHolder.helper.close();

        } else if (viewId == R.id.iv_window_web_lager) {
                     //页面放大到全屏
            FloatWebPage floatPage = FloatWebHolder.helper;
               Log.d("FixedFloatHelper", "largerIv点击: 切换到全屏Activity");
               // "update_config" is posted even when the WebView turns out to be null.
               SharedConstants.INSTANCE.post(null, "update_config");
             if ((BridgeWebView) floatPage.webView != null) {
                // 获取当前窗口的位置和尺寸
                int[] windowPosition = new int[2];
                // Position and size are read from the helper's floatWindow, cast to this type, not
                // from this instance.
                FixedFloatWebWindow window = (FixedFloatWebWindow) floatPage.floatWindow;
                View windowView = window.getContentView();
                if (windowView != null) {
                    windowView.getLocationOnScreen(windowPosition);
                } else {
                    windowPosition[0] = 0;
                    windowPosition[1] = 0;
                }
                View sizeView = window.getContentView();
                   // Falls back to 600x400 and position (0,0) when there is no content view.
                   int windowWidth = sizeView != null ? sizeView.getWidth() : 600;
                int windowHeight = sizeView != null ? sizeView.getHeight() : 400;
                Log.d("FixedFloatHelper", "浮窗位置: (" + windowPosition[0] + "," + windowPosition[1] + "), 尺寸: " + windowWidth + "x" + windowHeight);

                // The context and URL are read before detach and hide run.
                Context context = ((BridgeWebView) floatPage.webView).getContext();
                String url = ((BridgeWebView) floatPage.webView).getUrl();
                Log.d("FixedFloatHelper", "largerIv点击: 当前页面URL = " + ((BridgeWebView) floatPage.webView).getUrl()); 

                Log.d("FixedFloatHelper", "showFullScreenFromWindow: 从浮窗切换到全屏");

                floatPage.mode = 1;
                floatPage.detach();

                if ((FixedFloatWebWindow) floatPage.floatWindow != null) {
                    Log.d("FixedFloatHelper", "showFullScreenFromWindow: 隐藏浮窗");
                    ((FixedFloatWebWindow) floatPage.floatWindow).hide();
                }

                Log.d("FixedFloatHelper", "showFullScreenFromWindow: 启动WebContainerActivity");

                Intent intent = new Intent(context, WebContainerActivity.class);
                // A new-task flag is required when the WebView's context is not an Activity,
                // because Android refuses to start an activity from such a context without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from_window", true);
                intent.putExtra("window_x", windowPosition[0]);
                intent.putExtra("window_y", windowPosition[1]);
                intent.putExtra("window_width", windowWidth);
                intent.putExtra("window_height", windowHeight);

                // The "url" extra is omitted for a null or empty URL.
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("url", url);
                }

                context.startActivity(intent);
                // Cleared only after the activity launch has been requested.
                AppConfig2.getInstance().putBoolean(AppConfig.getUid() + "_float_window_need_recover", false);
            } else {
                Log.e("FixedFloatHelper", "largerIv点击: webView为null");
            }
        }
        
    }
}
