package com.valrira.sevenmath.activity;

/**
 * The synchronous-course order (SyncCourseFragment starts it with "id" and "type" "syn_course"):
 * shown and paid as ConfirmOrderActivity does.
 */
public class BuyOrderInfoActivity extends ConfirmOrderActivity {
}
