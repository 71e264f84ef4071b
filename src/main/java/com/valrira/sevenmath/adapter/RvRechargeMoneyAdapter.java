/*
 * Shows a fixed grid of top-up amounts taken from the MONEYS table. Each card's text and colours
 * depend only on its index and on selectedPosition. A tap first hands the amount and the index to
 * the OnMoneySelectedListener. It then calls setSelectedPosition, which redraws all cards.
 */
package com.valrira.sevenmath.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.sevenmath.R;

/**
 * The nine top-up amounts as cards. A tap reports the card to the listener and then marks it
 * selected; -1 selects none.
 */
public class RvRechargeMoneyAdapter extends RecyclerView.Adapter<RvRechargeMoneyAdapter.MoneyHolder> {
    // Same order as OnlineRechargeActivity.moneyOptions, which the reported position indexes.
    private static final int[] MONEYS = {100, 300, 500, 1000, 2000, 3000, 4000, 5000, 6000};

    private Context context;
    /**
     * Starts at -1, so no card is highlighted until a tap or a call to setSelectedPosition.
     */
    private int selectedPosition = -1;
    private OnMoneySelectedListener listener;

    public RvRechargeMoneyAdapter(Context context) {
        this.context = context;
    }

    public void setOnMoneySelectedListener(OnMoneySelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public MoneyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge_money, parent, false);
        return new MoneyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MoneyHolder holder, int position) {
        // Both labels use the same number, e.g. index 3 shows 1000元 and 1000超级币.
        holder.moneyView.setText(MONEYS[position] + "元");
        holder.superMoneyView.setText(MONEYS[position] + "超级币");
        if (position == selectedPosition) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_color));
            holder.moneyView.setTextColor(Color.WHITE);
            holder.superMoneyView.setTextColor(Color.WHITE);
        } else {
            // The unselected branch resets the background and both text colours, since a recycled
            // holder may still carry the selected look.
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.moneyView.setTextColor(Color.rgb(51, 51, 51));
            holder.superMoneyView.setTextColor(Color.rgb(153, 153, 153));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than captured from position, so the index stays right
                // after rows are rebound.
                int pos = holder.getAdapterPosition();
                // The listener clears the typed amount, whose watcher sets the selection to -1,
                // so the card is marked after the listener has run.
                if (listener != null) {
                    listener.onMoneySelected(MONEYS[pos], pos);
                }
                setSelectedPosition(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always nine cards; the count follows the table, not any data set.
        return MONEYS.length;
    }

    public static class MoneyHolder extends RecyclerView.ViewHolder {
        public TextView moneyView;
        public TextView superMoneyView;

        public MoneyHolder(View itemView) {
            super(itemView);
            moneyView = itemView.findViewById(R.id.tv_money);
            superMoneyView = itemView.findViewById(R.id.tv_super_money);
        }
    }

    /**
     * cardType is the amount on the card, in yuan; position is the card's index, 0 to 8.
     */
    public interface OnMoneySelectedListener {
        void onMoneySelected(int cardType, int position);
    }
}
