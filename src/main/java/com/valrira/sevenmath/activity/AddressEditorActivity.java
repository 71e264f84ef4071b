/*
 * Shows a form for adding or editing a shipping address, chosen by the "type" extra ("add" or
 * "edit"), with the "id" extra naming the address. In edit mode loadAddress fetches the stored
 * address and fills the fields, the region ids and the default flag. PlaceSettingActivity can
 * replace the region, reporting back with result code 5026. Submit runs four checks and then
 * saveAddress posts to the add or edit path. Delete, after a confirm dialog, posts to the remove
 * path. The region ids and isDefault are shared state written by loading, by the picker or by the
 * toggle, and read by saveAddress.
 */
package com.valrira.sevenmath.activity;

import utils.EmailVerifier;
import utils.DialogUtils;
import utils.DensityUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.AdressData;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.view.IconTextView;
import com.valrira.sevenmath.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;

public class AddressEditorActivity extends BaseActivity {
    @BindView(R.id.topbar) public TopBar topbar;
    @BindView(R.id.tv_name) public TextView tvName;
    @BindView(R.id.edit_name) public EditText editName;
    @BindView(R.id.layout_name) public RelativeLayout layoutName;
    @BindView(R.id.tv_phone) public TextView tvPhone;
    @BindView(R.id.edit_phone) public EditText editPhone;
    @BindView(R.id.layout_phone) public RelativeLayout layoutPhone;
    @BindView(R.id.tv_place) public TextView tvPlace;
    @BindView(R.id.tv_place_value) public TextView tvPlaceValue;
    @BindView(R.id.icon_toright) public IconTextView iconToright;
    @BindView(R.id.layout_area) public RelativeLayout layoutArea;
    @BindView(R.id.edit_place) public EditText editPlace;
    @BindView(R.id.layout_address) public RelativeLayout layoutAddress;
    @BindView(R.id.icon_check) public IconTextView iconCheck;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.btn_delete)
    public Button btnDelete;

    /**
     * The three region ids are set by loadAddress or by the picker result; until then they are
     * null and are sent that way.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    /**
     * Read from the "id" extra and appended to the edit and remove paths.
     */
    private String addressId;
    /**
     * "add" or "edit"; any other value sets no title, and saveAddress would then post to an empty
     * path.
     */
    private String addressType;
    private String pendingValue;
    /**
     * Flipped by the check icon and replaced by the server value in edit mode; it is sent to the
     * server as "1" or "0".
     */
    private boolean isDefault=true;//默认为true

    @Override
    public void initView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_setting;
    }

    @Override
    public void setListeners() {


        //设置默认地址
        iconCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is drawn for the state being switched to, and then the flag flips: from
                // true it shows the grey unchecked icon and isDefault becomes false.
                if(isDefault){
                    iconCheck.setText(R.string.icon_uncheck_round);
                    iconCheck.setTextColor(0xFF555555);
                }else{
                    iconCheck.setText(R.string.icon_checked_round);
                    iconCheck.setTextColor(0xFF1997EB);
                }
                isDefault = !isDefault;
            }
        });
        layoutArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressEditorActivity.this, PlaceSettingActivity.class);
                Bundle bundle = new Bundle();
                // settype 2 is read by PlaceSettingActivity; onActivityResult matches its reply by
                // result code 5026, not by request code 5014.
                bundle.putInt("settype", 2);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5014);
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog dialog = new AlertDialog.Builder(AddressEditorActivity.this).create();
                DialogUtils.showConfirmDialog(dialog, AddressEditorActivity.this, true, "删除地址", "确认删除此地址？", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // deleteAddress only enqueues the request, so the dialog closes before the
                        // server answers.
                        deleteAddress();
                        dialog.dismiss();
                    }
                });
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmailVerifier emailVerifier = EmailVerifier.getInstance();
                //必须每个都要加&&！
                if (emailVerifier.checkName(editName.getText().toString(),AddressEditorActivity.this) &&
                        emailVerifier.checkPhone(editPhone.getText().toString(),AddressEditorActivity.this) &&
                        emailVerifier.checkArea(tvPlaceValue.getText().toString(),AddressEditorActivity.this) &&
                        emailVerifier.checkAddress(editPlace.getText().toString(),AddressEditorActivity.this)){
                    saveAddress(addressType);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Both extras are required; a missing "type" makes the equals call below throw.
        addressId = getIntent().getExtras().getString("id");
        addressType = getIntent().getExtras().getString("type");

        if (addressType.equals("add")){
            topbar.getTv_title().setText("新增收货地址");
            btnDelete.setVisibility(View.GONE);
            // In add mode there is no delete button, so submit is given a full-width 50dp layout
            // aligned to the bottom of the parent.
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DensityUtil.dp2px(this,50.0F));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            btnSubmit.setLayoutParams(params);
        } else if (addressType.equals("edit")){
            topbar.getTv_title().setText("修改收货地址");
            //调用编辑中的接口去后台拿到当前地址的默认信息，然后填充
            loadAddress(addressId);
        }
        // Turning off horizontal scrolling and lifting the line limit lets a long address wrap
        // onto as many lines as it needs.
        editPlace.setHorizontallyScrolling(false);
        editPlace.setMaxLines(Integer.MAX_VALUE);
    }

    //获取待编辑的地址并填充表单
    private void loadAddress(String addressId) {
        // The path ends with the address id, the same path saveAddress later posts to in edit
        // mode.
        apiService.getAdressDataEdit("mobile/credits/edit_address/"+addressId).enqueue(new HttpCallback<BaseResponse<AdressData>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(AddressEditorActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<AdressData>> call, BaseResponse<AdressData> response) {
                AdressData addressData = response.getData();
                editName.setText(addressData.getRealname());
                editPhone.setText(addressData.getMobile());
                editPlace.setText(addressData.getAddress());
                // Uses the same "province city area" space-joined format as the picker result, so
                // the text looks the same either way.
                tvPlaceValue.setText(addressData.getProvince_name()+" "+addressData.getCity_name()+" "+addressData.getArea_name());
                provinceId = addressData.getProvince_id();
                cityId = addressData.getCity_id();
                areaId = addressData.getArea_id();
                // defaultX is parsed as an int, where 1 means default; a non-numeric value throws
                // NumberFormatException inside the callback.
                if( Integer.parseInt(addressData.getDefaultX())==1 ){
                    isDefault = true;
                    iconCheck.setText(R.string.icon_checked_round);
                    iconCheck.setTextColor(0xFF1997EB);
                }else{
                    isDefault = false;
                    iconCheck.setText(R.string.icon_uncheck_round);
                    iconCheck.setTextColor(0xFF555555);
                }
            }
        });
    }

    private void saveAddress(final String addressType){
        String url = "";
        // The mode picks the path: "add" posts to add_address, and "edit" posts to edit_address
        // followed by the id.
        if(addressType.equals("add")){
            url = "mobile/credits/add_address";
        }else if( addressType.equals("edit")){
            url = "mobile/credits/edit_address/"+addressId;
        }
        apiService.postAddress(url,provinceId,cityId,areaId,editPlace.getText().toString(),
                editName.getText().toString(),editPhone.getText().toString(),isDefault?"1":"0").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(AddressEditorActivity.this,message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                if (addressType.equals("add")){
                    Toast.makeText(AddressEditorActivity.this,"增加成功",Toast.LENGTH_SHORT).show();
                }else if (addressType.equals("edit")){
                    Toast.makeText(AddressEditorActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                }
                // Finishes without setting a result, so the calling screen has to refresh the list
                // itself.
                finish();

            }
        });
    }

    private void deleteAddress() {
        String url = "mobile/credits/remove_address/"+addressId;
        // Deletion uses the same post call as saving, with every form field null; only the remove
        // path tells the server what to do.
        apiService.postAddress(url,null,null,null,null,
                null,null,null).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(AddressEditorActivity.this,message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(AddressEditorActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any reply with result code 5026 is handled, whatever the request code. For example,
        // province_str "P", city_str "C" and area_str "A" are shown as "P C A". data is assumed to
        // be non-null here.
        if (resultCode==5026){
            Bundle bundle=data.getExtras();
            provinceId=bundle.getString("province_id");
            cityId=bundle.getString("city_id");
            areaId=bundle.getString("area_id");
            String placeValue=bundle.getString("province_str")+" "+bundle.getString("city_str")+" "+bundle.getString("area_str");
            tvPlaceValue.setText(placeValue);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        // Page-end is logged in onPause and page-start in onResume under the same page name, so
        // each visible span is counted once.
        MobclickAgent.onPageEnd("AddressSettingScreen");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("AddressSettingScreen");
        super.onResume();
    }
}
