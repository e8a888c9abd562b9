/*
 * RecyclerView adapter with six fixed rows of redeem periods, from "1 Day" to "30 Day". It shows
 * each row's point cost from the matching Points getter. The row whose label equals type shows the
 * subscribed card. Each other row shows a redeem card whose click passes the label and its cost to
 * the OnItemClickListener.
 */
package sollebex.nikunj.nikads.view.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.R;
import sollebex.nikunj.nikads.view.model.Points;

public class ReedeemAdapter extends RecyclerView.Adapter<ReedeemAdapter.ViewHolder> {

    private static final String TAG = ReedeemAdapter.class.getSimpleName();

    private Context context;
    private Points points;

    /**
     * Position i maps to strings.get(i), so the order here sets row order and which Points getter
     * each row uses.
     */
    private List<String> strings = new ArrayList<>();
    OnItemClickListener onItemClickListener;
    /**
     * Label of the current subscription. It is compared with equals in onBindViewHolder, so it
     * must be non-null. It must use these exact labels: "7 Days" would match no row, and every row
     * would show the redeem card.
     */
    String type;

    public ReedeemAdapter(Context context, Points points, OnItemClickListener onItemClickListener, String type) {
        this.context = context;
        this.points = points;
        this.onItemClickListener = onItemClickListener;
        strings.add("1 Day");
        strings.add("2 Day");
        strings.add("3 Day");
        strings.add("7 Day");
        strings.add("15 Day");
        strings.add("30 Day");
        this.type = type;
    }

    @Override
    public ReedeemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reedeem, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_days.setText(strings.get(position));

        // The label picks the cost; for example, position 3 is "7 Day" and shows
        // points.getReedeem_7day().
        if (strings.get(position).equals("1 Day")){
            holder.tv_points.setText(""+points.getReedeem_1day());
        } else if (strings.get(position).equals("2 Day")){
            holder.tv_points.setText(""+points.getReedeem_2day());
        } else if (strings.get(position).equals("3 Day")){
            holder.tv_points.setText(""+points.getReedeem_3day());
        } else if (strings.get(position).equals("7 Day")){
            holder.tv_points.setText(""+points.getReedeem_7day());
        } else if (strings.get(position).equals("15 Day")){
            holder.tv_points.setText(""+points.getReedeem_15day());
        } else if (strings.get(position).equals("30 Day")){
            holder.tv_points.setText(""+points.getReedeem_30day());
        }

        // A matching row hides the redeem card instead of getting a click handler, so the current
        // period cannot be redeemed again from this list.
        if (type.equals(strings.get(position))){
            holder.card_subscribed.setVisibility(View.VISIBLE);
            holder.card_reedeem.setVisibility(View.GONE);
        }else {
            holder.card_reedeem.setVisibility(View.VISIBLE);
            holder.card_subscribed.setVisibility(View.GONE);

            // position is captured when the row is bound. The click repeats the same
            // label-to-getter mapping so the listener gets the cost shown on the card.
            holder.card_reedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (strings.get(position).equals("1 Day")) {
                        onItemClickListener.onItemClick(strings.get(position), points.getReedeem_1day());
                    } else if (strings.get(position).equals("2 Day")) {
                        onItemClickListener.onItemClick(strings.get(position), points.getReedeem_2day());
                    } else if (strings.get(position).equals("3 Day")) {
                        onItemClickListener.onItemClick(strings.get(position), points.getReedeem_3day());
                    } else if (strings.get(position).equals("7 Day")) {
                        onItemClickListener.onItemClick(strings.get(position), points.getReedeem_7day());
                    } else if (strings.get(position).equals("15 Day")) {
                        onItemClickListener.onItemClick(strings.get(position), points.getReedeem_15day());
                    } else if (strings.get(position).equals("30 Day")) {
                        onItemClickListener.onItemClick(strings.get(position), points.getReedeem_30day());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Hard-coded to the six labels added in the constructor; adding or removing a label
        // without changing this would go out of bounds or hide rows.
        return 6;
    }

    public interface OnItemClickListener {
        /**
         * Receives the chosen label, such as "15 Day", and that period's cost from Points.
         */
        void onItemClick(String type, long poitns);
    }


    /**
     * Looks up the two text views and two cards once per inflated item so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_days, tv_points;
        CardView card_reedeem, card_subscribed;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_days = itemView.findViewById(R.id.tv_days);
            tv_points = itemView.findViewById(R.id.tv_points);
            card_reedeem = itemView.findViewById(R.id.card_reedeem);
            card_subscribed = itemView.findViewById(R.id.card_subscribed);
        }
    }
}
