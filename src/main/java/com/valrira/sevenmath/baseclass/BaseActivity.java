/*
 * Gives every screen a shared context, API service and image loader, set before the layout is
 * inflated so that the init hooks can use them. Subclasses supply only getLayoutId and override
 * the hooks they need; all four hooks do nothing by default. Each screen also owns one loading
 * dialog, reused across calls. onDestroy tears that dialog down together with the view bindings.
 */
package com.valrira.sevenmath.baseclass;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.valrira.sevenmath.net.ApiClient;
import com.valrira.sevenmath.net.ApiService;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens. onCreate sets the layout from getLayoutId(), binds the views with
 * ButterKnife, then runs initView, initFragments, initData and setListeners in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected ApiService apiService;
    protected ImageLoader imageLoader;

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Set before setContentView and the hooks, so initView and initData can already make
        // requests.
        apiService = ApiClient.getApiService();
        imageLoader = new ImageLoader(this);
        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks up views in the inflated layout.
        unbinder = ButterKnife.bind(this);
        initView();
        initFragments();
        initData();
        setListeners();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initFragments() {
    }

    public void initData() {
    }

    public void setListeners() {
    }

    /**
     * Hides the status bar (true) or shows it again (false).
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows a modal loading window with the given text until hideLoadingWindow().
     */
    public void showLoadingWindow(String message) {
        // Created once and reused, so repeated calls only change the message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        // Skips a dialog that is already showing, and never shows one on a finishing screen.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingWindow() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called when a screen's data could not be loaded: closes the loading window and says so.
     */
    public void onLoadError() {
        hideLoadingWindow();
        Toast.makeText(context, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog while the activity's window still exists, before unbinding and
        // before the superclass teardown.
        hideLoadingWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
