/*
 * Shows one credit-shop gift and lets the user pick a quantity, mark the gift as a favourite and
 * go on to order it. initData reads the product id and credit balance from the launch Intent and
 * calls loadGiftInfo. That call's callback fills the views and stores the unit price; until it
 * arrives the quantity buttons do nothing. Each quantity change rewrites the count and total
 * TextViews and enables the exchange button only while the total fits the balance, and the
 * exchange tap forwards those texts to CriditsOrderActivity. The favourite flag decides whether a
 * tap adds or removes, and only the request callbacks change it; a successful add plays the
 * pop-then-restore animation built by initAnimations.
 */
package com.valrira.sevenmath.activity;

import utils.DensityUtil;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.GiftInfoBean;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.iv_good)
    public ImageView ivGood;
    @BindView(R.id.icon_cridits)
    public TextView iconCridits;
    @BindView(R.id.tv_cridits)
    public TextView tvCridits;
    @BindView(R.id.btn_minus)
    public Button btnMinus;
    @BindView(R.id.tv_num)
    public TextView tvNum;
    @BindView(R.id.btn_add)
    public Button btnAdd;
    @BindView(R.id.layout_num)
    public LinearLayout layoutNum;
    @BindView(R.id.tv_gift)
    public TextView tvGift;
    @BindView(R.id.tv_gift_name)
    public TextView tvGiftName;
    @BindView(R.id.image_favourite)
    public ImageView imageFavourite;
    @BindView(R.id.layout_favourite)
    public RelativeLayout layoutFavourite;
    @BindView(R.id.tv_gift_desc)
    public TextView tvGiftDesc;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;
    @BindView(R.id.divider_bottom)
    public View dividerBottom;
    @BindView(R.id.btn_exchange)
    public Button btnExchange;
    @BindView(R.id.tv_amount)
    public TextView tvAmount;
    @BindView(R.id.tv_amount_value)
    public TextView tvAmountValue;
    @BindView(R.id.cridits)
    public TextView cridits;
    @BindView(R.id.tv_enable_false)
    public TextView tvEnableFalse;

    /**
     * Product id from the launch extras; it keys the info request and both favourite endpoints and
     * is passed on to the order page.
     */
    private String pid;
    /**
     * Mirrors the server's favourite state for this gift. loadGiftInfo and the add/remove success
     * callbacks set it, and the favourite tap reads it; before the info loads it is false, so an
     * early tap sends an add.
     */
    private boolean favourite;
    private LinearLayout.LayoutParams imageParams;
    /**
     * Credit balance from the "cridits" extra; Bundle.getInt yields 0 when that extra is absent.
     * Every enable check compares the running total against it.
     */
    private int creditsBalance=0;
    /**
     * Unit price kept as the server's string and parsed with Integer.parseInt at each use; null
     * until loadGiftInfo succeeds, which the quantity handlers test for.
     */
    private String price;
    private String imageUrl;
    /**
     * Pop and restore sets are rebuilt by initAnimations on every successful add, so these fields
     * always hold the latest pair for imageFavourite.
     */
    private AnimationSet popAnimation;
    private AnimationSet restoreAnimation;
    private Animation addOneAnimation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goodsdetail;
    }

    @Override
    public void setListeners() {
        // The flag is flipped only in the success callbacks, so the icon and the flag both follow
        // the server's reply rather than the tap itself.
        layoutFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(favourite){
                    removeFavourite(imageFavourite,pid);
                }else{
                    addFavourite(imageFavourite,pid);
                }

            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text of tvNum is the only place the quantity is kept, so it must always hold
                // a plain integer. price is parsed again on every tap; until loadGiftInfo has set
                // it, a tap does nothing.
                if (price == null) {
                    return;
                }
                // Example: tvNum "2", price "30", balance 70 gives data 3 and total 90; 90 > 70,
                // so the notice is shown and the exchange button is grayed and disabled.
                int data=Integer.parseInt(tvNum.getText().toString())+1;
                int mainPrice=Integer.parseInt(price);
                tvNum.setText(data+"");
                tvAmountValue.setText(data*mainPrice+"");
                // Same enable rule as in btnMinus and loadGiftInfo: a total equal to the balance
                // still counts as affordable.
                if(data*mainPrice<=creditsBalance){
                    tvEnableFalse.setVisibility(View.GONE);
                    btnExchange.setBackgroundResource(R.drawable.btn_no_angle_selecter);
                    btnExchange.setEnabled(true);
                }else{
                    tvEnableFalse.setVisibility(View.VISIBLE);
                    btnExchange.setBackgroundResource(R.drawable.btn_gray_selecter);
                    btnExchange.setEnabled(false);
                }
            }
        });
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (price == null) {
                    return;
                }
                int data=Integer.parseInt(tvNum.getText().toString());
                // The quantity never drops below 1; a tap at 1 leaves it at 1 but still rewrites
                // the total and re-runs the enable check.
                if(data>1){
                    data=data-1;
                }
                int mainPrice=Integer.parseInt(price);
                tvAmountValue.setText(data*mainPrice+"");
                tvNum.setText(data+"");
                if(data*mainPrice<=creditsBalance){
                    tvEnableFalse.setVisibility(View.GONE);
                    btnExchange.setBackgroundResource(R.drawable.btn_no_angle_selecter);
                    btnExchange.setEnabled(true);
                }else{
                    tvEnableFalse.setVisibility(View.VISIBLE);
                    btnExchange.setBackgroundResource(R.drawable.btn_gray_selecter);
                    btnExchange.setEnabled(false);
                }
            }
        });
        // Exchange passes the on-screen texts as strings, so criditsNum is whatever total the last
        // quantity change or loadGiftInfo wrote; the button is disabled whenever that total
        // exceeded the balance.
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(GoodsDetailActivity.this,CriditsOrderActivity.class);
                Bundle bundle =new Bundle();
                bundle.putString("pid",pid);
                bundle.putString("exchangeNum",tvNum.getText().toString());
                bundle.putString("criditsNum",tvAmountValue.getText().toString());
                bundle.putString("imageURL",imageUrl);
                bundle.putString("productName",tvGiftName.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void initData() {
        // Result code 5025 is set before any request, so the caller receives it whenever this page
        // finishes, with no data Intent, as nothing here sets another result.
        setResult(5025);

        // getExtras() must be non-null and carry "pid"; "pid" is read before the request that
        // depends on it.
        pid=getIntent().getExtras().getString("pid");
        creditsBalance=getIntent().getExtras().getInt("cridits");

        loadGiftInfo(pid);

    }

    @Override
    public void initView() {
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);

        // The gift image is 0.77 times the display width less DensityUtil.dp2px(this,25f). For
        // example, a 1080 px display with dp2px returning 75 gives width 1005 and height
        // (int)773.85 = 773.
        double width = outSize.x - DensityUtil.dp2px(this,25f);
        imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(0.77 * width));
        ivGood.setLayoutParams(imageParams);
    }

    @Override
    public void onPause() {
        // The page name passed to onPageEnd must match the one given to onPageStart in onResume
        // for Umeng to pair the two calls.
        MobclickAgent.onPageEnd("GoodsDetailScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("GoodsDetailScreen");
        super.onResume();
    }

    /**
     * Asynchronous; all view updates happen in the callback. On error only a toast appears and
     * price stays null, so the quantity buttons keep ignoring taps.
     */
    private void loadGiftInfo(final String pid) {
        apiService.getGiftInfoData(pid).enqueue(new HttpCallback<BaseResponse<GiftInfoBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<GiftInfoBean>> call, BaseResponse<GiftInfoBean> response) {
                GiftInfoBean data=response.getData();
                tvGiftName.setText(data.getTitle());
                // Stored before any parse, which also unblocks the quantity handlers. The total is
                // set to one unit's price, and tvNum is not touched here.
                price=data.getPrice();
                tvAmountValue.setText(price);
                tvCridits.setText(price);
                imageUrl=data.getImage();
                imageLoader.loadImage(imageUrl,ivGood);
                // Only a favorite value of 1 counts as favourited; any other value shows the empty
                // icon.
                if(data.getFavorite()==1){
                    favourite=true;
                    imageFavourite.setImageResource(R.drawable.icon_favourite_yes);
                }else{
                    favourite=false;
                    imageFavourite.setImageResource(R.drawable.icon_favourite_no);
                }
                // Integer.parseInt throws NumberFormatException if the server price is not a plain
                // integer, so price must hold whole credits.
                if(Integer.parseInt(price)<=creditsBalance){
                    tvEnableFalse.setVisibility(View.GONE);
                    btnExchange.setBackgroundResource(R.drawable.btn_no_angle_selecter);
                    btnExchange.setEnabled(true);
                }else{
                    tvEnableFalse.setVisibility(View.VISIBLE);
                    btnExchange.setBackgroundResource(R.drawable.btn_gray_selecter);
                    btnExchange.setEnabled(false);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                Toast.makeText(GoodsDetailActivity.this,error,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void removeFavourite(final ImageView imageView, String pid) {
        // The endpoint path is built by appending pid to the fixed prefix, so pid goes into the
        // URL exactly as received from the extras.
        apiService.postFavouriteGift("mobile/credits/remove_favorite/"+pid).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                imageView.setImageResource(R.drawable.icon_favourite_no);
                favourite=false;
                Toast.makeText(GoodsDetailActivity.this,"已取消收藏",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(int errorCode, String error) {
                Toast.makeText(GoodsDetailActivity.this,error,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addFavourite(final ImageView imageView, String pid) {
        apiService.postFavouriteGift("mobile/credits/add_favorite/"+pid).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // clearAnimation drops any pop or restore still attached from an earlier add
                // before initAnimations replaces both sets for this view.
                imageView.clearAnimation();
                initAnimations(imageView);
                imageView.setImageResource(R.drawable.icon_favourite_yes);
                // setAnimation only attaches the set; it runs when the view next draws, which the
                // image change above brings about.
                imageView.setAnimation(popAnimation);
                favourite=true;
                Toast.makeText(GoodsDetailActivity.this, "成功收藏", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errorCode, String error) {
                Toast.makeText(GoodsDetailActivity.this,error,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Pop scales from 0 to 1.4 about the view's centre while fading from 1 to 0.5 over 1000 ms;
     * when it ends, restore scales from 1.4 back to 1 and fades back to 1 over 400 ms.
     * setFillAfter(true) holds each final frame, so the icon stays at 1.4 and half alpha until
     * restore takes over. AnimationSet(true) makes the children share the set's interpolator.
     */
    private void initAnimations(final ImageView iv) {
        addOneAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_add_one);

        popAnimation = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0f, 1.4f,
                0f, 1.4f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
        alphaAnimation.setDuration(1000);
        scaleAnimation.setDuration(1000);
        popAnimation.addAnimation(alphaAnimation);
        popAnimation.addAnimation(scaleAnimation);
        popAnimation.setFillAfter(true);
        popAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chaining from onAnimationEnd makes restore begin only after the full 1000 ms pop
                // has finished.
                iv.setAnimation(restoreAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        restoreAnimation = new AnimationSet(true);
        ScaleAnimation reScaleAnimation = new ScaleAnimation(
                1.4f, 1f,
                1.4f, 1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        AlphaAnimation reAlphaAnimation = new AlphaAnimation(0.5f, 1);
        reAlphaAnimation.setDuration(400);
        reScaleAnimation.setDuration(400);
        restoreAnimation.addAnimation(reAlphaAnimation);
        restoreAnimation.addAnimation(reScaleAnimation);
        restoreAnimation.setFillAfter(true);
        restoreAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
