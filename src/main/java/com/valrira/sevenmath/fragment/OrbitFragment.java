/*
 * Shows the points store: a two-column grid of gifts loaded page by page from getCreditsStore,
 * with the user's exchangeable points and address count above it. Every load goes through
 * loadGifts with the shared params map, which holds "page" plus at most one sort key, while the
 * page field tracks the last page asked for. Pull-to-refresh, the 5025 activity result and the
 * three sort headers clear the adapter and reload from page 1, and load-more appends the next
 * page. Sorting swaps in a new params map, so replies still arriving for the old map are
 * recognised by reference and ignored. initViews must run before the other methods, because it
 * creates the adapter and the params map they all use.
 */
package com.valrira.sevenmath.fragment;

import utils.DensityUtil;
import utils.GridDividerDecoration;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseFragment;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.activity.ExchangeHistoryActivity;
import com.valrira.sevenmath.activity.GoodsDetailActivity;
import com.valrira.sevenmath.activity.MyAddressActivity;
import com.valrira.sevenmath.adapter.RvCreditsStoreAdapter;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.CreditsGiftBean;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.view.TasselsView;

import statusbar.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import listener.RecyclerItemClickListener;

import retrofit2.Call;

import callback.FragmentCallback;

/**
 * 积分商城
 */
public class OrbitFragment extends BaseFragment implements FragmentCallback, CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener{

