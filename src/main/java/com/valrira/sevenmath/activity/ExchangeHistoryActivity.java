/*
 * Shows the user's gift exchange history as a list and lets them filter it by date range and by
 * result through a dialog that slides in from the right. initView creates the record list and the
 * adapter that shares it, and loadHistory needs both to exist before its callback runs. Every load
 * sends its filter values to apiService and rebuilds the shared list from the reply. The dialog's
 * final confirm stores startTime, endTime and resultType in fields, so a later pull to refresh
 * repeats the last confirmed filter. Tapping a row opens ExchangeDetailActivity with that record's
 * id.
 */
package com.valrira.sevenmath.activity;

import utils.DateUtil;
import utils.DensityUtil;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.GiftHistoryBean;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.view.TopBar;
import com.valrira.sevenmath.view.WheelView;
import com.umeng.analytics.MobclickAgent;

import adapter.RecordAdapter;

import wheel.NumericWheelAdapter;
import wheel.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class ExchangeHistoryActivity extends BaseActivity implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.can_refresh_header)
    public CjktRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    public ListView mListView;
    @BindView(R.id.can_refresh_footer)
    public RotateRefreshView canRefreshFooter;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.tv_blank)
    public TextView tvBlank;
    @BindView(R.id.layout_blank)
    public FrameLayout layoutBlank;

    /**
     * Built on the first openDateDialog call and reused afterwards; each opening sets its content
     * again, so its views and listeners are rebuilt every time.
     */
    private AlertDialog dateDialog;
    /**
     * Which label the date picker fills: 1 for start, 2 for end. With 0, no label has been tapped,
     * and the date confirm button does nothing.
     */
    private int pickType = 0;
    /**
     * Result filter chosen in the dialog. It is true until the user changes it and turns into "1"
     * or "2" only when the final confirm runs.
     */
    private boolean success = true;
    /**
     * An empty string sends no bound for that side. These values are written only by the dialog's
     * final confirm and are reused by onRefresh.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Empty until the first confirm. After that it is always "1" or "2".
     */
    private String resultType = "";

    /**
     * Kept as fields because wheelListener and the date confirm read all three wheels, not only
     * the wheel that changed.
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    /**
     * The same list instance is given to recordAdapter, so filling it and then calling
     * notifyDataSetChanged updates the ListView.
     */
    private List<ExchangeRecord> exchangeRecords;
    private RecordAdapter recordAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange_history;
    }

    @Override
    public void initData() {
        // The first load has no date or result filter, and it is not a pull refresh, so there is
        // no refresh indicator to stop.
        loadHistory(false, "", "", "");
    }

    /**
     * isFlash ends the pull to refresh once the reply arrives. Each successful response replaces
     * the whole list.
     */
    private void loadHistory(final boolean isFlash, String start, String end, String result) {
        Call<BaseResponse<List<GiftHistoryBean>>> call =
                apiService.getGiftHistoryData(start, end, result);
        // The request runs asynchronously. The list and views change only in the callbacks below.
        call.enqueue(new HttpCallback<BaseResponse<List<GiftHistoryBean>>>() {
            @Override
            public void onSuccess(Call<BaseResponse<List<GiftHistoryBean>>> call,
                                     BaseResponse<List<GiftHistoryBean>> response) {
                // The refresh indicator is stopped on both success and error, so a pull never
                // leaves it spinning.
                if (isFlash) crlRefresh.refreshComplete();
                List<GiftHistoryBean> historyList = response.getData();
                // Empties the shared list before copying. With null data the list stays empty and
                // the blank layout shows. A non-null empty list hides the blank layout and leaves
                // an empty list.
                exchangeRecords.removeAll(exchangeRecords);
                if(historyList != null) {
                    layoutBlank.setVisibility(View.GONE);
                    for (int i = 0; i < historyList.size(); i++) {
                        GiftHistoryBean r = historyList.get(i);
                        ExchangeRecord record = new ExchangeRecord();
                        record.id = r.getId();
                        // State must be a decimal integer string. Integer.parseInt throws
                        // NumberFormatException otherwise, and the remaining records are then not
                        // copied.
                        record.state = Integer.parseInt(r.getState());
                        record.total = r.getTotal();
                        record.quantity = r.getQuantity();
                        record.createTime = r.getCreate_time();
                        record.expressId = r.getExpress_id();
                        record.expressNo = r.getExpress_no();
                        record.title = r.getTitle();
                        record.imageSmall = r.getImage_small();
                        record.pid = r.getPid();
                        exchangeRecords.add(record);
                    }
                }else {
                    layoutBlank.setVisibility(View.VISIBLE);
                }
                // Runs after both branches, so a cleared list also reaches the screen.
                recordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                // On error the list and the blank layout keep whatever the previous load left.
                if (isFlash) crlRefresh.refreshComplete();
            }
        });
    }

    @Override
    public void setListeners() {
        // The top bar's right-hand text opens the filter dialog.
        topbar.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDateDialog();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes straight into exchangeRecords because the adapter is backed
                // by that same list.
                String key = exchangeRecords.get(position).id;
                Intent intent = new Intent(ExchangeHistoryActivity.this,
                        ExchangeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", key);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void openDateDialog() {
        // Created once. Later calls reuse the same dialog object.
        if (dateDialog == null) {
            dateDialog = new AlertDialog.Builder(this).create();
        }
        // show() comes first because the content and window attributes are set afterwards. This
        // makes the custom layout replace the AlertDialog's own layout, which is installed when it
        // first shows.
        dateDialog.show();
        Window window = dateDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_style);
        window.setContentView(R.layout.alertdailog_criditsstore_recordsort);
        getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Makes the window a 250dp-wide, full-height panel pinned to the right edge.
        params.width = DensityUtil.dp2px(this, 250.0F);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setGravity(Gravity.RIGHT);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        final LinearLayout layoutDatePick = window.findViewById(
                R.id.layout_datepick);
        final TextView tvStartTime = window.findViewById(R.id.tv_starttime);
        final TextView tvEndTime = window.findViewById(R.id.tv_endtime);
        yearWheel = window.findViewById(R.id.wheel_year);
        monthWheel = window.findViewById(R.id.wheel_month);
        dayWheel = window.findViewById(R.id.wheel_day);
        // The year wheel covers 2008 to the current year, and item index = year - 2008 (e.g. 2020
        // is item 12). Every reader of yearWheel adds 2008 back.
        yearWheel.setViewAdapter(new NumericWheelAdapter(this, 2008, currentYear));
        yearWheel.setCurrentItem(currentYear - 2008);
        yearWheel.setCyclic(true);
        yearWheel.addChangedListener(wheelListener);
        // The month item index is month - 1. For example, March is item 2.
        monthWheel.setViewAdapter(new NumericWheelAdapter(this, 1, 12));
        monthWheel.setCurrentItem(currentMonth - 1);
        monthWheel.setCyclic(true);
        monthWheel.addChangedListener(wheelListener);
        // The day wheel starts sized to the current month. In February 2020 it would have 29
        // items, shown as two digits.
        dayWheel.setViewAdapter(
                new NumericWheelAdapter(this, 1, getDaysInMonth(currentYear, currentMonth), "%02d"));
        dayWheel.setCurrentItem(currentDay - 1);
        dayWheel.setCyclic(true);
        dayWheel.addChangedListener(wheelListener);

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutDatePick.setVisibility(View.VISIBLE);
                // Opens the picker and records that the next date confirm writes into the start
                // label.
                pickType = 1;
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutDatePick.setVisibility(View.VISIBLE);
                pickType = 2;
            }
        });

        final RelativeLayout btnSuccess = window.findViewById(R.id.btn_success);
        final RelativeLayout btnUnsuccess = window.findViewById(R.id.btn_unsuccess);
        final View tagSuccess = window.findViewById(R.id.tag_success);
        final View tagUnsuccess = window.findViewById(R.id.tag_unsuccess);

        btnSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSuccess.setBackgroundResource(R.drawable.bg_exchange_result_yes);
                tagSuccess.setVisibility(View.VISIBLE);
                btnUnsuccess.setBackgroundResource(R.drawable.bg_exchange_result_no);
                tagUnsuccess.setVisibility(View.GONE);
                // Only the flag changes here. The request uses it when the final confirm runs.
                success = true;
            }
        });

        btnUnsuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSuccess.setBackgroundResource(R.drawable.bg_exchange_result_no);
                tagSuccess.setVisibility(View.GONE);
                btnUnsuccess.setBackgroundResource(R.drawable.bg_exchange_result_yes);
                tagUnsuccess.setVisibility(View.VISIBLE);
                success = false;
            }
        });
        Button btnDatesure = window.findViewById(R.id.btn_datesure);
        btnDatesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turns wheel indexes back into a yyyy-MM-dd string. For example, year item 12,
                // month item 2 and day item 4 give "2020-03-05".
                int selectedMonth = monthWheel.getCurrentItem() + 1;
                String month = selectedMonth < 10 ? "0" + selectedMonth : "" + selectedMonth;
                int selectedDay = dayWheel.getCurrentItem() + 1;
                String day = selectedDay < 10 ? "0" + selectedDay : "" + selectedDay;
                // The year index and 2008 are added as ints before any string concatenation
                // begins.
                String currentDate = yearWheel.getCurrentItem() + 2008 + "-" + month + "-" + day;
                // With pickType 0 no case matches, so nothing happens and the picker stays open.
                switch (pickType) {
                    case 1:
                        tvStartTime.setText(currentDate);
                        // Darkens the label's text to mark that a date was chosen.
                        tvStartTime.setTextColor(0xFF333333);
                        layoutDatePick.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvEndTime.setText(currentDate);
                        tvEndTime.setTextColor(0xFF333333);
                        layoutDatePick.setVisibility(View.GONE);
                        break;
                }
            }
        });

        Button btnDatecancel = window.findViewById(R.id.btn_datecancel);
        btnDatecancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the picker without changing either label or pickType.
                layoutDatePick.setVisibility(View.GONE);
            }
        });

        Button btnSure = window.findViewById(R.id.btn_confirm);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order is checked only when both labels hold dates. A reversed range shows a
                // toast, keeps the dialog open, loads nothing and is not kept.
                if (!tvStartTime.getText().toString().equals("起始时间") && !tvEndTime.getText().toString().equals("结束时间")) {
                    if (DateUtil.dateToLong(tvStartTime.getText().toString()) > DateUtil.dateToLong(tvEndTime.getText().toString())) {
                        Toast.makeText(ExchangeHistoryActivity.this, "结束时间不能比开始时间早", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // A label that still shows its placeholder leaves the stored bound unchanged. That
                // is "" at first, or the date from the previous confirm.
                if (!tvStartTime.getText().toString().equals("起始时间")) {
                    startTime = tvStartTime.getText().toString();
                }
                if (!tvEndTime.getText().toString().equals("结束时间")) {
                    endTime = tvEndTime.getText().toString();
                }

                // Each confirm always sets a result filter: "1" if success is chosen and "2"
                // otherwise.
                resultType = success ? "1" : "2";
                // isFlash is false because this load does not come from a pull, so no refresh
                // indicator needs stopping.
                loadHistory(false, startTime, endTime, resultType);

                dateDialog.dismiss();
            }
        });
    }

    /**
     * Attached to all three wheels in openDateDialog. A change on any of them, including the day
     * wheel, resizes the day wheel to the selected year and month.
     */
    public OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanging(WheelView wheel) {
        }

        @Override
        public void onChanged(WheelView wheel) {
            // Uses the same 2008 offset as the year wheel's adapter.
            int year = yearWheel.getCurrentItem() + 2008;
            int month = monthWheel.getCurrentItem() + 1;
            updateDayWheel(year, month);
        }
    };

    /**
     * Only the adapter is replaced here. The wheel moves a day past the new month's end to its
     * last day.
     */
    private void updateDayWheel(int year, int month) {
        // For example, year 2021 and month 2 give 28, so the new adapter offers 1 to 28.
        int days = getDaysInMonth(year, month);
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, days, "%02d");
        dayWheel.setViewAdapter(numericWheelAdapter);
    }

    /**
     * 判断某个月天数
     */
    private int getDaysInMonth(int year, int month) {
        /*先判断平年还是闰年*/
        boolean isLeapYear = false;
        // Every fourth year counts as leap, which holds for every year from 2008 to 2099.
        if (year % 4 == 0) {
            isLeapYear = true;
        }
        else {
            isLeapYear = false;
        }

        // A month outside 1 to 12 falls to the default of 30. February gives 29 in 2020 and 28 in
        // 2021.
        int days = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 2:
                if (isLeapYear) {
                    days = 29;
                }
                else {
                    days = 28;
                }
                break;
            default:
                days = 30;
                break;
        }
        return days;
    }

    @Override
    public void initView() {
        // A pull gesture on crlRefresh calls onRefresh below.
        crlRefresh.setOnRefreshListener(this);

        // The list and adapter are created here, and loadHistory's callback relies on both being
        // non-null.
        exchangeRecords = new ArrayList<>();
        recordAdapter = new RecordAdapter(this, exchangeRecords);
        mListView.setAdapter(recordAdapter);
    }

    /**
     * 积分兑换历史记录
     */
    public class ExchangeRecord {
        /**
         * Each field is copied one to one from a GiftHistoryBean in loadHistory. Only state is
         * converted, to an int. id is the value sent to ExchangeDetailActivity.
         */
        public String id;
        public String createTime;
        public int state;
        public String total;
        public String quantity;
        public String expressId;
        public String expressNo;
        public String title;
        public String imageSmall;
        public String pid;
    }

    @Override
    public void onResume() {
        // onPageStart here and onPageEnd in onPause bracket each visible period of this screen for
        // the analytics page tracking.
        MobclickAgent.onPageStart("ExchangeHistoryScreen"); //统计页面
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("ExchangeHistoryScreen");
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // A pull repeats the last confirmed filter, or no filter if the dialog was never
        // confirmed, and stops the indicator when the reply arrives.
        loadHistory(true, startTime, endTime, resultType);
    }
}
