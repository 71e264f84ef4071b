/*
 * Keeps a list of address rows in step with the server. onResume fetches the list each time the
 * screen shows, replaces the addresses field and rebuilds the adapter, and the item listener reads
 * that same field by position, so rows and data line up after every load. The "type" extra decides
 * what a tap does: with "order" the tapped address goes back to the caller and the screen closes,
 * and with any other value the editor opens for that address's id. The private line helper builds
 * the HTML address text used both in the rows and in the returned result.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.Address;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The user's shipping addresses (from the store tab and the gift order). 新增 opens
 * AddressEditorActivity to add one and a row opens it to edit that one; the list reloads whenever
 * the screen shows again. Opened with type "order", a row is handed back instead: result 20 with
 * "name", "phone", "address" (the line CriditsOrderActivity shows) and "addressId".
 */
public class MyAddressActivity extends BaseActivity {
    public TopBar topbar;
    public ListView listview;
    /**
     * Replaced as a whole on each successful load. It is empty until then, and the list has no
     * adapter until then either, so no row can be tapped before data arrives.
     */
    private List<Address> addresses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_address;
    }

    @Override
    public void initView() {
        topbar = findViewById(R.id.topbar);
        listview = findViewById(R.id.listview);
    }

    @Override
    public void setListeners() {
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AddressEditorActivity.class).putExtra("type", "add"));
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes addresses directly because the adapter's rows are built
                // from this same list, in the same order.
                Address a = addresses.get(position);
                // The constant is compared first, so a missing extra (null) falls through to edit
                // mode instead of throwing.
                if ("order".equals(getIntent().getStringExtra("type"))) {
                    // The "address" extra carries the HTML string from line(), markup included,
                    // not plain text.
                    setResult(20, new Intent().putExtra("name", a.getRealname()).putExtra("phone", a.getMobile())
                            .putExtra("address", line(a)).putExtra("addressId", a.getId()));
                    finish();
                } else {
                    startActivity(new Intent(context, AddressEditorActivity.class).putExtra("type", "edit")
                            .putExtra("id", a.getId()));
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Loading here rather than once at creation means an address added or edited in
        // AddressEditorActivity appears when this screen comes back to the front.
        super.onResume();
        apiService.getAddressList().enqueue(new HttpCallback<BaseResponse<List<Address>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<Address>>> call, BaseResponse<List<Address>> response) {
                addresses = response.getData();
                List<CharSequence> rows = new ArrayList<>();
                for (Address a : addresses) {
                    // Html.fromHtml turns the <br> into a line break and applies the colour of the
                    // default tag. For example, name "A", mobile "1" and defaultX "1" give "A 1"
                    // above a tagged address line.
                    rows.add(Html.fromHtml(a.getRealname() + " " + a.getMobile() + "<br>" + line(a)));
                }
                listview.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The address line as CriditsOrderActivity builds it, with the red [默认] tag on the default address. */
    private static String line(Address a) {
        // The tag is added only when defaultX is exactly "1"; any other value, null included, adds
        // nothing. The remaining parts are joined with single spaces.
        return ("1".equals(a.getDefaultX()) ? "<font color=\"#ff1717\">[默认]</font>" : "") + a.getProvince_name()
                + " " + a.getCity_name() + " " + a.getArea_name() + " " + a.getAddress();
    }
}
