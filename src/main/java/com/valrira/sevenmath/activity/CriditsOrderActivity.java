/*
 * Shows the order-confirmation screen for exchanging credits for a gift. The product details come
 * from the launching intent's extras. On start it asks the server for the user's default address.
 * The user can tap the address row to pick another address in MyAddressActivity, and the returned
 * extras overwrite the shown address. addressId is the shared state: both address paths set it,
 * and the exchange button only sends pid, exchangeNum and addressId to the server when it is
 * non-empty. The screen finishes after a successful exchange.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.Address;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.view.IconTextView;
import com.valrira.sevenmath.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CriditsOrderActivity extends BaseActivity {
    @BindView(R.id.topbar)
    public TopBar            topbar;
    @BindView(R.id.icon_loaction)
    public IconTextView      iconLoaction;
    @BindView(R.id.icon_toright)
    public IconTextView      iconToright;
    @BindView(R.id.tv_name)
    public TextView          tvName;
    @BindView(R.id.tv_phone)
    public TextView          tvPhone;
    @BindView(R.id.tv_address)
    public TextView          tvAddress;
    @BindView(R.id.layout_address)
    public RelativeLayout    layoutAddress;
    @BindView(R.id.img_gift)
    public ImageView         imgGift;
    @BindView(R.id.tv_product_title)
    public TextView          tvProductTitle;
    @BindView(R.id.tv_product_num)
    public TextView          tvProductNum;
    @BindView(R.id.layout_product)
    public RelativeLayout    layoutProduct;
    @BindView(R.id.tv_cridits_num)
    public TextView          tvCriditsNum;
    @BindView(R.id.layout_cridits)
    public LinearLayout      layoutCridits;
    @BindView(R.id.btn_exchange)
    public Button            btnExchange;
    /**
     * These five values are read from the intent extras in initView. Each stays null when the
     * intent has no extras or lacks that key.
     */
    private String    imageUrl;
    private String    productName;
    private String    criditsNum;
    private String    exchangeNum;
    private String    pid;
    /**
     * Starts as the empty string, which the exchange click handler treats as "no address yet".
     * Either the default-address response or the result from the address picker replaces it.
     */
    private String    addressId  = "";
    private List<Address> addressList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cridits_order;
    }

    @Override
    public void setListeners() {
        layoutAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(CriditsOrderActivity.this, MyAddressActivity.class);
                Bundle b = new Bundle();
                b.putString("type", "order");
                i.putExtras(b);
                // Passes type "order" to the address list. The chosen address comes back through
                // onActivityResult, which does not check this request code.
                startActivityForResult(i, 15);
            }
        });
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty addressId means neither the default-address request nor the picker has
                // supplied an address. In that case no request is sent and a toast asks the user
                // to fill in a delivery address.
                if (!addressId.equals("")) {
                    postExchangeGift();
                } else {
                    Toast.makeText(CriditsOrderActivity.this, "请填写收货地址", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    @Override
    public void initData() {loadDefaultAddress();}

    @Override
    public void initView() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            imageUrl = b.getString("imageURL");
            productName = b.getString("productName");
            criditsNum = b.getString("criditsNum");
            exchangeNum = b.getString("exchangeNum");
            pid = b.getString("pid");
        }
        // exchangeNum is shown after a fixed label, so a value of "2" becomes the label followed
        // by "x2".
        tvProductNum.setText("兑换数量x" + exchangeNum);
        tvCriditsNum.setText(criditsNum);
        // imageLoader is inherited from BaseActivity and loads the gift picture from the passed
        // URL into imgGift.
        imageLoader.loadImage(imageUrl, imgGift);
        addressList = new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 20 is handled, so any activity started from here that returns 20 with
        // name, phone, address and addressId extras replaces the current address.
        if (resultCode == 20) {
            Bundle b = data.getExtras();
            if (b != null) {
                tvName.setText(b.getString("name"));
                tvPhone.setText(b.getString("phone"));
                // Re-shows the phone and restores the darker text colour, undoing the placeholder
                // state that loadDefaultAddress sets when there is no default address.
                tvPhone.setVisibility(View.VISIBLE);
                tvAddress.setTextColor(0xFF333333);
                // The address extra is parsed as HTML, the same way the default address is
                // rendered.
                tvAddress.setText(Html.fromHtml(b.getString("address")));
                addressId = b.getString("addressId");
            }
        }
    }

    private void loadDefaultAddress() {
        // The request runs asynchronously. onError is empty, so on failure the views keep their
        // layout defaults and addressId stays empty, which keeps the exchange blocked.
        apiService.getAddressData().enqueue(new HttpCallback<BaseResponse<Address>>() {
            @Override
            public void onSuccess(Call<BaseResponse<Address>> call, BaseResponse<Address> response) {
                Address address = response.getData();
                if (address != null) {
                    tvName.setText(address.getRealname());
                    tvPhone.setText(address.getMobile());
                    // Builds an HTML line with a red bracketed tag followed by province, city,
                    // area and street, joined by single spaces. For example, parts P, C, A and S
                    // give the red tag followed by "P C A S".
                    String html ="<font color=\"#ff1717\">[默认]</font>" + address.getProvince_name() + " " + address.getCity_name() +
                            " " + address.getArea_name() + " " + address.getAddress();
                    tvAddress.setText(Html.fromHtml(html));
                    addressId = address.getId();
                } else {
                    // With no data, the name field shows a prompt to add an address, the phone is
                    // hidden, and a lighter note asks for complete delivery details. addressId is
                    // left unchanged.
                    tvName.setText("请添加收货地址");
                    tvPhone.setVisibility(View.GONE);
                    tvAddress.setTextColor(0xFF9B9B9B);
                    tvAddress.setText("备注：请填写完整、准确的收件信息，以便礼品平安送达");
                }
            }

            @Override
            public void onError(int code, String errorMsg) {

            }
        });
    }

    private void postExchangeGift() {
        // On success a toast confirms the exchange and the screen closes. On error the server's
        // message is shown and the screen stays open, so the button can be pressed again.
        apiService.postExchangGift(pid, exchangeNum, addressId).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(CriditsOrderActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int code, String errorMsg) {
                Toast.makeText(CriditsOrderActivity.this, errorMsg, Toast.LENGTH_SHORT).show();

            }
        });
    }
}
