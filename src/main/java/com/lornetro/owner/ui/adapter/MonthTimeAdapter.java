/*
 * Groups a list of monthly bills into year-labelled cards of mMonth bills each; every bill becomes
 * a sub-row with its own check icon and a tap area that reports its indices. Bills up to the last
 * one whose sign is 1 are moved into a single leading jump card at adapter position 0, and the
 * remaining bills are split into normal cards after it. setHolderCheck, run from the constructor,
 * finds that split and fills holderCheck with one header state per normal card; getItemCount,
 * getItemViewType and onBindViewHolder all read these values. A false isCheck is drawn as
 * selected. Taps on normal cards only report indices through CheckItemCallBack, while taps in the
 * jump card also flip the bills' flags themselves.
 */
package com.lornetro.owner.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.PropertyBillBean;

import java.util.ArrayList;
import java.util.List;

public class MonthTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PropertyBillBean.ResponseEntity.BillListEntity> mList = new ArrayList<>();//记录每月的实体
    private List<Boolean> holderCheck = new ArrayList<>();//记录标题按钮的状态
    /**
     * Must be at least 1, since it divides the bill count into cards.
     */
    private int mMonth;//每组显示的月数
    private int jumped = -1;//记录跳缴最大index,-1表示没有跳缴月份
    private CheckItemCallBack itemCallBack;
    private LayoutInflater inflater;

    /**
     * setHolderCheck runs last because it needs both the list and mMonth.
     */
    public MonthTimeAdapter(Context context, List<PropertyBillBean.ResponseEntity.BillListEntity> list, int month) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
        mMonth = month;
        setHolderCheck();
    }


    /**
     * 初始化标题复选框
     */
    public void setHolderCheck() {
        // Ends as the largest index whose isCheck is false, that is, the last bill shown as
        // selected; it stays -1 if every bill is checked.
        int checkIndex = -1;
        // Scanning from the end makes the first hit the largest index. jumped is only assigned
        // while it is still -1, so once set, a later call keeps the earlier value.
        for (int i = mList.size() - 1; i >= 0; i--) {//倒序遍历
            if (!mList.get(i).isCheck() && checkIndex == -1) {
                checkIndex = i;
            }
            if (mList.get(i).getSign() == 1 && jumped == -1) {
                jumped = i;
            }
        }
        holderCheck.clear();
        // There is one entry per normal card: the number of bills after the jump block divided by
        // mMonth, rounded up. Example: 10 bills, jumped 2 and mMonth 3 give ceil(7/3) = 3 cards.
        for (int i = 0; i < (int) Math.ceil((double) (mList.size() - jumped - 1) / mMonth); i++) {
            // Marks every card up to and including the one holding checkIndex. Example: checkIndex
            // 6 with jumped 2 and mMonth 3 gives ceil(4/3) = 2, so cards 0 and 1 are true and card
            // 2 is false. With checkIndex -1 the bound is zero or less, so every entry is false.
            if (i < (int) Math.ceil((double) (checkIndex - jumped) / mMonth)) {
                holderCheck.add(true);
            } else {
                holderCheck.add(false);
            }
        }
    }

    public static final int TYPE_ITEM = 0; //普通Item
    public static final int TYPE_JUMP = 1; //跳缴Item

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the jump card, and only when a jump block exists.
        if (jumped != -1 && position == 0) {
            return TYPE_JUMP;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Both types inflate the same card layout; only the holder class lets onBindViewHolder
        // tell the jump card apart.
        switch (viewType) {
            case TYPE_ITEM:
                View view = inflater.inflate(R.layout.item_time_month, parent, false);
                return new ItemViewHolder(view);
            case TYPE_JUMP:
                View viewJump = inflater.inflate(R.layout.item_time_month, parent, false);
                return new JumpedViewHolder(viewJump);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Binding appends sub-row views to the card's ll and never removes them, so the holder is
        // kept out of recycling rather than being reused with the earlier sub-rows still attached.
        holder.setIsRecyclable(false);
        // Index into holderCheck: when a jump card is present, adapter position 1 is normal card
        // 0.
        final int position1 = jumped == -1 ? position : position - 1;
        if (holder instanceof JumpedViewHolder) {
            // Times are read as strings with the year in characters 0 to 4 and the month-day in
            // characters 5 to 10, so each time string needs at least 10 characters.
            String yearText = mList.get(0).getStartTime().substring(0, 4);
            String yearText2 = "";
            // Covers bills 0 through jumped inclusive, which is the whole jump block.
            for (int i = 0; i <= jumped; i++) {//不循环多余遍数
                final PropertyBillBean.ResponseEntity.BillListEntity beans = mList.get(i);
                final View view0 = inflater.inflate(R.layout.item_time_month_item, null);
                ((JumpedViewHolder) holder).ll.addView(view0);//添加布局
                ImageView imgCheck = view0.findViewById(R.id.img_jiaofei_info);
                TextView tvTime = view0.findViewById(R.id.tv_time);
                TextView tvIsJumped = view0.findViewById(R.id.tv_jump);
                TextView tvPrice = view0.findViewById(R.id.tv_price);
                RelativeLayout rlJumped = view0.findViewById(R.id.rl_right);

                tvTime.setText(beans.getStartTime().substring(5, 10) + "至" + beans.getEndTime().substring(5, 10));
                tvPrice.setText("¥ " + beans.getActualUnpayAmount() + "  ");
                imgCheck.setSelected(!beans.isCheck());
                tvIsJumped.setVisibility(View.VISIBLE);
                // Unlike on normal cards, tapping a jump sub-row toggles the bill's flag itself
                // before telling the callback.
                imgCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        beans.setCheck(!beans.isCheck());
                        itemCallBack.JumpedRadioButton();
                    }
                });
                final int position2 = i;
                rlJumped.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the adapter position (always 0 here), the sub-row index and
                        // jumped.
                        itemCallBack.ItemData(position, position2, jumped);
                    }
                });
                yearText2 = beans.getStartTime().substring(0, 4);
            }

            final RecyclerView.ViewHolder hder = holder;
            //初始化标题
            boolean isCheckAll = false;
            // The header shows as selected if any bill in the block has isCheck false, that is, if
            // any of its sub-rows shows as selected.
            for (int i = 0; i <= jumped; i++) {
                if (!mList.get(i).isCheck()) {
                    isCheckAll = true;
                    break;
                }
            }
            ((JumpedViewHolder) holder).imgCheck.setSelected(isCheckAll);
            ((JumpedViewHolder) holder).imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((JumpedViewHolder) hder).imgCheck.setSelected(!((JumpedViewHolder) hder).imgCheck.isSelected());
                    // After the header flips, every bill in the block gets isCheck set to the
                    // opposite of the header's new state, so all sub-rows follow the header once
                    // the list is refreshed.
                    for (int i = 0; i <= jumped; i++) {
                        mList.get(i).setCheck(!((JumpedViewHolder) hder).imgCheck.isSelected());
                    }
                    itemCallBack.JumpedRadioButton();
                }
            });

            // yearText2 holds the last sub-row's year, so a block spanning two years shows both
            // years joined by "~".
            if (yearText.equals(yearText2)) {
                ((JumpedViewHolder) holder).item_name.setText(yearText);
            } else {
                ((JumpedViewHolder) holder).item_name.setText(yearText + "~" + yearText2);
            }


        } else if (holder instanceof ItemViewHolder) {
            // Index of this card's first bill. Example: with jumped 2 and mMonth 3, position 2
            // starts at (2-1)*3+2+1 = 6 and covers bills 6 to 8; with no jump block, position 2
            // starts at 2*3 = 6.
            String yearText = mList.get(jumped == -1 ? position * mMonth : (position - 1) * mMonth + jumped + 1).getStartTime().substring(0, 4);
            String yearText2 = "";
            for (int i = 0; i < mMonth; i++) {//不循环多余遍数
                // Stops early on the last card when fewer than mMonth bills remain.
                if ((jumped == -1 ? position * mMonth + i : (position - 1) * mMonth + jumped + 1 + i) >= mList.size()) {
                    break;
                }
                final PropertyBillBean.ResponseEntity.BillListEntity beans = mList.get(jumped == -1 ? position * mMonth + i : (position - 1) * mMonth + jumped + 1 + i);
                View view = inflater.inflate(R.layout.item_time_month_item, null);
                ((ItemViewHolder) holder).ll.addView(view);//添加布局

                ImageView imgCheck = view.findViewById(R.id.img_jiaofei_info);
                TextView tvTime = view.findViewById(R.id.tv_time);
                TextView tvIsJumped = view.findViewById(R.id.tv_jump);
                TextView tvPrice = view.findViewById(R.id.tv_price);
                RelativeLayout rlJumped = view.findViewById(R.id.rl_right);

                tvTime.setText(beans.getStartTime().substring(5, 10) + "至" + beans.getEndTime().substring(5, 10));
                tvPrice.setText("¥ " + beans.getActualUnpayAmount() + "  ");
                imgCheck.setSelected(!beans.isCheck());
                // Only bills with jumpState 2 or -1 get a working check icon and the jump label;
                // the others are dimmed, and their label is made invisible while still taking up
                // space.
                if (beans.getJumpState() == 2 || beans.getJumpState() == -1) {
                    tvIsJumped.setVisibility(View.VISIBLE);
                    final int position2 = i;
                    imgCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // pageNum here is the card's first bill index, not the adapter
                            // position.
                            itemCallBack.ItemRadioButton(beans, jumped == -1 ? position * mMonth : (position - 1) * mMonth + jumped + 1, position2, jumped);
                        }
                    });
                } else {//否则不允许选中
                    imgCheck.setAlpha(0.3f);
                    tvIsJumped.setVisibility(View.INVISIBLE);
                }
                yearText2 = beans.getStartTime().substring(0, 4);
                final int position2 = i;
                rlJumped.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike ItemRadioButton, ItemData gets the adapter position, which counts
                        // the jump card.
                        itemCallBack.ItemData(position, position2, jumped);
                    }
                });
            }
            // The first normal card's header is always dimmed and forced to selected, and it is
            // also left without a header click listener below.
            if (jumped == -1 && position == 0) {
                ((ItemViewHolder) holder).imgCheck.setAlpha(0.3f);
                holderCheck.set(0, true);
            } else if (jumped != -1 && position == 1) {
                ((ItemViewHolder) holder).imgCheck.setAlpha(0.3f);
                holderCheck.set(0, true);
            }


            ((ItemViewHolder) holder).imgCheck.setSelected(holderCheck.get(position1));
            if (yearText.equals(yearText2)) {
                ((ItemViewHolder) holder).item_name.setText(yearText);
            } else {
                ((ItemViewHolder) holder).item_name.setText(yearText + "~" + yearText2);
            }


            // Header taps report the card's holderCheck index, whether a jump block exists, and
            // jumped; the first normal card matches neither branch.
            if (jumped != -1 && position != 1) {
                ((ItemViewHolder) holder).imgCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemCallBack.RadioButton(position - 1, jumped != -1, jumped);
                    }
                });
            } else if (jumped == -1 && position != 0) {
                ((ItemViewHolder) holder).imgCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemCallBack.RadioButton(position, jumped != -1, jumped);
                    }
                });
            }
        }
    }


    /**
     * position is a normal-card index as used in holderCheck, not an adapter position; the header
     * only changes on screen when the card is bound again.
     */
    public void setCheckTitle(int position, boolean type) {
        holderCheck.set(position, type);
    }

    public boolean getCheckTitle(int position) {
        return holderCheck.get(position);
    }

    public void setItemCalllBack(CheckItemCallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    @Override
    public int getItemCount() {
        // Counts the normal cards plus one for the jump card. Example: 10 bills, jumped 2 and
        // mMonth 3 give 3 + 1 = 4; with jumped -1 the first term is ceil(10/3) = 4 and nothing is
        // added.
        return (int) (Math.ceil((double) (mList.size() - jumped - 1) / mMonth) + (jumped == -1 ? 0 : 1));
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private LinearLayout ll;
        public ImageView imgCheck;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.item_name = (TextView) itemView.findViewById(R.id.tv_year);
            this.ll = (LinearLayout) itemView.findViewById(R.id.ll_item);
            this.imgCheck = (ImageView) itemView.findViewById(R.id.img_jiaofei_item);
        }
    }

    /**
     * Holds the same views as ItemViewHolder; it is a separate class only so binding can recognise
     * the jump card.
     */
    public static class JumpedViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private LinearLayout ll;
        public ImageView imgCheck;


        public JumpedViewHolder(View itemView) {
            super(itemView);
            this.item_name = (TextView) itemView.findViewById(R.id.tv_year);
            this.ll = (LinearLayout) itemView.findViewById(R.id.ll_item);
            this.imgCheck = (ImageView) itemView.findViewById(R.id.img_jiaofei_item);
        }
    }


    /**
     * ItemData and ItemRadioButton receive the sub-row index within its card; RadioButton receives
     * a normal-card index; JumpedRadioButton is sent after the adapter has already changed the
     * jump block's flags.
     */
    public interface CheckItemCallBack {
        void ItemData(int pageNum, int position, int jumped);

        void ItemRadioButton(PropertyBillBean.ResponseEntity.BillListEntity beans, int pageNum, int position, int jumped);

        void RadioButton(int position, boolean type, int jumped);

        void JumpedRadioButton();
    }
}
