/*
 * Opens ExchangeDetailActivity for exchange ids served by the test server and checks how each
 * exchange state is rendered. open passes the id extra and sets the activity up. loaded also waits
 * until tvState has text, which marks the detail as answered, and then lets 100 ms more pass. row
 * reads one view inside the i-th child of the express list. Each test logs in before opening
 * anything.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.net.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ExchangeDetailActivityTest extends AppTestBase {
    private ExchangeDetailActivity open(String id) throws Exception {
        Intent intent = new Intent(app, ExchangeDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(ExchangeDetailActivity.class, intent).setup().get();
    }

    private ExchangeDetailActivity loaded(String id) throws Exception {
        final ExchangeDetailActivity a = open(id);
        waitUntil(() -> a.tvState.getText().length() > 0);
        // The extra 100 ms lets views filled after the state text, such as the express rows,
        // settle before they are read.
        later(100);
        return a;
    }

    private String row(ExchangeDetailActivity a, int i, int viewId) {
        return ((TextView) a.mylistviewExpress.getChildAt(i).findViewById(viewId)).getText().toString();
    }

    @Test
    public void deliveredExchangeShowsProductStateAndExpressRows() throws Exception {
        login();
        ExchangeDetailActivity a = loaded("9001");
        assertEquals("七数学定制笔记本", a.tvProductTitle.getText().toString());
        assertEquals("100", a.tvPrice.getText().toString());
        assertEquals("兑换时间2020-05-10 10:12:40", a.tvTime.getText().toString());
        assertEquals("兑换状态：已完成", a.tvState.getText().toString());
        assertEquals("物流信息：已签收", a.tvStateDetail.getText().toString());
        assertEquals("快递:顺丰速运", a.tvExpressName.getText().toString());
        assertEquals("快递单号：SF1234567890", a.tvExpressCode.getText().toString());
        // Four express rows are laid out, and the first one holds the signed-for entry.
        assertEquals(4, a.mylistviewExpress.getChildCount());
        assertEquals("已签收，签收人：本人", row(a, 0, R.id.tv_info));
        assertEquals("2020-05-11 09:30:00", row(a, 3, R.id.tv_time));
        // The horizontal line is hidden on the first row and shown on later ones, so the top entry
        // has no connector above it.
        assertEquals(View.INVISIBLE, a.mylistviewExpress.getChildAt(0).findViewById(R.id.view_line_horizontal).getVisibility());
        assertEquals(View.VISIBLE, a.mylistviewExpress.getChildAt(1).findViewById(R.id.view_line_horizontal).getVisibility());
    }

    @Test
    public void otherStatesShowTheirRemarkOrNothingAndAFailedLoadToasts() throws Exception {
        login();
        ExchangeDetailActivity shipped = loaded("9003");
        assertEquals("兑换状态：已发货", shipped.tvState.getText().toString());
        assertEquals("快递:圆通速递", shipped.tvExpressName.getText().toString());
        assertEquals(2, shipped.mylistviewExpress.getChildCount());

        // A failed exchange shows its reason in tvStateDetail. It hides the express list and both
        // express fields entirely: they are GONE, not just empty.
        ExchangeDetailActivity failed = loaded("9002");
        assertEquals("兑换状态：兑换失败", failed.tvState.getText().toString());
        assertEquals("原因：库存不足，积分已退回", failed.tvStateDetail.getText().toString());
        assertEquals(View.GONE, failed.mylistviewExpress.getVisibility());
        assertEquals(View.GONE, failed.tvExpressName.getVisibility());
        assertEquals(View.GONE, failed.tvExpressCode.getVisibility());

        // Placing an exchange through the API is what makes exchange 9004 exist on the test
        // server, in the pending-shipment state.
        ApiClient.getApiService().postExchangGift("12", "1", "1").execute();
        ExchangeDetailActivity waiting = loaded("9004");
        assertEquals("兑换状态：待发货", waiting.tvState.getText().toString());
        // The pending state hides the detail line altogether.
        assertEquals(View.GONE, waiting.tvStateDetail.getVisibility());

        // Id 1 has no record, so open is used instead of loaded. tvState never gets text, and
        // loaded would wait for it in vain.
        ExchangeDetailActivity missing = open("1");
        waitUntil(() -> "加载失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        // A failed load only toasts, and the state field stays empty.
        assertEquals("", missing.tvState.getText().toString());
    }
}