    @BindView(R.id.tassels)
    public TasselsView tassels;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.topbar)
    public RelativeLayout topbar;
    @BindView(R.id.tv_can_exchange_credits)
    public TextView tvCanExchangeCredits;
    @BindView(R.id.ll_credits)
    public LinearLayout llCredits;
    @BindView(R.id.tv_addrs_num)
    public TextView tvAddrsNum;
    @BindView(R.id.iv_change_addr)
    public ImageView ivChangeAddr;
    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;
    @BindView(R.id.rl_top)
    public RelativeLayout rlTop;
    @BindView(R.id.iv_order1)
    public ImageView ivOrder1;
    @BindView(R.id.ll_shelf_time)
    public LinearLayout llShelfTime;
    @BindView(R.id.iv_order2)
    public ImageView ivOrder2;
    @BindView(R.id.ll_credit_need)
    public LinearLayout llCreditNeed;
    @BindView(R.id.iv_order3)
    public ImageView ivOrder3;
    @BindView(R.id.ll_exchange_num)
    public LinearLayout llExchangeNum;
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView canRefreshHeader;
    @BindView(R.id.ll)
    public LinearLayout ll;
    @BindView(R.id.can_content_view)
    public RecyclerView rv;
    @BindView(R.id.can_refresh_footer)
    public RotateRefreshView canRefreshFooter;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    /**
     * Last page requested, not last page received: onLoadMore raises it before the request goes
     * out, and onError lowers it again when that same page fails.
     */
    private int page = 1;
    /**
     * Query sent with every request. loadGifts checks the reference of this map, not its contents,
     * to spot stale replies, so code that wants in-flight replies kept must change this map rather
     * than replace it.
     */
    private HashMap<String, Integer> params;
    private RvCreditsStoreAdapter adapter;
    /**
     * Points from the latest page-1 reply, passed to the goods detail screen on item click; it
     * stays 0 until such a reply arrives.
     */
    private int credits;

    /**
     * All four start pages are 1. The sort handlers copy a *DefaultPage into page, but applySort
     * then sets page to initialPage before requesting, so only initialPage decides which page a
     * sorted load starts from.
     */
    private int initialPage = 1;
    private int shelfDefaultPage = 1;
    private int priceDefaultPage = 1;
    private int exchangeDefaultPage = 1;
    // 三种排序规则 0代表无规则 1代表正序 2代表逆序
    private static final int ORDER_NONE = 0;
    private static final int ORDER_ASCENDING = 1;
    private static final int ORDER_DESCENDING = 2;
    /**
     * After any tap on a sort column from NONE, the other two orders are reset to NONE; taps in
     * the ascending or descending state of a column leave the other two as they are.
     */
    private int shelfOrder = ORDER_NONE;
    private int priceOrder = ORDER_NONE;
    private int exchangeOrder = ORDER_NONE;

    /**
     * Every caller puts "page" into params first, because the page asked for is read from it here.
     * A reply to a map that a sort has since replaced is dropped.
     */
    public void loadGifts(final Map<String,Integer> params){
        // Captured so the callbacks can compare it with page later; unboxing throws
        // NullPointerException if "page" is missing from the map.
        final int requestedPage = params.get("page");
        apiService.getCreditsStore(params).enqueue(new HttpCallback<BaseResponse<CreditsGiftBean>>() {
            @Override
            public void onError(int status, String msg) {
                // A failed later page is asked for again by the next load-more.
                if (params == OrbitFragment.this.params && requestedPage == page && page > 1) {
                    page--;
                }
                // Both completions are called because this one callback serves refresh and
                // load-more alike; the one-second delay matches the success path.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        crlRefresh.refreshComplete();
                        crlRefresh.loadMoreComplete();
                    }
                },1000);
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<CreditsGiftBean>> call, BaseResponse<CreditsGiftBean> response) {
                // Compared by reference, so after any applySort even a reply for the same sort key
                // in the previous direction ends here: nothing is appended, and this reply does
                // not complete the refresh or load-more indicators either.
                if (params != OrbitFragment.this.params) {
                    return;
                }
                final CreditsGiftBean data = response.getData();
                if (data!=null){
                    // Header figures are taken only from page 1, so later pages leave the shown
                    // points and address count untouched.
                    if (requestedPage==1){
                        credits = data.getCredits();
                        tvCanExchangeCredits.setText(credits+"");
                        tvAddrsNum.setText(data.getAddress_counts()+"");
                    }
                    // A missing or empty product list appends nothing; the delayed block below
                    // then reports that the list has ended.
                    if (data.getProducts()!=null&&data.getProducts().size()!=0){
                        // Results are appended. This method never clears the list; applySort, onRefresh
                        // and the 5025 reload do.
                        adapter.addData(response.getData().getProducts());
                        adapter.notifyDataSetChanged();
                    }
                }
                // 延迟一秒后结束刷新和加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        crlRefresh.refreshComplete();
                        crlRefresh.loadMoreComplete();
                        // 判断是否已经无更多
                        if (data==null||data.getProducts()==null||data.getProducts().size()==0){
                            Toast.makeText(context, "已无更多", Toast.LENGTH_SHORT).show();
                        }
                    }
                },1000);
            }
        });
    }

    // 加载下一页
    @Override
    public void onLoadMore() {
        // Only page is replaced in params and the current sort key stays, so the next page arrives
        // in the same order as the rows already shown.
        page++;
        params.put("page",page);
        loadGifts(params);
    }

    @Override
    public void onRefresh() {
        // The grid is cleared first so page 1 replaces the rows instead of extending them; params
        // keeps its sort key, so a refresh keeps the chosen order.
        page=1;
        adapter.clearData();
        params.put("page",1);
        loadGifts(params);
    }

    @Override
    public void initListeners() {
        // The first load sends params holding only "page", so it carries no sort key.
        params.put("page",1);
        loadGifts(params);
    }

    @Override
    public void initData() {
        rv.addOnItemTouchListener(new RecyclerItemClickListener(rv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int pos = vh.getAdapterPosition();
                CreditsGiftBean.ProductsBean productsBean = adapter.getDataList().get(pos);
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("pid",productsBean.getPid());
                intent.putExtra("cridits",credits);
                // Request code 5013 is not checked when the result returns; onActivityResult
                // reacts to result code 5025 alone.
                startActivityForResult(intent,5013);
            }

        });
        // 兑换记录 点击事件
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExchangeHistoryActivity.class);
                startActivity(intent);
            }
        });
        // 地址 点击 管理事件
        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyAddressActivity.class);
                startActivity(intent);
            }
        });
        // 上架时间 事件
        llShelfTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each column cycles the same way: NONE goes to ascending and resets the other two
                // columns and icons, then each tap toggles between ascending and descending.
                // Example: the first tap sends new=1 with page 1, the second sends new=2, the
                // third new=1 again.
                switch (shelfOrder){
                    case ORDER_NONE:
                        ivOrder1.setImageResource(R.drawable.icon_rank_up);
                        ivOrder2.setImageResource(R.drawable.credits_order);
                        ivOrder3.setImageResource(R.drawable.credits_order);
                        shelfOrder = ORDER_ASCENDING;
                        priceOrder = ORDER_NONE;
                        exchangeOrder = ORDER_NONE;
                        page = shelfDefaultPage;
                        applySort("new",shelfOrder);
                        break;
                    case ORDER_ASCENDING:
                        ivOrder1.setImageResource(R.drawable.icon_rank_down);
                        shelfOrder = ORDER_DESCENDING;
                        applySort("new",shelfOrder);
                        break;
                    case ORDER_DESCENDING:
                        ivOrder1.setImageResource(R.drawable.icon_rank_up);
                        shelfOrder = ORDER_ASCENDING;
                        applySort("new",shelfOrder);
                        break;
                }
            }
        });
        // 价格 点击事件
        llCreditNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cycle as the shelf-time column, sending the order under the price_order
                // key.
                switch (priceOrder){
                    case ORDER_NONE:
                        ivOrder1.setImageResource(R.drawable.credits_order);
                        ivOrder2.setImageResource(R.drawable.icon_rank_up);
                        ivOrder3.setImageResource(R.drawable.credits_order);
                        shelfOrder = ORDER_NONE;
                        priceOrder = ORDER_ASCENDING;
                        exchangeOrder = ORDER_NONE;
                        page = priceDefaultPage;
                        applySort("price_order",priceOrder);
                        break;
                    case ORDER_ASCENDING:
                        ivOrder2.setImageResource(R.drawable.icon_rank_down);
                        priceOrder = ORDER_DESCENDING;
                        applySort("price_order",priceOrder);
                        break;
                    case ORDER_DESCENDING:
                        ivOrder2.setImageResource(R.drawable.icon_rank_up);
                        priceOrder = ORDER_ASCENDING;
                        applySort("price_order",priceOrder);
                        break;
                }
            }
        });
        // 兑换数 点击事件
        llExchangeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (exchangeOrder){
                    case ORDER_NONE:
                        ivOrder1.setImageResource(R.drawable.credits_order);
                        ivOrder2.setImageResource(R.drawable.credits_order);
                        ivOrder3.setImageResource(R.drawable.icon_rank_up);
                        shelfOrder = ORDER_NONE;
                        priceOrder = ORDER_NONE;
                        exchangeOrder = ORDER_ASCENDING;
                        page = exchangeDefaultPage;
                        applySort("exchange",exchangeOrder);
                        break;
                    case ORDER_ASCENDING:
                        ivOrder3.setImageResource(R.drawable.icon_rank_down);
                        // applySort is given the new order directly, so calling it before the
                        // field update sends the same value the other two columns send.
                        applySort("exchange",ORDER_DESCENDING);
                        exchangeOrder = ORDER_DESCENDING;
                        break;
                    case ORDER_DESCENDING:
                        ivOrder3.setImageResource(R.drawable.icon_rank_up);
                        applySort("exchange",ORDER_ASCENDING);
                        exchangeOrder = ORDER_ASCENDING;
                        break;
                }
            }
        });
    }

    @Override
    public void onVisibleChanged(boolean visible) {

    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container) {
        //加载布局
        StatusBarUtils.setColor(getActivity(), ContextCompat.getColor(context, R.color.theme_color));
        // The status bar is tinted here and again in onHiddenChanged whenever the fragment is
        // shown, so switching back to it restores the colour.
        return layoutInflater.inflate(R.layout.activity_credits_store,container,false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理跳转回来的结果
        if (resultCode == 5025){
            adapter.clearData();
            page=1;
            params.put("page",1);
            loadGifts(params);
        }
    }

    @Override
    public void initViews(View view) {
        getResources().getIdentifier("status_bar_height","dimen","android");
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        adapter = new RvCreditsStoreAdapter(context);
        rv.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new GridDividerDecoration(context,GridLayoutManager.VERTICAL, DensityUtil.dp2px(context,15.0F),Color.parseColor("#f1f3f9")));
        rv.setAdapter(adapter);
        // Created last in initViews; loadGifts, onRefresh, onLoadMore and the sort handlers all
        // read it, so no load may start before this line has run.
        params = new HashMap<>();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            StatusBarUtils.setColor(getActivity(), ContextCompat.getColor(context, R.color.theme_color));
        }
    }

    private void applySort(String sortKey,int order){
        // Rows are cleared before the new request so sorted results are not appended after rows in
        // the old order.
        adapter.clearData();
        params.keySet();
        // A new map rather than clearing the old one: loadGifts drops any reply whose map is not
        // the current one, so responses still in flight for the previous order are ignored. The
        // new map holds only this sort key, dropping the key of the previously chosen column.
        this.params = new HashMap<>();
        this.params.put(sortKey,order);
        page = initialPage;
        // params here is the field that was just replaced, so "page" goes into the new map.
        params.put("page",page);
        loadGifts(params);
        // Scrolls back to the top so the first sorted item is in view after the clear.
        rv.scrollToPosition(0);
    }

}
