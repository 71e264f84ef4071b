/*
 * Lets the user drill down from province to city to area in one ListView, fetching each level from
 * the API when a row of the level above is tapped. currentList is the list the adapter shows, and
 * level records which level it holds. Tapping an area either saves it to the profile (settype 1)
 * or returns the chosen ids and names to the caller (settype 2). provinceList and cityList plus
 * the saved indexes let the back key step up a level without a new request. initView must create
 * the lists before initData builds the adapter over currentList.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.AreaBean;
import com.valrira.sevenmath.bean.CityBean;
import com.valrira.sevenmath.bean.ProviceBean;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

import adapter.PlaceAdapter;

public class PlaceSettingActivity extends BaseActivity{
    @BindView(R.id.topbar)
    public TopBar topbar;

    @BindView(R.id.listview)
    public ListView listview;
    //当前显示的列表,以及省/市/地区各级查询返回的数据
    private List<RegionItem> currentList;
    /**
     * Kept after drilling down, so onBackPressed can refill currentList from them instead of
     * fetching again.
     */
    private List<RegionItem> provinceList;
    private List<RegionItem> cityList;
    private List<RegionItem> areaList;

    /**
     * Built over currentList itself, so each level is shown by clearing and refilling that list
     * and then notifying the adapter.
     */
    private PlaceAdapter adapter;

    //设置类型:1直接保存地区,2返回所选的省市区
    private int setType;
    //当前显示的区域等级
    private int level;
    /**
     * Compared against level in the click and back handlers. The loaders set level only when their
     * response arrives, not when the request starts.
     */
    public static final int LEVEL_PROVINCE=0;
    public static final int LEVEL_CITY=1;
    public static final int LEVEL_AREA=2;

    /**
     * Position of the last tapped province in provinceList. It is highlighted and scrolled to
     * again when the user steps back from cities.
     */
    private int provinceIndex;
    /**
     * provinceId and provinceName are carried into the result bundle when settype is 2.
     */
    private String provinceId;
    private String provinceName;
    /**
     * Same as provinceIndex, but for the city list. It is restored when the user steps back from
     * areas.
     */
    private int cityIndex;
    private String cityId;
    private String cityName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_placesetting;
    }

    @Override
    public void setListeners() {
        topbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // currentList holds the rows of the level now shown, so position maps straight
                // onto that level's items.
                RegionItem item=currentList.get(position);
                // The row is highlighted before the request. level changes only in the success
                // callback, so a second tap before the response arrives is handled at the same
                // level and sends another request.
                adapter.setSelectedPosition(position);

                if (level==LEVEL_PROVINCE) {
                    //点击了省份则加载对应城市
                    provinceIndex=position;
                    provinceId=item.id;
                    provinceName=item.name;
                    loadCities(item.id);
                } else if(level==LEVEL_CITY) {
                    //点击了城市则加载对应地区
                    cityIndex=position;
                    cityId=item.id;
                    cityName=item.name;
                    loadDistricts(item.id);
                } else if (level==LEVEL_AREA) {
                    if(setType==1){//仅仅修改地址
                        // The profile is updated on the server. The activity closes only after
                        // saveArea's callback succeeds.
                        saveArea(item.id);
                    }else if(setType==2){
                        Intent intent=new Intent();
                        Bundle bundle=new Bundle();
                        bundle.putString("province_id",provinceId);
                        bundle.putString("city_id",cityId);
                        bundle.putString("area_id",item.id);
                        bundle.putString("province_str",provinceName);
                        bundle.putString("city_str",cityName);
                        bundle.putString("area_str",item.name);
                        intent.putExtras(bundle);
                        // 5026 is also the code saveArea sets. The caller gets the same code in
                        // both modes, and only this mode attaches the bundle.
                        setResult(5026,intent);
                        finish();
                    }


                }
            }
        });
    }

    @Override
    public void initData() {
        setType=getIntent().getExtras().getInt("settype");
        // The activity always starts at the province level, whatever the caller passes.
        level=LEVEL_PROVINCE;

        // currentList must already exist (it is created in initView). -1 means no default row is
        // marked, the same value the other loaders reset to.
        adapter=new PlaceAdapter(this,currentList,-1);
        listview.setAdapter(adapter);

        loadProvinces();
    }

    @Override
    public void initView() {
        currentList=new ArrayList<>();
        provinceList=new ArrayList<>();
        cityList=new ArrayList<>();
        areaList=new ArrayList<>();
    }

    /**
     * 加载省份
     */
    private void loadProvinces(){
        Call<BaseResponse<Map<String,ProviceBean>>> call = apiService.getProviceInfo();
        call.enqueue(new HttpCallback<BaseResponse<Map<String, ProviceBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<Map<String, ProviceBean>>> call, BaseResponse<Map<String, ProviceBean>> response) {
                // Rows appear in the entry order of the map in the response. Each value's id and
                // name become one RegionItem.
                Set<Map.Entry<String, ProviceBean>> set=response.getData().entrySet();
                level=LEVEL_PROVINCE;
                for(Map.Entry<String,ProviceBean> entry:set){
                    ProviceBean bean=entry.getValue();
                    RegionItem item=new RegionItem();
                    item.id=bean.getId();
                    item.name=bean.getName();
                    // Unlike the city and area loaders, this one does not clear the lists first.
                    // It is called only from initData.
                    provinceList.add(item);
                    currentList.add(item);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the list, level and title stay as they were, so the user can tap
                // again.
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 根据省份id加载城市信息
     * @param provinceId 省份id
     */
    private void loadCities(String provinceId){
        Call<BaseResponse<Map<String,CityBean>>> call = apiService.getCityInfo(provinceId);
        call.enqueue(new HttpCallback<BaseResponse<Map<String, CityBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<Map<String, CityBean>>> call, BaseResponse<Map<String, CityBean>> response) {
                Set<Map.Entry<String, CityBean>> set=response.getData().entrySet();
                level=LEVEL_CITY;
                // Both lists are cleared so the new province's cities replace the old ones.
                // cityList is what back from the area level restores.
                cityList.clear();
                currentList.clear();
                for(Map.Entry<String,CityBean> entry:set){
                    CityBean bean=entry.getValue();
                    RegionItem item=new RegionItem();
                    item.id=bean.getId();
                    item.name=bean.getName();
                    cityList.add(item);
                    currentList.add(item);
                }
                // The default mark is cleared and the list scrolls to its top, so the new level
                // does not keep the old level's highlight or scroll position.
                adapter.setDefaultPosition(-1);
                adapter.notifyDataSetChanged();
                listview.setSelection(0);
                // The title changes only on success. A failed load leaves the province list and
                // its title showing.
                topbar.setTitle("选择城市");
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加载地区列表
     * @param cityId 城市id
     */
    private void loadDistricts(String cityId){
        Call<BaseResponse<Map<String,AreaBean>>> call = apiService.getDistrictInfo(cityId);
        call.enqueue(new HttpCallback<BaseResponse<Map<String, AreaBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<Map<String, AreaBean>>> call, BaseResponse<Map<String, AreaBean>> response) {
                Set<Map.Entry<String, AreaBean>> set=response.getData().entrySet();
                level=LEVEL_AREA;
                areaList.clear();
                currentList.clear();
                for(Map.Entry<String,AreaBean> entry:set){
                    AreaBean bean=entry.getValue();
                    RegionItem item=new RegionItem();
                    item.id=bean.getId();
                    item.name=bean.getName();
                    areaList.add(item);
                    currentList.add(item);
                }
                // Same reset as for cities: no default mark, and the list is scrolled to its first
                // area.
                adapter.setDefaultPosition(-1);
                adapter.notifyDataSetChanged();
                listview.setSelection(0);
                topbar.setTitle("选择地区");
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveArea(String areaId){
        // Sends the area id together with the field name "area_id" to the profile update call.
        Call<BaseResponse> call = apiService.postUpdateProfile(areaId, "area_id");
        call.enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                Toast.makeText(PlaceSettingActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                // Result 5026 is set with no data, because in this mode the server already holds
                // the new area.
                setResult(5026);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(PlaceSettingActivity.this,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back moves up one level inside the activity. Only at the province level does it leave
        // the activity.
        if (level==LEVEL_PROVINCE){
            super.onBackPressed();
        } else if(level==LEVEL_CITY){
            level=LEVEL_PROVINCE;
            topbar.setTitle("选择省份");
            currentList.clear();
            // Restored from the cached list with no request. For example, if the province at
            // position 3 was tapped, going back shows provinces with row 3 selected and scrolled
            // into view.
            currentList.addAll(provinceList);
            adapter.setDefaultPosition(-1);
            adapter.setSelectedPosition(provinceIndex);
            listview.setSelection(provinceIndex);
        }else if (level==LEVEL_AREA){
            level=LEVEL_CITY;
            topbar.setTitle("选择城市");
            currentList.clear();
            // cityList still holds the cities of the last loaded province, so back from areas
            // shows the same city list, with cityIndex reselected.
            currentList.addAll(cityList);
            adapter.setDefaultPosition(-1);
            adapter.setSelectedPosition(cityIndex);
            listview.setSelection(cityIndex);
        }
    }
    /**
     * One id/name pair type serves all three levels, so a single adapter and currentList can show
     * any of them.
     */
    public class RegionItem{
        public String id;
        public String name;
    }

    @Override
    public void onPause() {
        // Paired with onPageStart in onResume, so the page is reported to analytics only while it
        // is in the foreground.
        MobclickAgent.onPageEnd("地址设置修改页面");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("地址设置修改页面");
        super.onResume();
    }
}
