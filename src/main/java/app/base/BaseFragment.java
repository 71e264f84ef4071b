/*
 * Common base for fragments. On attach it stores the context, an ApiService and an ImageLoader for
 * subclasses. In onCreateView it asks the subclass for the root view, binds it and runs the three
 * init hooks. It also keeps one lazily made ProgressDialog, which showDialog reuses and
 * onDestroyView dismisses along with the ButterKnife binding.
 */
package app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrira.sevenmath.baseclass.ImageLoader;
import com.valrira.sevenmath.net.ApiClient;
import com.valrira.sevenmath.net.ApiService;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. The view comes from createRootView, is bound with ButterKnife,
 * then initViews, initData and initListeners run in that order. Hiding and showing the fragment
 * is reported through onVisibleChanged.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    protected ApiService apiService;
    protected ImageLoader imageLoader;
    protected LayoutInflater layoutInflater;

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        apiService = ApiClient.getApiService();
        imageLoader = new ImageLoader(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View rootView = createRootView(inflater, container);
        // Binding comes before initViews, so subclasses can already use their @BindView fields
        // there and in the later hooks.
        unbinder = ButterKnife.bind(this, rootView);
        initViews(rootView);
        initData();
        initListeners();
        return rootView;
    }

    /**
     * Must return the fragment's root view; the inflater and container come straight from
     * onCreateView.
     */
    public abstract View createRootView(LayoutInflater inflater, ViewGroup container);

    public void initViews(View rootView) {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    /**
     * Called with true when the fragment is shown again and false when it is hidden.
     */
    public void onVisibleChanged(boolean isVisibleToUser) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Inverts the hidden flag, so hiding the fragment reports false and showing it reports
        // true.
        onVisibleChanged(!hidden);
    }

    /**
     * Shows a modal loading window with the given text until dismissDialog().
     */
    public void showDialog(String message) {
        // The dialog is made once and reused; a second showDialog while it is up only changes the
        // message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog and the bindings belong to the view, so both are released before the view
        // goes. unbinder is set to null so a second pass skips the unbind.
        dismissDialog();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
